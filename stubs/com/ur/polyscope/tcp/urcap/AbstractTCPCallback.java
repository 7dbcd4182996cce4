// Stand-in for the host program's AbstractTCPCallback: a finalize callback that knows the wrapper it updates.
package com.ur.polyscope.tcp.urcap;

import com.ur.polyscope.tcp.TCPCallback;
import com.ur.polyscope.tcp.TCPInternal;

public abstract class AbstractTCPCallback implements TCPCallback {
    protected TCPInternal wrapper;

    public void setWrapper(TCPInternal wrapper) {
        this.wrapper = wrapper;
    }
}
