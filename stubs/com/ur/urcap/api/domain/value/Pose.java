// Stand-in for the host program's plug-in API Pose.
package com.ur.urcap.api.domain.value;

public class Pose {
    private final Position position;
    private final Rotation rotation;

    Pose(Position position, Rotation rotation) {
        this.position = position;
        this.rotation = rotation;
    }

    public Position getPosition() {
        return position;
    }

    public Rotation getRotation() {
        return rotation;
    }
}
