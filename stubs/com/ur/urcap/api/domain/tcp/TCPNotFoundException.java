// Stand-in for the host program's plug-in API TCPNotFoundException.
package com.ur.urcap.api.domain.tcp;

public class TCPNotFoundException extends RuntimeException {
    public TCPNotFoundException(String message) {
        super(message);
    }
}
