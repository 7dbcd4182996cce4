// Stand-in for the host program's NumberField: a text field that shows a model value as a number, reads the
// typed number back and colours itself by its validations.
package com.ur.swing.number;

import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.units.ValueConverter;

import java.util.function.Predicate;

import javax.swing.JTextField;

public class NumberField extends JTextField {
    private final ValueConverter converter;
    private final boolean allowEmpty;
    private Object value;
    private Mode mode;
    private Predicate<Object> errorValidation;
    private Predicate<Object> warningValidation;

    public NumberField(ValueConverter converter) {
        this(converter, false);
    }

    public NumberField(ValueConverter converter, boolean allowEmpty) {
        this.converter = converter;
        this.allowEmpty = allowEmpty;
        addActionListener(event -> showValidity());
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setErrorValidationStrategy(Predicate<Object> validation) {
        this.errorValidation = validation;
    }

    public void setWarningValidationStrategy(Predicate<Object> validation) {
        this.warningValidation = validation;
    }

    public void setValue(Object value) {
        this.value = value;
        setText(String.valueOf(converter.fromModel(value)));
        showValidity();
    }

    /**
     * The typed number as a model value; empty text reads as positive infinity where the field
     * may be empty, else as the value last set.
     */
    public Object getValue() {
        String text = getText().trim();
        if (text.isEmpty()) {
            return allowEmpty ? converter.toModel(Double.POSITIVE_INFINITY) : value;
        }
        return converter.toModel(Double.parseDouble(text));
    }

    /**
     * OK colour while the value passes both validations, warning colour otherwise.
     */
    private void showValidity() {
        Object shown = getValue();
        boolean valid = (errorValidation == null || errorValidation.test(shown))
                && (warningValidation == null || warningValidation.test(shown));
        setBackground(valid ? DisplayMessageFactory.OK_COLOR : DisplayMessageFactory.WARNING_COLOR);
    }
}
