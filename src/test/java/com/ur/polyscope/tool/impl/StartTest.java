/*
 * Starts a HostProgram and checks what the bundle's activator contributes: the two ServicesBinder
 * services it registers in the OSGi framework, and the class the Guice injector then hands out for
 * each interface and extension-point Set. Each test builds its own host and stops it at the end,
 * because the host holds a running framework.
 */
package com.ur.polyscope.tool.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.inject.Injector;
import com.ur.host.HostProgram;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.PersistComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;
import com.ur.polyscope.tcp.urcap.TCPContributed;
import com.ur.polyscope.tcp.urcap.TCPFactory;
import com.ur.polyscope.tcp.urcap.TcpConfigurationFactory;
import com.ur.polyscope.tool.impl.impl.TextResourceImpl;
import com.ur.polyscope.tool.impl.tcp.TCPContributionModelImpl;
import com.ur.polyscope.tool.impl.tcp.TCPFactoryImpl;
import com.ur.polyscope.tool.impl.tcp.TCPModelImpl;
import com.ur.polyscope.tool.impl.tcp.TCPPersister;
import com.ur.polyscope.tool.impl.tcp.TcpConfigurationFactoryImpl;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;
import com.ur.urcap.api.domain.tcp.TCPModel;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.osgi.framework.ServiceReference;

public class StartTest {

    @Test
    public void startRegistersTwoServicesBindersAndStopRemovesThem() throws Exception {
        HostProgram host = new HostProgram();
        // A null filter matches every registration under the ServicesBinder name. OSGi returns
        // null rather than an empty array when there is none, so in that case the length check
        // fails with a NullPointerException.
        ServiceReference<?>[] binders = host.context().getServiceReferences(ServicesBinder.class.getName(), null);
        assertEquals(2, binders.length);
        host.stop();
        for (ServiceReference<?> binder : binders) {
            // Under OSGi, a reference whose service has been unregistered answers null for
            // getBundle, so this proves that stop removed each binder.
            assertNull(binder.getBundle());
        }
    }

    @Test
    public void injectorHandsOutTheBundlesClasses() throws Exception {
        HostProgram host = new HostProgram();
        Injector injector = host.injector();
        Object contributionModel = injector.getInstance(TCPContributionModel.class);
        assertEquals(TCPContributionModelImpl.class, contributionModel.getClass());
        // Asking for two different interfaces gives back the very same object, so the contribution
        // model is shared and not created per request.
        assertSame(contributionModel, injector.getInstance(TCPContributed.class));
        assertEquals(TCPModelImpl.class, injector.getInstance(TCPModel.class).getClass());
        assertEquals(TCPFactoryImpl.class, injector.getInstance(TCPFactory.class).getClass());
        assertEquals(TcpConfigurationFactoryImpl.class, injector.getInstance(TcpConfigurationFactory.class).getClass());
        assertEquals(TCPPersister.class, injector.getInstance(TCPContributorInfoPersister.class).getClass());
        assertEquals(TextResourceImpl.class, injector.getInstance(TextResource.class).getClass());
        // Set.equals ignores order, so the TreeSet in classNames only makes failure messages read
        // in sorted order.
        assertEquals(Set.of("TCPFactoryImpl"), classNames(host.components(ValueParser.class)));
        assertEquals(Set.of("TCPCellRenderer"), classNames(host.components(ElementCellRenderer.class)));
        assertEquals(Set.of("OptionalPayload", "PayloadWithCog"), classNames(host.components(DomainComponent.class)));
        assertEquals(Set.of("OptionalPayloadView", "PayloadWithCogView"), classNames(host.components(ViewComponent.class)));
        assertEquals(Set.of("OptionalPayloadPersistence", "PayloadWithCogPersistence"),
                classNames(host.components(PersistComponent.class)));
        host.stop();
    }

    /**
     * Reduces components to their simple class names, so two instances of one class count once.
     */
    private static Set<String> classNames(Set<?> components) {
        Set<String> names = new TreeSet<>();
        components.forEach(component -> names.add(component.getClass().getSimpleName()));
        return names;
    }
}
