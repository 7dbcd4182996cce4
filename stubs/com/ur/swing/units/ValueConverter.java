// Stand-in for the host program's ValueConverter: between a model value and the number a field shows.
package com.ur.swing.units;

public interface ValueConverter {
    Object fromModel(Object model);

    Object toModel(double shown);

    String getUnit();
}
