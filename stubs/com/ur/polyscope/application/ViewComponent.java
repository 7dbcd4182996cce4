// Stand-in for the host program's ViewComponent: the screen of one program node setting.
package com.ur.polyscope.application;

import javax.swing.JComponent;

public interface ViewComponent {
    void setModifyListener(ModifyListener listener);

    void setDomain(DomainComponent domain);

    JComponent asComponent();

    interface ModifyListener {
        void onModified(DomainComponent domain);
    }
}
