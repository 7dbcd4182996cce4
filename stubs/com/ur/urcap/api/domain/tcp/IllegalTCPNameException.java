// Stand-in for the host program's plug-in API IllegalTCPNameException.
package com.ur.urcap.api.domain.tcp;

public class IllegalTCPNameException extends RuntimeException {
    public IllegalTCPNameException(String message) {
        super(message);
    }
}
