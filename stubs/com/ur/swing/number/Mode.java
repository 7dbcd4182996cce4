// Stand-in for the host program's number field Mode.
package com.ur.swing.number;

public enum Mode { PositiveNumbers }
