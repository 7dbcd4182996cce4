// Stand-in for the host program's RobotMessageProducer: the robot message log; here it logs the message.
package com.ur.log.logentry.robotmessage;

import com.ur.view.constants.errorcodes.ReportLevel;

import java.util.logging.Logger;

public class RobotMessageProducer {
    private static final Logger LOG = Logger.getLogger(RobotMessageProducer.class.getName());

    public void generateAndNotify(ReportLevel level, String message) {
        LOG.info(level + ": " + message);
    }
}
