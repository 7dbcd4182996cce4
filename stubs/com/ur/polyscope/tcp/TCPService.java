// Stand-in for the host program's TCPService: the TCPs of the installation under way, kept in memory.
package com.ur.polyscope.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.valueobjects.value.ToolPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import javax.inject.Singleton;

@Singleton
public class TCPService implements TcpControllerEventPublisher {
    private static final Logger LOG = Logger.getLogger(TCPService.class.getName());
    private static final double MAX_OFFSET = 0.5;

    private final List<HostTCP> registered = new ArrayList<>();
    private final List<DelayedTCP> delayed = new ArrayList<>();
    private boolean loading;

    /**
     * The host starts loading an installation: until it ends, TCPs are kept as delayed and
     * registered TCPs may not be removed or updated.
     */
    public void beginLoadingInstallation() {
        loading = true;
    }

    /**
     * Registers each delayed TCP, calling its finalize callback first.
     */
    public void endLoadingInstallation() {
        loading = false;
        for (DelayedTCP tcp : delayed) {
            if (tcp.finalizeCallback != null) {
                tcp.finalizeCallback.onFinalize(tcp);
            }
            registered.add(tcp);
        }
        delayed.clear();
    }

    public boolean isTCPRemoveAndUpdateAllowed() {
        return !loading;
    }

    public TCPRef getTCPByContributionInfo(ContributorInfo info) {
        HostTCP tcp = find(registered, info);
        return tcp == null ? null : getTCPRef(tcp);
    }

    public TCP getDelayedTCPByContributionInfo(ContributorInfo info) {
        return find(delayed, info);
    }

    public TCP createTCP(String name, ToolPosition offset, ContributorInfo info) {
        if (loading) {
            DelayedTCP tcp = new DelayedTCP(name, offset, info);
            delayed.add(tcp);
            return tcp;
        }
        HostTCP tcp = new HostTCP(name, offset, info);
        registered.add(tcp);
        return tcp;
    }

    public TCP createTCP(String name, ToolPosition offset) {
        return createTCP(name, offset, null);
    }

    public TCPRef getTCPRef(TCP tcp) {
        return getTCPRef(tcp.getDisplayName());
    }

    public TCPRef getTCPRef(String name) {
        return new NameRef(name);
    }

    public boolean isValid(ToolPosition offset) {
        return Math.abs(offset.getPositionX()) <= MAX_OFFSET && Math.abs(offset.getPositionY()) <= MAX_OFFSET
                && Math.abs(offset.getPositionZ()) <= MAX_OFFSET;
    }

    public void removeDelayedTCP(TCP tcp) {
        delayed.remove(tcp);
    }

    public void deregisterTCP(TCP tcp) {
        registered.remove(tcp);
    }

    public Collection<TCPRef> getTCPs() {
        List<TCPRef> refs = new ArrayList<>();
        for (HostTCP tcp : registered) {
            refs.add(getTCPRef(tcp));
        }
        return refs;
    }

    /**
     * No robot controller here: the offset it would be sent is logged.
     */
    @Override
    public void fireUpdateIfDefaultTCP(TCP tcp) {
        ToolPosition offset = tcp.getOffsetPose();
        LOG.info("TCP " + tcp.getDisplayName() + " offset: " + offset.getPositionX() + ", " + offset.getPositionY()
                + ", " + offset.getPositionZ());
    }

    private static <T extends HostTCP> T find(List<T> tcps, ContributorInfo info) {
        for (T tcp : tcps) {
            if (tcp.info != null && info != null && Objects.equals(tcp.info.getOwnerId(), info.getOwnerId())
                    && Objects.equals(tcp.info.getId(), info.getId())) {
                return tcp;
            }
        }
        return null;
    }

    /**
     * Keyed by TCP name; it resolves to the registered TCP of that name at the time of the call.
     */
    private class NameRef implements TCPRef {
        private final String name;

        NameRef(String name) {
            this.name = name;
        }

        @Override
        public String getKey() {
            return name;
        }

        @Override
        public TCP dereferenceInUnderwayInstallation() {
            for (HostTCP tcp : registered) {
                if (tcp.name.equals(name)) {
                    return tcp;
                }
            }
            return null;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof NameRef && ((NameRef) obj).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    private static class HostTCP implements TCP {
        private final String name;
        final ContributorInfo info;
        private ToolPosition offset;

        HostTCP(String name, ToolPosition offset, ContributorInfo info) {
            this.name = name;
            this.offset = offset;
            this.info = info;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public ToolPosition getOffsetPose() {
            return offset;
        }

        @Override
        public void setOffset(ToolPosition offset) {
            this.offset = offset;
        }
    }

    /**
     * Added while an installation loads; registered when loading ends.
     */
    private static class DelayedTCP extends HostTCP implements FinalizableTCP {
        private TCPCallback finalizeCallback;

        DelayedTCP(String name, ToolPosition offset, ContributorInfo info) {
            super(name, offset, info);
        }

        @Override
        public void setFinalizeCallback(TCPCallback callback) {
            finalizeCallback = callback;
        }

        @Override
        public TCPCallback getFinalizeCallback() {
            return finalizeCallback;
        }
    }
}
