// Stand-in for the host program's plug-in API PoseFactory; only metres and radians exist here.
package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

public class PoseFactory {
    public Pose createPose(double x, double y, double z, double rx, double ry, double rz, Length.Unit lengthUnit,
            Angle.Unit angleUnit) {
        // Both unit arguments are ignored in this stub, unlike the URCap API, which reads the
        // numbers in those units.
        return new Pose(new Position(x, y, z), new Rotation(rx, ry, rz));
    }
}
