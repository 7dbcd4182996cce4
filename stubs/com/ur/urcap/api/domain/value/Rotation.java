// Stand-in for the host program's plug-in API Rotation, in radians.
package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Angle;

public class Rotation {
    private final double rx, ry, rz;

    Rotation(double rx, double ry, double rz) {
        this.rx = rx;
        this.ry = ry;
        this.rz = rz;
    }

    /**
     * The unit is ignored in this stub, unlike the URCap API, which converts the angle to it.
     */
    public double getRX(Angle.Unit unit) {
        return rx;
    }

    public double getRY(Angle.Unit unit) {
        return ry;
    }

    public double getRZ(Angle.Unit unit) {
        return rz;
    }
}
