/*
 * Persists a PayloadWithCog into a DataModel, but only when a payload is set, writing the SI
 * weight and the TCP-as-COG flag. On load, the presence of the weight key alone marks the payload
 * as set. A model without that key yields the default node: unset, with zero weight.
 */
package com.ur.polyscope.tool.impl.payload;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.PersistComponent;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.urcap.api.domain.data.DataModel;

@HasKey(PayloadWithCog.KEY)
public class PayloadWithCogPersistence implements PersistComponent {
    private static final String PAYLOAD_ATTRIBUTE = "payload";
    private static final String USE_TCP_AS_COG = "tcpAsCog";

    @Override
    public void serialize(DomainComponent domain, DataModel attributes) {
        PayloadWithCog payload = (PayloadWithCog) domain;
        // An unset payload writes nothing, so it loads back as the default node with useTCPasCOG
        // false, whatever its flag was.
        if(payload.isSetPayloadValue()) {
            attributes.set(PAYLOAD_ATTRIBUTE, payload.getPayloadValue().asDouble());
            attributes.set(USE_TCP_AS_COG, payload.isUseTCPasCOG());
        }
    }

    @Override
    public DomainComponent deserializer(DataModel attributes) {
        if(attributes.isSet(PAYLOAD_ATTRIBUTE)) {
            // An absent flag alongside a stored weight loads as true.
            boolean useTcpAsCog = attributes.get(USE_TCP_AS_COG, true);
            return new PayloadWithCog(true, Weight.from(attributes.get(PAYLOAD_ATTRIBUTE, 0.0), Weight.Unit.SI), useTcpAsCog);
        } else {
            return new PayloadWithCog();
        }
    }
}
