// Stand-in for the host program's plug-in API TCPModel.
package com.ur.urcap.api.domain.tcp;

import java.util.Collection;

public interface TCPModel {
    Collection<TCP> getTCPs();
}
