/*
 * Lists every TCP the TCP service knows, as URCap TCP wrappers. getTCPs hands a closure to
 * UncaughtExceptionAspect's around advice, and the closure's run calls getTCPsBody with the model.
 * The body asks the service for its references and has the factory wrap each one, which also
 * registers each new wrapper as its reference's owner. Each call therefore creates and registers
 * fresh wrappers.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.urcap.TCPFactory;
import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.tcp.TCPModel;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class TCPModelImpl implements TCPModel {

    private final TCPService tcpService;
    private final TCPFactory tcpFactory;

    private static JoinPoint.StaticPart getTCPsPoint;

    static {
        initJoinPoints();
    }

    @Inject
    public TCPModelImpl(TCPService tcpService, TCPFactory tcpFactory) {
        this.tcpService = tcpService;
        this.tcpFactory = tcpFactory;
    }

    // Runs the body through UncaughtExceptionAspect's around advice.
    @Override
    @SuppressWarnings("unchecked")
    public Collection<TCP> getTCPs() {
        JoinPoint point = Factory.makeJP(getTCPsPoint, this, this);
        return (Collection<TCP>) UncaughtExceptionAspect.aspectOf().aroundMethod(new GetTCPsClosure(new Object[] {this, point})
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * Returns a new mutable list in the service's iteration order, so editing it does not change
     * the service. For example, three references give three new wrappers, and no references give
     * an empty list.
     */
    static final Collection<TCP> getTCPsBody(TCPModelImpl model, JoinPoint point) {
        Collection<TCP> tcps = new ArrayList<>();
        for (TCPRef tcpReference : model.tcpService.getTCPs()) {
            tcps.add(model.tcpFactory.createTCPWrapper(tcpReference));
        }
        return tcps;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TCPModelImpl.java", TCPModelImpl.class);
        // Built once at class load so every getTCPs call reuses the same static part.
        getTCPsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTCPs", "com.ur.polyscope.tool.impl.tcp.TCPModelImpl", "", "", "",
                "java.util.Collection"), 24);
    }

    private static class GetTCPsClosure extends AroundClosure {

        GetTCPsClosure(Object[] state) {
            super(state);
        }

        public Object run(Object[] args) {
            return getTCPsBody((TCPModelImpl) state[0], (JoinPoint) state[1]);
        }
    }
}
