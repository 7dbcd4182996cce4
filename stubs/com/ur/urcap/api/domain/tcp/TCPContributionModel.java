// Stand-in for the host program's plug-in API TCPContributionModel.
package com.ur.urcap.api.domain.tcp;

import com.ur.urcap.api.domain.value.Pose;

public interface TCPContributionModel {
    TCP addTCP(String idKey, String suggestedName, Pose offset);

    TCP getTCP(String idKey);

    void updateTCP(String idKey, Pose newOffset);

    void removeTCP(String idKey);
}
