// Stand-in for the host program's TCPRef: a reference to a TCP of the installation under way.
package com.ur.polyscope.tcp;

public interface TCPRef {
    String getKey();

    TCP dereferenceInUnderwayInstallation();
}
