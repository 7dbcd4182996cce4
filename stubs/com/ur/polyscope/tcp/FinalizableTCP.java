// Stand-in for the host program's FinalizableTCP: a TCP added while an installation loads, registered when loading ends.
package com.ur.polyscope.tcp;

public interface FinalizableTCP extends TCP {
    void setFinalizeCallback(TCPCallback callback);

    TCPCallback getFinalizeCallback();
}
