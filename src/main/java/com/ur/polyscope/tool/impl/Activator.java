/*
 * Registers two ServicesBinder implementations with the OSGi framework when the bundle starts: one
 * from the tcp package and one from the payload package. It keeps their registrations so that stop
 * can withdraw both.
 */
package com.ur.polyscope.tool.impl;

import com.ur.injection.ServicesBinder;
import com.ur.polyscope.tool.impl.tcp.ServiceBinderImpl;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {

    /**
     * Holds the handles that registerService returns, in registration order, for stop to
     * unregister.
     */
    private List<ServiceRegistration> registrations = new ArrayList<ServiceRegistration>();

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        registrations.add(bundleContext.registerService(ServicesBinder.class.getName(), new ServiceBinderImpl(), null));
        registrations.add(bundleContext.registerService(ServicesBinder.class.getName(), new com.ur.polyscope.tool.impl.payload.ServiceBinderImpl(), null));
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        for (ServiceRegistration serviceRegistration : registrations) {
            serviceRegistration.unregister();
        }
    }
}
