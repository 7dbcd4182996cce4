// Stand-in for the host program's plug-in API Angle, with the unit the files name.
package com.ur.urcap.api.domain.value.simple;

public interface Angle {
    enum Unit { RAD }
}
