// Stand-in for the host program's ContributorInfo: who contributed a TCP, and under which id.
package com.ur.polyscope.installation.urcap.contributor;

public interface ContributorInfo {
    String getOwnerId();

    String getId();

    String getOwnerDisplayName();
}
