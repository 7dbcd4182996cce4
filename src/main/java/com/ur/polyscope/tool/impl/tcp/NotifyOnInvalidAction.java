/*
 * Reports actions that the caller refused: warnings go to both the log and the user, while
 * information goes only to the log.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.log.logentry.robotmessage.RobotMessageProducer;
import com.ur.polyscope.java.logger.LogFactory;
import com.ur.polyscope.java.logger.Logger;
import com.ur.view.constants.errorcodes.ReportLevel;

public class NotifyOnInvalidAction {

    private static final Logger LOG = LogFactory.createLogger(NotifyOnInvalidAction.class);
    private final static RobotMessageProducer PRODUCER =  new RobotMessageProducer();

    public void warn(String message) {
        LOG.warn(message);
        // The user message is raised at INFO report level even though the log entry is a warning.
        PRODUCER.generateAndNotify(ReportLevel.INFO, message);
    }

    public void inform(String message) {
        LOG.info(message);
    }
}
