package com.ur.polyscope.tool.impl.tcp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Lets the around advice invoke getTCPsBody with the saved model and join point.
 */
public class TCPModelImpl$GetTCPsClosure extends AroundClosure {

    public TCPModelImpl$GetTCPsClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return TCPModelImpl.getTCPsBody((TCPModelImpl) state[0], (JoinPoint) state[1]);
    }
}
