// Stand-in for the host program's TCP: a tool centre point of the installation.
package com.ur.polyscope.tcp;

import com.ur.polyscope.valueobjects.value.ToolPosition;

public interface TCP {
    String getDisplayName();

    ToolPosition getOffsetPose();

    void setOffset(ToolPosition offset);
}
