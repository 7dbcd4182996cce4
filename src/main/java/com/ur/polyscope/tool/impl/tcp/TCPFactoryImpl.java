/*
 * Builds URCap-facing TCP wrappers around internal TCP references and reads them back from
 * persisted XML. createTCPWrapper wraps a TCPRef and registers the wrapper as that reference's
 * owner at once. createTCPWrapperForDelayedTCP wraps a TCP that is not yet finalized and defers
 * owner registration to the finalize callback. readValue looks up a reference by the stored name
 * attribute and then goes through createTCPWrapper, and the XML names declared here are the ones
 * TCPImpl.write emits.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.tcp.FinalizableTCP;
import com.ur.polyscope.tcp.TCPCallback;
import com.ur.polyscope.tcp.TCPInternal;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.owner.TCPReferenceOwnerManager;
import com.ur.polyscope.tcp.urcap.AbstractTCPCallback;
import com.ur.polyscope.tcp.urcap.TCPFactory;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.PoseFactory;

import javax.inject.Inject;

public class TCPFactoryImpl implements TCPFactory {

    private final PoseFactory poseFactory;
    private final TCPService tcpService;
    private final TCPReferenceOwnerManager referenceOwnerManager;

    @Inject
    public TCPFactoryImpl(PoseFactory poseFactory, TCPService tcpService, TCPReferenceOwnerManager referenceOwnerManager) {
        this.poseFactory = poseFactory;
        this.tcpService = tcpService;
        this.referenceOwnerManager = referenceOwnerManager;
    }

    @Override
    public TCP createTCPWrapperForDelayedTCP(FinalizableTCP tcp, final AbstractTCPCallback callback) {
        final TCPImpl tcpWrapper = new TCPImpl(tcp, poseFactory);
        // The callback receives its wrapper before the finalize hook is installed, so the wrapper
        // is already set whenever onFinalize runs.
        callback.setWrapper(tcpWrapper);
        tcp.setFinalizeCallback(new TCPCallback() {
            @Override
            public void onFinalize(com.ur.polyscope.tcp.TCP tcp) {
                // The contributor's callback runs first, then the finalized TCP itself (not the
                // wrapper) is registered as owner of its own reference; a finalized TCP that is
                // not TCPInternal is never registered.
                callback.onFinalize(tcp);
                if (tcp instanceof TCPInternal) {
                    referenceOwnerManager.registerTCPReferenceOwner((TCPInternal) tcp, ((TCPInternal) tcp).getTCPRef());
                }
            }
        });
        return tcpWrapper;
    }

    @Override
    public TCP createTCPWrapper(TCPRef tcpRef) {
        TCPImpl tcp = new TCPImpl(tcpRef, poseFactory);
        referenceOwnerManager.registerTCPReferenceOwner(tcp, tcpRef);
        return tcp;
    }

    /**
     * Shared with TCPImpl.write, so renaming any of these breaks reading data written under the
     * old names.
     */
    static final String XML_ELEMENT_NAME = "TCP";
    static final String TCP_KEY = "key";
    static final String TCP_NAME = "name";

    public boolean canRead(String nodeName) {
        return XML_ELEMENT_NAME.equals(nodeName);
    }

    public String readKey(PersistReader reader) {
        return reader.getStringAttribute(TCP_KEY);
    }

    @Override
    public TCP readValue(PersistReader reader) {
        // The name attribute holds the display name TCPImpl.write stored, and the wrapper is
        // rebuilt from the reference the service returns for it.
        String name = reader.getStringAttribute(TCP_NAME);
        TCPRef tcpRef = tcpService.getTCPRef(name);
        return createTCPWrapper(tcpRef);
    }
}
