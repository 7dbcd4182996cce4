// Stand-in for the host program's LocaleProvider: the language texts are shown in; the JVM's locale here.
package com.ur.lang.resources;

import java.util.Locale;

public class LocaleProvider {
    public Locale getLocale() {
        return Locale.getDefault();
    }
}
