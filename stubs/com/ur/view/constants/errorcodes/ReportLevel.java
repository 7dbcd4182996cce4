// Stand-in for the host program's ReportLevel of a robot message.
package com.ur.view.constants.errorcodes;

public enum ReportLevel { INFO }
