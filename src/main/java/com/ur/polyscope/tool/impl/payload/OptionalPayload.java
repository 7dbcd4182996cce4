/*
 * Immutable domain value for a payload mass that can be switched on or off and can also be left
 * blank. A blank payload is marked by the shared EMPTY_WEIGHT instance, an infinite SI weight, and
 * the blank checks compare against it by reference. The change methods return new instances.
 * writeScript emits set_payload_mass only when the payload is in use. asValue renders the weight
 * through the shared weight converter.
 */
package com.ur.polyscope.tool.impl.payload;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.units.ValueConverter;

@HasKey(value = OptionalPayload.KEY)
class OptionalPayload implements DomainComponent{

    protected static final String KEY = "optional-payload";
    /**
     * Sentinel for a blank payload. The constructor replaces every infinite input with this exact
     * instance, which is what lets the == checks in isDefined and isPayloadEmpty work.
     */
    public static final Weight EMPTY_WEIGHT = Weight.from(Double.POSITIVE_INFINITY, Weight.Unit.SI);

    public static final ValueConverter CONVERTER = UnitsValueConverterFactory.getWeightConverter();

    private final boolean usePayload;
    private final Weight payload;

    public OptionalPayload() {
        this(true, EMPTY_WEIGHT);
    }

    public OptionalPayload(boolean usePayload, Weight payloadValue) {
        this.usePayload = usePayload;
        // Normalizes any infinite weight to the sentinel. For example, the
        // Weight.from(POSITIVE_INFINITY, SI) built by the persistence default becomes
        // EMPTY_WEIGHT.
        this.payload = Double.isInfinite(payloadValue.asDouble()) ? EMPTY_WEIGHT : payloadValue;
    }

    @Override
    public boolean isEnabled() {
        return usePayload();
    }

    @Override
    public boolean isDefined() {
        // Undefined only when the payload is switched on but blank; a switched-off blank payload
        // still counts as defined.
        if(usePayload && payload == EMPTY_WEIGHT) {
            return false;
        }
        return true;
    }

    @Override
    public void writeScript(ScriptWriter scriptWriter) {
        if(usePayload()) {
            scriptWriter.set_payload_mass(payload.asDouble());
        }
    }

    public boolean usePayload(){
        return usePayload;
    }

    public Weight payloadValue(){
        return payload;
    }

    public boolean isPayloadEmpty() {
        if (payload == EMPTY_WEIGHT) {
            return true;
        }

        return false;
    }

    @Override
    public String asValue() {
        if (isPayloadEmpty()) {
            return "";
        }

        // The converter turns the model weight into display units, and the unit name is appended
        // after a space.
        return CONVERTER.fromModel(payload) + " " + CONVERTER.getUnit();
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("{OptionalPayload: {")
                .append("usePayload: ")
                .append(usePayload)
                .append(", ")
                .append("payloadValue: ")
                .append(usePayload ? payload.toString() : "EMPTY")
                .append("}}")
                .toString();
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances hash alike.
        return (usePayload ? 23 : 0) + payload.hashCode() ;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj.getClass().equals(OptionalPayload.class)) {
            OptionalPayload that = (OptionalPayload) obj;
            return usePayload == that.usePayload && payload.equals(that.payload);
        }
        return false;
    }

    public OptionalPayload changePayload(Weight value) {
        return new OptionalPayload(usePayload(), value);
    }

    public OptionalPayload setUsePayload(boolean usePayloadValue) {
        return new OptionalPayload(usePayloadValue, payloadValue());
    }
}
