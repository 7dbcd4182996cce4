// Stand-in for the host program's TCPContributorInfoPersister.
package com.ur.polyscope.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

public interface TCPContributorInfoPersister {
    void write(PersistWriter writer, ContributorInfo contributorInfo);

    ContributorInfo read(PersistReader reader);
}
