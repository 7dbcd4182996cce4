// Stand-in for the host program's TCPCallback.
package com.ur.polyscope.tcp;

public interface TCPCallback {
    void onFinalize(TCP tcp);
}
