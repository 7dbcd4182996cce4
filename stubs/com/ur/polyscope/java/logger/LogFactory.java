// Stand-in for the host program's LogFactory: hands on to java.util.logging.
package com.ur.polyscope.java.logger;

public class LogFactory {
    public static Logger createLogger(Class<?> owner) {
        return new Logger(java.util.logging.Logger.getLogger(owner.getName()));
    }
}
