// Stand-in for the host program's TCPInternal: a TCP wrapper that holds a TCPRef.
package com.ur.polyscope.tcp;

public interface TCPInternal {
    void setTCPRef(TCPRef tcpRef);

    TCPRef getTCPRef();
}
