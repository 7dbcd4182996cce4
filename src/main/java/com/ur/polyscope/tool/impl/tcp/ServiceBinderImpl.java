/*
 * Wires the TCP feature into the injection binder: a list cell renderer and a value parser are
 * bound as extension points, then the factory, contribution model, TCP model, persister and
 * configuration factory are bound as classes.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;
import com.ur.polyscope.tcp.urcap.TCPContributed;
import com.ur.polyscope.tcp.urcap.TCPFactory;
import com.ur.polyscope.tcp.urcap.TcpConfigurationFactory;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;
import com.ur.urcap.api.domain.tcp.TCPModel;

public class ServiceBinderImpl implements ServicesBinder {

    public void load(Builder builder) {

    }

    public void bind(Binder binder) {
        binder.bindToExtensionPoint(ElementCellRenderer.class, TCPCellRenderer.class);
        // TCPFactoryImpl serves both as a ValueParser extension and as the TCPFactory binding.
        binder.bindToExtensionPoint(ValueParser.class, TCPFactoryImpl.class);
        binder.bindClass(TCPFactory.class, TCPFactoryImpl.class);
        // One class, TCPContributionModelImpl, backs both the public TCPContributionModel and the
        // internal TCPContributed interface.
        binder.bindClass(TCPContributionModel.class, TCPContributionModelImpl.class);
        binder.bindClass(TCPContributed.class, TCPContributionModelImpl.class);

        binder.bindClass(TCPModel.class, TCPModelImpl.class);

        binder.bindClass(TCPContributorInfoPersister.class, TCPPersister.class);

        binder.bindClass(TcpConfigurationFactory.class, TcpConfigurationFactoryImpl.class);
    }

}
