// Stand-in for the host program's ElementCellRenderer: shows one kind of element in a list.
package com.ur.swing.renderers;

import javax.swing.JLabel;
import javax.swing.JList;

public interface ElementCellRenderer<T> {
    boolean supportsType(Object object);

    void renderElement(JLabel component, JList list, T element);

    boolean hasError(T element);
}
