// Stand-in for the host program's TcpConfigurationFactory: a driver's TCP configuration.
package com.ur.polyscope.tcp.urcap;

import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;

public interface TcpConfigurationFactory {
    TCPConfiguration createTCPConfiguration(Class contributor, String additionalIdentification);
}
