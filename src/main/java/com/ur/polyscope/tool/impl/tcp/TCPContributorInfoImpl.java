/*
 * Holds a TCP contributor's owner id, its own id and the owner display name, set once and returned
 * as given with no checks, so any of them may be null.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;

public class TCPContributorInfoImpl implements ContributorInfo {

    private final String ownerId;
    private final String id;
    private final String ownerDisplayName;

    /**
     * The arguments are ownerId, id, then ownerDisplayName, and swapping the two ids still
     * compiles because all three are strings.
     */
    public TCPContributorInfoImpl(String ownerId, String id, String ownerDisplayName) {
        this.ownerId = ownerId;
        this.id = id;
        this.ownerDisplayName = ownerDisplayName;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getOwnerDisplayName() {
        return ownerDisplayName;
    }
}
