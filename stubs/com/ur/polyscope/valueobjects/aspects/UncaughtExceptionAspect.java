// Stand-in for the host program's UncaughtExceptionAspect: runs a method body and logs what it throws before passing it on.
package com.ur.polyscope.valueobjects.aspects;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.aspectj.lang.ProceedingJoinPoint;

public class UncaughtExceptionAspect {
    private static final UncaughtExceptionAspect INSTANCE = new UncaughtExceptionAspect();
    private static final Logger LOG = Logger.getLogger(UncaughtExceptionAspect.class.getName());

    public static UncaughtExceptionAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundMethod(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Uncaught exception in " + joinPoint.getSignature(), t);
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw new RuntimeException(t);
        }
    }
}
