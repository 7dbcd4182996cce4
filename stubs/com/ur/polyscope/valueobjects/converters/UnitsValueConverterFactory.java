// Stand-in for the host program's UnitsValueConverterFactory: converts a Weight to the number shown in kg and back.
package com.ur.polyscope.valueobjects.converters;

import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.units.ValueConverter;

public class UnitsValueConverterFactory {
    private static final ValueConverter WEIGHT = new ValueConverter() {
        @Override
        public Object fromModel(Object model) {
            return ((Weight) model).asDouble();
        }

        @Override
        public Object toModel(double shown) {
            return Weight.from(shown, Weight.Unit.SI);
        }

        @Override
        public String getUnit() {
            return "kg";
        }
    };

    public static ValueConverter getWeightConverter() {
        return WEIGHT;
    }
}
