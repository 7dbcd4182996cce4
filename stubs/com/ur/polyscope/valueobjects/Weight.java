// Stand-in for the host program's Weight: a mass in kilograms.
package com.ur.polyscope.valueobjects;

public final class Weight {
    public enum Unit { SI }

    public static final Weight ZERO = from(0, Unit.SI);

    private final double kilograms;

    private Weight(double kilograms) {
        this.kilograms = kilograms;
    }

    public static Weight from(double value, Unit unit) {
        return new Weight(value);
    }

    public double asDouble() {
        return kilograms;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Weight && Double.compare(kilograms, ((Weight) obj).kilograms) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(kilograms);
    }

    @Override
    public String toString() {
        return kilograms + " kg";
    }
}
