package com.ur.polyscope.tool.impl.tcp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Lets the around advice invoke getOffsetBody with the saved wrapper and join point.
 */
public class TCPImpl$GetOffsetClosure extends AroundClosure {

    public TCPImpl$GetOffsetClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return TCPImpl.getOffsetBody((TCPImpl) state[0], (JoinPoint) state[1]);
    }
}
