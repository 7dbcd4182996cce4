/*
 * Renders TCPImpl entries in Swing lists by their display name and flags the ones that cannot be
 * resolved as errors.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.swing.renderers.ElementCellRenderer;

import javax.swing.JLabel;
import javax.swing.JList;

public class TCPCellRenderer implements ElementCellRenderer<TCPImpl> {

    @Override
    public boolean supportsType(Object objectToCheck) {
        // Returns false for any other object, including null.
        return objectToCheck instanceof TCPImpl;
    }

    @Override
    public void renderElement(JLabel component, JList list, TCPImpl tcpImpl) {
        component.setText(tcpImpl.getDisplayName());
    }

    @Override
    public boolean hasError(TCPImpl tcpImpl) {
        return !tcpImpl.isResolvable();
    }
}
