// Stand-in for the host program's ViewContext: what a screen is built with.
package com.ur.swing;

import com.google.inject.Injector;

import javax.inject.Inject;

public class ViewContext {
    private final Injector injector;

    @Inject
    public ViewContext(Injector injector) {
        this.injector = injector;
    }

    public <T> T getTextResource(Class<T> type) {
        return injector.getInstance(type);
    }

    public FormBuilder createFormBuilder() {
        return new FormBuilder();
    }
}
