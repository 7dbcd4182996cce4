/*
 * Writes and reads contributor info as one ContributorInfo XML element with three string
 * attributes. write and read share the attribute-name constants, so both sides must change
 * together.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;

public class TCPPersister implements TCPContributorInfoPersister {

    private static final String OWNER_ID = "OwnerId";
    private static final String ID = "Id";
    private static final String OWNER_DISPLAY_NAME = "OwnerDisplayName";

    public void write(PersistWriter writer, ContributorInfo contributorInfo) {
        writer.startNode("ContributorInfo");
        writer.addAttribute(OWNER_ID, contributorInfo.getOwnerId());
        writer.addAttribute(ID, contributorInfo.getId());
        writer.addAttribute(OWNER_DISPLAY_NAME, contributorInfo.getOwnerDisplayName());
        writer.endNode();
    }

    /**
     * Always returns a TCPContributorInfoImpl, whatever ContributorInfo implementation was
     * written.
     */
    public ContributorInfo read(PersistReader reader) {
        String ownerId = reader.getStringAttribute(OWNER_ID);
        String id = reader.getStringAttribute(ID);
        String ownerDisplayName = reader.getStringAttribute(OWNER_DISPLAY_NAME);
        return new TCPContributorInfoImpl(ownerId, id, ownerDisplayName);
    }

}
