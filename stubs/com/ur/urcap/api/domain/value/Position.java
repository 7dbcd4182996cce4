// Stand-in for the host program's plug-in API Position, in metres.
package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Length;

public class Position {
    private final double x, y, z;

    Position(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The unit is ignored in this stub, unlike the URCap API, which converts the length to it.
     */
    public double getX(Length.Unit unit) {
        return x;
    }

    public double getY(Length.Unit unit) {
        return y;
    }

    public double getZ(Length.Unit unit) {
        return z;
    }
}
