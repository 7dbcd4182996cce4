// Stand-in for the host program's PersistComponent: saves and reads one program node setting.
package com.ur.polyscope.application;

import com.ur.urcap.api.domain.data.DataModel;

public interface PersistComponent {
    void serialize(DomainComponent component, DataModel dataModel);

    DomainComponent deserializer(DataModel dataModel);
}
