// Stand-in for the host program's TcpControllerEventPublisher.
package com.ur.polyscope.tcp;

public interface TcpControllerEventPublisher {
    void fireUpdateIfDefaultTCP(TCP tcp);
}
