/*
 * Immutable domain value for a payload action: whether a payload is set, its weight (zero by
 * default), and whether the active TCP is used as COG. writeScript emits nothing when no payload
 * is set. Otherwise it emits set_payload with the weight when TCP as COG is chosen, and
 * set_payload_mass when it is not. Equality compares weights within 0.0001, and the hash leaves
 * the weight out.
 */
package com.ur.polyscope.tool.impl.payload;

import com.ur.injection.HasKey;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Weight;

import javax.inject.Inject;

@HasKey(value = PayloadWithCog.KEY)
public class PayloadWithCog implements DomainComponent {

    public static final String KEY = "payload-with-cog";
    public final static Weight DEFAULT_PAYLOAD = Weight.ZERO;
    private final boolean setPayloadValue;
    private final Weight payloadValue;
    private final boolean useTCPasCOG;

    @Inject
    public PayloadWithCog() {
        this(false, DEFAULT_PAYLOAD, false);
    }

    public PayloadWithCog(boolean setPayloadValue, Weight payloadValue, boolean useTCPasCOG) {
        this.setPayloadValue = setPayloadValue;
        this.payloadValue = payloadValue;
        this.useTCPasCOG = useTCPasCOG;
    }

    public boolean isSetPayloadValue() {
        return setPayloadValue;
    }

    public Weight getPayloadValue() {
        return payloadValue;
    }

    public boolean isUseTCPasCOG() {
        return useTCPasCOG;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only when a payload is set, while isDefined below is true in every state.
        return isSetPayloadValue();
    }

    @Override
    public boolean isDefined() {
        return true;
    }

    @Override
    public void writeScript(ScriptWriter writer) {
        if(isSetPayloadValue()) {
            if (isUseTCPasCOG()) {
                writer.set_payload(getPayloadValue().asDouble());
            } else {
                writer.set_payload_mass(getPayloadValue().asDouble());
            }
        }
    }

    public String toString() {
        return new StringBuilder()
                .append("{Payload: {")
                .append("isSet: ")
                .append(isSetPayloadValue())
                .append(", ")
                .append("value: ")
                .append(payloadValue)
                .append(", ")
                .append("tcpAsCog: ")
                .append(isUseTCPasCOG())
                .append("}}")
                .toString();
    }

    @Override
    public String asValue() {
        // Renders the weight by string concatenation, so a null weight prints "null" instead of
        // throwing.
        return "" + getPayloadValue();
    }

    @Override
    public int hashCode() {
        // equals allows a weight tolerance of 0.0001, so the weight is left out of the hash.
        return (setPayloadValue ? 23 : 0) + (useTCPasCOG ? 23 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !PayloadWithCog.class.equals(obj.getClass())) {
            return false;
        }

        PayloadWithCog other = (PayloadWithCog) obj;
        // Exact class match, so a subclass instance never equals a PayloadWithCog.
        return setPayloadValue == other.setPayloadValue
                && EqualsUtil.equals(payloadValue.asDouble(), other.payloadValue.asDouble(), 0.0001)
                && useTCPasCOG == other.useTCPasCOG;
    }
}
