// Stand-in for the host program's TCPContributed: TCPs added, read, updated and removed for a given contributor class.
package com.ur.polyscope.tcp.urcap;

import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.Pose;

public interface TCPContributed {
    TCP addTCP(String idKey, String suggestedName, Pose offset, Class contributor);

    TCP getTCP(String idKey, Class contributor);

    void updateTCP(String idKey, Pose newOffset, Class contributor);

    void removeTCP(String idKey, Class contributor);
}
