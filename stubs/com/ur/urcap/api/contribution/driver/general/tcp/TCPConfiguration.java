// Stand-in for the host program's plug-in API TCPConfiguration: the TCP of a driver.
package com.ur.urcap.api.contribution.driver.general.tcp;

import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.Pose;

public interface TCPConfiguration {
    void setTCP(String name, Pose pose);

    void updateTCP(Pose pose);

    void removeTCP();

    TCP getTCP();
}
