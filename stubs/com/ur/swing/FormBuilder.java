// Stand-in for the host program's FormBuilder: lays components out in one panel, one line per end().
package com.ur.swing;

import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class FormBuilder {
    public enum PanelConstraints { SPAN_4_COLUMNS, SPAN_3_COLUMNS, SPAN_2_COLUMNS, INDENT }

    private static final int INDENT_PIXELS = 30;

    private final JPanel row = new JPanel();
    private JPanel line = newLine();

    FormBuilder() {
        row.setLayout(new BoxLayout(row, BoxLayout.Y_AXIS));
    }

    public FormBuilder component(JComponent component, PanelConstraints... constraints) {
        if (Arrays.asList(constraints).contains(PanelConstraints.INDENT)) {
            line.setBorder(BorderFactory.createEmptyBorder(0, INDENT_PIXELS, 0, 0));
        }
        line.add(component);
        return this;
    }

    public FormBuilder end() {
        row.add(line);
        line = newLine();
        return this;
    }

    public JPanel getRow() {
        return row;
    }

    private static JPanel newLine() {
        JPanel line = new JPanel();
        line.setLayout(new BoxLayout(line, BoxLayout.X_AXIS));
        line.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        return line;
    }
}
