// Stand-in for the host program's TCPReferenceOwnerManager: keeps the owners of each TCP reference.
package com.ur.polyscope.tcp.owner;

import com.ur.polyscope.tcp.TCPInternal;
import com.ur.polyscope.tcp.TCPRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class TCPReferenceOwnerManager {
    private final Map<TCPRef, List<TCPInternal>> owners = new HashMap<>();

    public void registerTCPReferenceOwner(TCPInternal owner, TCPRef tcpRef) {
        owners.computeIfAbsent(tcpRef, key -> new ArrayList<>()).add(owner);
    }
}
