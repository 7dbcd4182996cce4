// Stand-in for the host program's TCPFactory: makes the plug-in API's TCPs from the host's.
package com.ur.polyscope.tcp.urcap;

import com.ur.polyscope.tcp.FinalizableTCP;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.urcap.api.domain.tcp.TCP;

public interface TCPFactory extends ValueParser<TCP> {
    TCP createTCPWrapper(TCPRef tcpRef);

    TCP createTCPWrapperForDelayedTCP(FinalizableTCP tcp, AbstractTCPCallback callback);
}
