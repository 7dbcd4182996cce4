// Stand-in for the host program's DisplayMessageFactory: the colours of a field's state.
package com.ur.swing;

import java.awt.Color;

public class DisplayMessageFactory {
    public static final Color WARNING_COLOR = new Color(255, 236, 160);
    public static final Color OK_COLOR = Color.WHITE;
}
