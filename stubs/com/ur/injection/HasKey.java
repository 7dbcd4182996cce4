// Stand-in for the host program's HasKey: groups a program node's domain, view and persistence by key.
package com.ur.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HasKey {
    String value();
}
