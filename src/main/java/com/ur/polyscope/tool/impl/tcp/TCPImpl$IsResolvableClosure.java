package com.ur.polyscope.tool.impl.tcp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Lets the around advice invoke isResolvableBody, boxing the boolean result for the advice.
 */
public class TCPImpl$IsResolvableClosure extends AroundClosure {

    public TCPImpl$IsResolvableClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(TCPImpl.isResolvableBody((TCPImpl) state[0], (JoinPoint) state[1]));
    }
}
