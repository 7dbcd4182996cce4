package com.ur.polyscope.tool.impl.tcp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Lets the around advice invoke getDisplayNameBody with the saved wrapper and join point.
 */
public class TCPImpl$GetDisplayNameClosure extends AroundClosure {

    public TCPImpl$GetDisplayNameClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return TCPImpl.getDisplayNameBody((TCPImpl) state[0], (JoinPoint) state[1]);
    }
}
