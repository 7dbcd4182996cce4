// Stand-in for the host program's Binder: collects the bundle's bindings and hands them on to Guice as one module.
package com.ur.injection;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.multibindings.Multibinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Binder {
    private final Map<Class, List<Class>> classes = new LinkedHashMap<>();
    private final Map<Class, List<Class>> extensionPoints = new LinkedHashMap<>();

    public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
        classes.computeIfAbsent(type, key -> new ArrayList<>()).add(implementation);
    }

    public <T> void bindToExtensionPoint(Class<T> type, Class<? extends T> implementation) {
        extensionPoints.computeIfAbsent(type, key -> new ArrayList<>()).add(implementation);
    }

    /**
     * A type bound to one class gets a plain binding; a type bound to several, and every extension
     * point, gets a Set of all its classes.
     */
    public Module toModule() {
        return new AbstractModule() {
            @Override
            protected void configure() {
                classes.forEach((type, implementations) -> {
                    if (implementations.size() == 1) {
                        bind(type).to(implementations.get(0));
                    } else {
                        bindSet(type, implementations);
                    }
                });
                extensionPoints.forEach(this::bindSet);
            }

            private void bindSet(Class type, List<Class> implementations) {
                Multibinder set = Multibinder.newSetBinder(binder(), type);
                implementations.forEach(implementation -> set.addBinding().to(implementation));
            }
        };
    }
}
