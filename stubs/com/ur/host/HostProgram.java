// Stand-in for the host program: it loads the bundle in an OSGi framework, binds its services
// into the injector and shows the bundle's program node screens.
package com.ur.host;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.util.Types;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.HasKey;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.PersistComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.tool.impl.Activator;
import com.ur.urcap.api.domain.data.DataModel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

public class HostProgram {
    private final Framework framework;
    private final Activator activator = new Activator();
    private final Injector injector;

    public HostProgram() throws Exception {
        framework = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, "target/felix-cache",
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        framework.start();
        activator.start(context());
        Binder binder = new Binder();
        for (ServiceReference<?> reference : context().getServiceReferences(ServicesBinder.class.getName(), null)) {
            ServicesBinder servicesBinder = (ServicesBinder) context().getService(reference);
            servicesBinder.load(new Builder() { });
            servicesBinder.bind(binder);
        }
        injector = Guice.createInjector(binder.toModule());
    }

    public BundleContext context() {
        return framework.getBundleContext();
    }

    public Injector injector() {
        return injector;
    }

    @SuppressWarnings("unchecked")
    public <T> Set<T> components(Class<T> type) {
        return (Set<T>) injector.getInstance(Key.get(Types.setOf(type)));
    }

    public void stop() throws Exception {
        activator.stop(context());
        framework.stop();
        framework.waitForStop(0);
    }

    public static void main(String[] args) throws Exception {
        HostProgram host = new HostProgram();
        SwingUtilities.invokeLater(() -> host.showProgramNode());
    }

    /**
     * One window with each key's screen, set to the node its persistence reads from an empty
     * DataModel; each edit is saved and printed.
     */
    private void showProgramNode() {
        JFrame window = new JFrame("Program node");
        window.getContentPane().setLayout(new BoxLayout(window.getContentPane(), BoxLayout.Y_AXIS));
        Set<PersistComponent> persistences = components(PersistComponent.class);
        for (ViewComponent view : components(ViewComponent.class)) {
            String key = keyOf(view);
            PersistComponent persistence = persistences.stream()
                    .filter(component -> key.equals(keyOf(component))).findFirst().get();
            DataModel dataModel = new DataModel();
            view.setModifyListener(node -> {
                persistence.serialize(node, dataModel);
                ScriptWriter script = new ScriptWriter();
                if (node.isEnabled()) {
                    node.writeScript(script);
                }
                System.out.println(key + ": " + node.asValue() + ", defined " + node.isDefined() + ", script: " + script.toString().trim());
            });
            view.setDomain(persistence.deserializer(dataModel));
            window.add(view.asComponent());
        }
        window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent event) {
                try {
                    stop();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        window.pack();
        window.setVisible(true);
    }

    private static String keyOf(Object component) {
        return component.getClass().getAnnotation(HasKey.class).value();
    }
}
