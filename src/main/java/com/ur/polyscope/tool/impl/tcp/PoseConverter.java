/*
 * Converts an API Pose into a ToolPosition by reading the position in metres and the rotation in
 * radians.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

class PoseConverter {

    /**
     * A static helper that cannot be instantiated.
     */
    private PoseConverter() { }

    public static ToolPosition convert(Pose poseToConvert) {
        Position position = poseToConvert.getPosition();
        Rotation rotation = poseToConvert.getRotation();
        // The argument order is x, y, z, then rx, ry, rz, and a null pose fails with a
        // NullPointerException at getPosition.
        return new ToolPosition(position.getX(Length.Unit.M), position.getY(Length.Unit.M), position.getZ(Length.Unit.M), rotation.getRX(Angle.Unit.RAD), rotation.getRY(Angle.Unit.RAD), rotation.getRZ(Angle.Unit.RAD));
    }

}
