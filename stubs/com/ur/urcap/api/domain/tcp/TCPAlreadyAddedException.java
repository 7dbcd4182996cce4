// Stand-in for the host program's plug-in API TCPAlreadyAddedException.
package com.ur.urcap.api.domain.tcp;

public class TCPAlreadyAddedException extends RuntimeException {
    public TCPAlreadyAddedException(String message) {
        super(message);
    }
}
