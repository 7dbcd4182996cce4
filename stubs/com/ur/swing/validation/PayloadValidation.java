// Stand-in for the host program's PayloadValidation: the rules a payload field's value is checked by.
package com.ur.swing.validation;

import com.ur.polyscope.valueobjects.Weight;

import java.util.function.Predicate;

public class PayloadValidation {
    public Predicate<Object> getPayloadValidator(boolean hard, boolean canBeEmpty) {
        return value -> {
            double kilograms = ((Weight) value).asDouble();
            return Double.isInfinite(kilograms) ? canBeEmpty : kilograms >= 0;
        };
    }
}
