/*
 * Creates a TCP configuration for a contributing class, with an id derived from the class name and
 * optional extra identification. Each call makes a new NotifyOnInvalidAction and passes it, with
 * the contribution model and TCP service, to TCPConfigurationImpl.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.google.inject.Inject;
import com.ur.lang.StringUtils;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.urcap.TCPContributed;
import com.ur.polyscope.tcp.urcap.TcpConfigurationFactory;
import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;

public class TcpConfigurationFactoryImpl implements TcpConfigurationFactory {
    private final TCPContributed tcpContributionModel;
    private final TCPService tcpService;

    @Inject
    public TcpConfigurationFactoryImpl(TCPContributed tcpContributionModel, TCPService tcpService) {
        this.tcpContributionModel = tcpContributionModel;
        this.tcpService = tcpService;
    }

    public TCPConfiguration createTCPConfiguration(Class contributor, String additionalIdentification) {
        final NotifyOnInvalidAction notifyOnInvalidAction = new NotifyOnInvalidAction();
        // For example, a class name hashing to -12345 with "left" gives "ID_-12345_left", and with
        // no extra identification gives "ID_-12345"; classes whose names hash alike share an id
        // for the same suffix.
        final String uniqueId = "ID_" + contributor.getName().hashCode() + getAdditionalIdentificationString(additionalIdentification);
        return new TCPConfigurationImpl(tcpContributionModel, uniqueId, contributor, tcpService, notifyOnInvalidAction);

    }

    private String getAdditionalIdentificationString(String additionalIdentification) {
        // Null and empty both yield no suffix, so they produce the same id.
        return StringUtils.isNullOrEmpty(additionalIdentification) ? "" :  ("_" + additionalIdentification);
    }
}
