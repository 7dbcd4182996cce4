/*
 * Lets one contributor own at most one TCP, keyed by tcpId, in the shared TCPContributed registry.
 * The registry decides whether the TCP exists, and tcpName and tcpPose keep a local copy used to
 * re-add it. While tcpService forbids removal and updates, an existing TCP cannot be replaced,
 * updated or removed, but a missing one can still be added. setTCP replaces a TCP by removing it
 * and then adding it, and mutes the notices that the removal would otherwise emit.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.urcap.TCPContributed;
import com.ur.polyscope.tcp.urcap.TcpReAddable;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.polyscope.valueobjects.validation.StringNotNullOrEmpty;
import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.Pose;

class TCPConfigurationImpl implements TCPConfiguration, TcpReAddable {

    private final TCPContributed tcpContributed;

    private final Class<?> contributor;
    private final TCPService tcpService;
    private final String tcpId;
    /**
     * Held as the wrapper type so that setTCP can mute notifications around its internal removal.
     */
    private NotifyWrapper notifyOnInvalidAction;
    private String tcpName;
    private Pose tcpPose;

    TCPConfigurationImpl(TCPContributed tcpContributed, String tcpId, Class<?> contributor, TCPService tcpService, NotifyOnInvalidAction notifyOnInvalidAction) {
        this.tcpContributed = tcpContributed;
        this.contributor = contributor;
        this.tcpService = tcpService;
        this.tcpId = tcpId;
        this.notifyOnInvalidAction = new NotifyWrapper(notifyOnInvalidAction);
        // Copying the loaded TCP's name and offset here lets reAddTCP restore a TCP that came from
        // a loaded installation.
        initializeIfLoadedInstallation(tcpId, contributor);
    }

    private void initializeIfLoadedInstallation(String tcpId, Class<?> contributor) {
        TCP loadedTcp = tcpContributed.getTCP(tcpId, contributor);
        if (loadedTcp != null) {
            tcpName = loadedTcp.getDisplayName();
            tcpPose = loadedTcp.getOffset();
        }
    }

    @Override
    public void setTCP(@StringNotNullOrEmpty String tcpName, @NotNull Pose tcpPose) {
        // Replacing an existing TCP is refused while changes are locked, but with no TCP yet, the
        // add below still goes ahead.
        if (!tcpService.isTCPRemoveAndUpdateAllowed() && hasTCP()) {
            notifyOnInvalidAction.inform("TCP is already defined for: " + contributor.getName());
            return;
        }
        notifyOnInvalidAction.allowNotifications(false);
        try {
            // Without muting, this removal would inform "No TCP has been registered" on a first
            // set, or warn when changes are locked.
            removeTCP();//to avoid warnings
            doAddTCP(tcpName, tcpPose);
            this.tcpName = tcpName;
            this.tcpPose = tcpPose;
        } finally {
            notifyOnInvalidAction.allowNotifications(true);
        }
    }

    @Override
    public void updateTCP(@NotNull Pose tcpPose) {
        if (!tcpService.isTCPRemoveAndUpdateAllowed()) {
            notifyOnInvalidAction.warn("It is not allowed to modify the existing (persisted) TCP '" + this.tcpName + "' while loading an installation");
            return;
        }
        // With no registered TCP, the update is dropped silently and tcpPose keeps its old value.
        if (!hasTCP()) {
            return;
        }
        tcpContributed.updateTCP(tcpId, tcpPose, contributor);
        this.tcpPose = tcpPose;
    }

    /**
     * Restores the TCP from the local copy after removeReAddableTCP, and does nothing after
     * removeTCP because that clears the pose.
     */
    public void reAddTCP() {
        if (tcpPose != null) {
            setTCP(tcpName, tcpPose);
        }
    }

    @Override
    public void removeReAddableTCP() {
        if (!tcpService.isTCPRemoveAndUpdateAllowed()) {
            notifyOnInvalidAction.warn("It is not allowed to modify the existing (persisted) TCP '" + this.tcpName + "' while loading an installation");
            return;
        }
        if (!hasTCP()) {
            notifyOnInvalidAction.inform("No TCP has been registered to be removed");
            return;
        }
        tcpContributed.removeTCP(tcpId, contributor);
    }

    @Override
    public void removeTCP() {
        removeReAddableTCP();
        // The local copy is cleared even when the registry removal was refused or had nothing to
        // remove.
        this.tcpName = "";
        this.tcpPose = null;
    }

    @Override
    public TCP getTCP() {
        return tcpContributed.getTCP(tcpId, contributor);
    }

    private void doAddTCP(String tcpName, Pose tcpOffset) {
        // Guards against adding a second TCP under the same id.
        if (!hasTCP()) {
            tcpContributed.addTCP(tcpId, tcpName, tcpOffset, contributor);
        }
    }

    private boolean hasTCP() {
        return tcpContributed.getTCP(tcpId, contributor) != null;
    }

    /**
     * Forwards to the wrapped notifier only while isAllowed is true, which is its starting value.
     */
    private static class NotifyWrapper extends NotifyOnInvalidAction {
        private NotifyOnInvalidAction notifyOnInvalidAction;
        private boolean isAllowed;

        public NotifyWrapper(NotifyOnInvalidAction notifyOnInvalidAction) {
            this.notifyOnInvalidAction = notifyOnInvalidAction;
            this.isAllowed = true;
        }

        public void allowNotifications(boolean allowed) {
            this.isAllowed = allowed;
        }

        @Override
        public void warn(String message) {
            if(isAllowed) {
                notifyOnInvalidAction.warn(message);
            }
        }

        @Override
        public void inform(String message) {
            if(isAllowed) {
                notifyOnInvalidAction.inform(message);
            }
        }
    }
}
