/*
 * Declares the two localized label strings, each tied by @Key to a translation key.
 */
package com.ur.polyscope.tool.impl;

import com.ur.lang.resources.Key;

public interface TextResource {
    @Key("useActiveTcpAsCog")
    public String useActiveTcpAsCog();

    @Key("setTotalPayload")
    public String setTotalPayload();
}
