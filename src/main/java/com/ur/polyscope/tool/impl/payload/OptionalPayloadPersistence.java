/*
 * Stores an OptionalPayload in a DataModel as a flag and an SI weight under two keys, and rebuilds
 * it from them. A model without the flag key yields the default: an enabled, blank payload.
 */
package com.ur.polyscope.tool.impl.payload;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.PersistComponent;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.urcap.api.domain.data.DataModel;

@HasKey(OptionalPayload.KEY)
public class OptionalPayloadPersistence implements PersistComponent {
    static final String USE_PAYLOAD_KEY = "usePayload";
    static final String PAYLOAD_WEIGHT_KEY = "payloadWeight";

    @Override
    public void serialize(DomainComponent component, DataModel dataModel) {
        OptionalPayload payload = (OptionalPayload) component;
        dataModel.set(USE_PAYLOAD_KEY, payload.usePayload());
        // A blank payload is written as infinity, which the constructor maps back to EMPTY_WEIGHT
        // on load.
        dataModel.set(PAYLOAD_WEIGHT_KEY, payload.payloadValue().asDouble());
    }

    @Override
    public DomainComponent deserializer(DataModel dataModel) {
        if(dataModel.isSet(USE_PAYLOAD_KEY)) {
            boolean usePayload = dataModel.get(USE_PAYLOAD_KEY, true);
            // A missing weight falls back to infinity, so the payload loads as blank.
            Weight payloadValue = Weight.from(dataModel.get(PAYLOAD_WEIGHT_KEY, OptionalPayload.EMPTY_WEIGHT.asDouble()), Weight.Unit.SI);
            return new OptionalPayload(usePayload, payloadValue);
        } else {
            return new OptionalPayload();
        }
    }
}
