// Stand-in for the host program's ServicesBinder: what a bundle registers to put its classes into the host's injector.
package com.ur.injection;

public interface ServicesBinder {
    void load(Builder builder);

    void bind(Binder binder);
}
