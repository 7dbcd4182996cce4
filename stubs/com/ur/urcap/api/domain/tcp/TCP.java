// Stand-in for the host program's plug-in API TCP.
package com.ur.urcap.api.domain.tcp;

import com.ur.urcap.api.domain.value.Pose;

public interface TCP {
    String getDisplayName();

    Pose getOffset();
}
