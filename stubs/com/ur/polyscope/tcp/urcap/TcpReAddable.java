// Stand-in for the host program's TcpReAddable: a TCP the host removes and adds again.
package com.ur.polyscope.tcp.urcap;

public interface TcpReAddable {
    void reAddTCP();

    void removeReAddableTCP();
}
