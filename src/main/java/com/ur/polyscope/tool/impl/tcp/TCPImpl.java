/*
 * Adapts an internal TCP reference to the URCap TCP interface, dereferencing it against the
 * underway installation on each call instead of caching the result. An instance is built either
 * from a TCPRef or from a bare internal TCP wrapped in DelayedTCPRef. getOffset, getDisplayName
 * and isResolvable each build a join point and pass a closure to UncaughtExceptionAspect's around
 * advice, whose run calls the matching static body method with this instance. Equality and hashing
 * delegate to the reference, which setTCPRef can replace, so a wrapper's hash changes when its
 * reference is swapped.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.persistence.XmlSerializable;
import com.ur.polyscope.tcp.TCPInternal;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TCPImpl implements TCP, TCPInternal, XmlSerializable {
    /**
     * Not final because setTCPRef replaces it, and equals and hashCode read it.
     */
    private TCPRef tcpRef;

    private final PoseFactory poseFactory;

    private static JoinPoint.StaticPart getOffsetPoint;
    private static JoinPoint.StaticPart getDisplayNamePoint;
    private static JoinPoint.StaticPart isResolvablePoint;

    static {
        initJoinPoints();
    }

    public TCPImpl(TCPRef tcpRef, PoseFactory poseFactory) {
        this.tcpRef = tcpRef;
        this.poseFactory = poseFactory;
    }

    /**
     * While it holds this DelayedTCPRef the wrapper reports isResolvable as false, even though it
     * dereferences to the given TCP.
     */
    public TCPImpl(com.ur.polyscope.tcp.TCP tcp, PoseFactory poseFactory) {
        this.poseFactory = poseFactory;
        tcpRef = new DelayedTCPRef(tcp);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class comparison, so a subclass instance is never equal to a TCPImpl.
        if (getClass() != obj.getClass()) return false;
        TCPImpl tcp = (TCPImpl) obj;
        return tcpRef.equals(tcp.tcpRef);
    }

    @Override
    public int hashCode() {
        return tcpRef.hashCode();
    }

    // The public methods below run their bodies through UncaughtExceptionAspect's around advice.
    @Override
    public Pose getOffset() {
        JoinPoint point = Factory.makeJP(getOffsetPoint, this, this);
        // The state array puts the instance at index 0 and the join point at index 1, the order
        // every closure's run reads back.
        return (Pose) UncaughtExceptionAspect.aspectOf().aroundMethod(new GetOffsetClosure(new Object[] {this, point})
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public String getDisplayName() {
        JoinPoint point = Factory.makeJP(getDisplayNamePoint, this, this);
        return (String) UncaughtExceptionAspect.aspectOf().aroundMethod(new GetDisplayNameClosure(new Object[] {this, point})
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public String toString() {
        // Goes through the advised getDisplayName, so it falls back to the reference key when the
        // TCP does not resolve.
        return getDisplayName();
    }

    public boolean isResolvable() {
        JoinPoint point = Factory.makeJP(isResolvablePoint, this, this);
        // The closure boxes its result with Conversions.booleanObject, and booleanValue unboxes
        // what the advice returns.
        return Conversions.booleanValue(UncaughtExceptionAspect.aspectOf().aroundMethod(new IsResolvableClosure(new Object[] {this, point})
                .linkClosureAndJoinPoint(69648)));
    }

    @Override
    public void setTCPRef(TCPRef tcpRef) {
        this.tcpRef = tcpRef;
    }

    @Override
    public TCPRef getTCPRef() {
        return tcpRef;
    }

    public void write(PersistWriter writer, String key) {
        writer.startNode(TCPFactoryImpl.XML_ELEMENT_NAME);
        writer.addAttribute(TCPFactoryImpl.TCP_KEY, key);
        // Stores the display name, which readValue later uses to look the reference up again.
        writer.addAttribute(TCPFactoryImpl.TCP_NAME, getDisplayName());
        writer.endNode();
    }

    static final Pose getOffsetBody(TCPImpl tcpImpl, JoinPoint point) {
        // Dereferenced on every call, so the offset follows the installation currently underway.
        final com.ur.polyscope.tcp.TCP realTCP = tcpImpl.tcpRef.dereferenceInUnderwayInstallation();
        if(realTCP == null) {
            // An unresolved reference gives a null pose, which callers of getOffset must handle.
            return null;
        }
        final ToolPosition offset = realTCP.getOffsetPose();
        // The ToolPosition components are passed in X, Y, Z, then rotation order and tagged as
        // metres and radians.
        return tcpImpl.poseFactory.createPose(offset.getPositionX(), offset.getPositionY(), offset.getPositionZ(),
                offset.getRotationX(), offset.getRotationY(), offset.getRotationZ(), Length.Unit.M, Angle.Unit.RAD);
    }

    static final String getDisplayNameBody(TCPImpl tcpImpl, JoinPoint point) {
        final com.ur.polyscope.tcp.TCP realTCP = tcpImpl.tcpRef.dereferenceInUnderwayInstallation();
        if(realTCP == null) {
            // For a DelayedTCPRef the key is the wrapped TCP's display name, so both branches
            // agree there.
            return tcpImpl.tcpRef.getKey();
        }
        return realTCP.getDisplayName();
    }

    static final boolean isResolvableBody(TCPImpl tcpImpl, JoinPoint point) {
        // A DelayedTCPRef short-circuits to false; for example, a wrapper from
        // createTCPWrapperForDelayedTCP stays unresolvable until setTCPRef gives it a reference
        // that dereferences to a non-null TCP.
        return !(tcpImpl.tcpRef instanceof DelayedTCPRef) && tcpImpl.tcpRef.dereferenceInUnderwayInstallation() != null;
    }

    private static void initJoinPoints() {
        // Runs once from the static initializer, so the static parts exist before any advised
        // method builds a join point.
        Factory factory = new Factory("TCPImpl.java", TCPImpl.class);
        getOffsetPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getOffset", "com.ur.polyscope.tool.impl.tcp.TCPImpl", "", "", "",
                "com.ur.urcap.api.domain.value.Pose"), 52);
        getDisplayNamePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDisplayName", "com.ur.polyscope.tool.impl.tcp.TCPImpl", "", "", "",
                "java.lang.String"), 70);
        isResolvablePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isResolvable", "com.ur.polyscope.tool.impl.tcp.TCPImpl", "", "", "",
                "boolean"), 84);
    }

    /**
     * Does not override equals, so two wrappers built from the same internal TCP by the second
     * constructor are never equal while each holds its own DelayedTCPRef.
     */
    private static class DelayedTCPRef implements TCPRef {
        private final com.ur.polyscope.tcp.TCP tcp;

        public DelayedTCPRef(com.ur.polyscope.tcp.TCP tcp) {
            this.tcp = tcp;
        }

        @Override
        public String getKey() {
            return tcp.getDisplayName();
        }

        @Override
        public com.ur.polyscope.tcp.TCP dereferenceInUnderwayInstallation() {
            return tcp;
        }
    }

    private static class GetOffsetClosure extends AroundClosure {

        GetOffsetClosure(Object[] state) {
            super(state);
        }

        /**
         * Ignores args and calls the body with the instance and join point captured in state.
         */
        public Object run(Object[] args) {
            return getOffsetBody((TCPImpl) state[0], (JoinPoint) state[1]);
        }
    }

    private static class GetDisplayNameClosure extends AroundClosure {

        GetDisplayNameClosure(Object[] state) {
            super(state);
        }

        public Object run(Object[] args) {
            return getDisplayNameBody((TCPImpl) state[0], (JoinPoint) state[1]);
        }
    }

    private static class IsResolvableClosure extends AroundClosure {

        IsResolvableClosure(Object[] state) {
            super(state);
        }

        public Object run(Object[] args) {
            return Conversions.booleanObject(isResolvableBody((TCPImpl) state[0], (JoinPoint) state[1]));
        }
    }
}
