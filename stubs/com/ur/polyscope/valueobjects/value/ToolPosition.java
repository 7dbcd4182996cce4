// Stand-in for the host program's ToolPosition: a TCP offset in metres and radians.
package com.ur.polyscope.valueobjects.value;

public class ToolPosition {
    private final double x, y, z, rx, ry, rz;

    public ToolPosition(double x, double y, double z, double rx, double ry, double rz) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.rx = rx;
        this.ry = ry;
        this.rz = rz;
    }

    public double getPositionX() {
        return x;
    }

    public double getPositionY() {
        return y;
    }

    public double getPositionZ() {
        return z;
    }

    public double getRotationX() {
        return rx;
    }

    public double getRotationY() {
        return ry;
    }

    public double getRotationZ() {
        return rz;
    }
}
