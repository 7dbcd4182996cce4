/*
 * Swing editor for an OptionalPayload: a checkbox that turns the payload on or off, and an
 * indented weight field that may be left blank. setDomain pushes a node into the controls. The
 * checkbox listener and the field's action listener each build a new node from the stored node and
 * pass it to the modify listener. Enabling or disabling the content panel is forwarded to both
 * controls. While enabled, a blank field is painted with the warning color.
 */
package com.ur.polyscope.tool.impl.payload;

import com.ur.injection.HasKey;
import com.ur.lang.StringUtils;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.tool.impl.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.validation.PayloadValidation;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

@HasKey(value = OptionalPayload.KEY)
class OptionalPayloadView implements ViewComponent {

    private static final String USE_PAYLOAD = "TotalPayload.usePayload";
    private static final String PAYLOAD_VALUE = "TotalPayload.payloadValue";
    /**
     * Named flags for the getPayloadValidator calls below. The hard one drives error validation,
     * the soft one drives warnings, and both are built with CANNOT_BE_EMPTY.
     */
    private static final boolean CANNOT_BE_EMPTY = false;
    private static final boolean SOFT_VALUE = false;
    private static final boolean HARD_VALUE = true;

    private final TextResource textResource;

    /**
     * The last node shown or edited. Each handler derives the next node from it, so setDomain must
     * run before the user can change anything.
     */
    private OptionalPayload node;
    private final JPanel content;
    JCheckBox enablePayload;
    private JComponent label;
    NumberField payloadValue;
    protected ModifyListener modifyListener;

    @Inject
    public OptionalPayloadView(PayloadValidation payloadValidation, ViewContext viewContext) {
        textResource = viewContext.getTextResource(TextResource.class);
        label = createLabel();

        payloadValue = new AllowEmptyNumberField();
        // Starts disabled until setDomain or the checkbox enables it.
        payloadValue.setEnabled(false);
        payloadValue.setMode(Mode.PositiveNumbers);
        payloadValue.setName(PAYLOAD_VALUE);
        payloadValue.setErrorValidationStrategy(payloadValidation.getPayloadValidator(HARD_VALUE, CANNOT_BE_EMPTY));
        payloadValue.setWarningValidationStrategy(payloadValidation.getPayloadValidator(SOFT_VALUE, CANNOT_BE_EMPTY));
        payloadValue.addActionListener(new PayloadUpdate());
        content = viewContext.createFormBuilder()
                .component(label, FormBuilder.PanelConstraints.SPAN_4_COLUMNS).end()
                .component(payloadValue, FormBuilder.PanelConstraints.INDENT, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .getRow();
        // Disabling the whole row reaches the checkbox and the field through
        // EnablePayloadListener.
        content.addPropertyChangeListener("enabled", new EnablePayloadListener());
        content.setBorder(BorderFactory.createEmptyBorder());
    }

    private JComponent createLabel() {
        enablePayload = new JCheckBox(textResource.setTotalPayload());
        enablePayload.setFocusable(false);
        enablePayload.setName(USE_PAYLOAD);
        enablePayload.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setPayloadCheckBoxItemStateChanged();
            }
        });
        return enablePayload;
    }

    @Override
    public void setModifyListener(ModifyListener listener) {
        modifyListener = listener;
    }

    @Override
    public void setDomain(DomainComponent domain) {
        node = (OptionalPayload) domain;
        enablePayload.setSelected(node.usePayload());
        // The field is editable only if the payload is on and the checkbox itself is enabled, that
        // is, the row has not been disabled.
        payloadValue.setEnabled(node.usePayload() && label.isEnabled());
        // A blank payload shows an empty field in the warning color instead of passing the
        // infinite sentinel to setValue.
        if (node.isPayloadEmpty()) {
            payloadValue.setText("");
            payloadValue.setBackground(DisplayMessageFactory.WARNING_COLOR);
        } else {
            payloadValue.setValue(node.payloadValue());
        }
    }

    @Override
    public JComponent asComponent() {
        return content;
    }

    private void setPayloadCheckBoxItemStateChanged() {
        // setDomain selects the checkbox to match the new node, which is not an edit.
        if (enablePayload.isSelected() == node.usePayload()) {
            return;
        }
        node = node.setUsePayload(enablePayload.isSelected());

        // A non-blank field's value is copied into the node along with the new flag; a blank field
        // leaves the node's payload as it was.
        if (!payloadValue.getText().isEmpty()) {
            Weight value = (Weight) payloadValue.getValue();
            node = node.changePayload(value);
        }

        // Requires setModifyListener to have been called before the user toggles the checkbox.
        modifyListener.onModified(node);
        // The field follows the checkbox, but stays off while the checkbox itself is disabled by
        // the row.
        payloadValue.setEnabled(enablePayload.isSelected() && enablePayload.isEnabled());
    }

    /**
     * Weight field whose background override ignores the requested color in two cases. It forces
     * the OK color while disabled, and the warning color while enabled with blank text.
     */
    private static class AllowEmptyNumberField extends NumberField {

        public AllowEmptyNumberField() {
            super(UnitsValueConverterFactory.getWeightConverter(), true);
        }

        @Override
        public void setBackground(Color bg) {
            if (!isEnabled()) {
                bg = DisplayMessageFactory.OK_COLOR;
            } else if (getDocument() != null && StringUtils.isNullOrOnlyWhitespace(getText())) {
                bg = DisplayMessageFactory.WARNING_COLOR;
            }
            super.setBackground(bg);
        }
    }


    private class PayloadUpdate implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // The parsed weight replaces the payload. If that weight is infinite, the constructor
            // turns it into EMPTY_WEIGHT, and the field is cleared to match.
            Weight value = (Weight) payloadValue.getValue();
            node = node.changePayload(value);

            if (node.isPayloadEmpty()) {
                makePayloadEmpty();
            }

            modifyListener.onModified(node);
        }

        private void makePayloadEmpty() {
            payloadValue.setText("");
            payloadValue.setBackground(DisplayMessageFactory.WARNING_COLOR);
        }
    }

    private class EnablePayloadListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            // The new value of the "enabled" property arrives as a Boolean. The field re-enables
            // only when the checkbox is also selected.
            Boolean enabled = (Boolean) propertyChangeEvent.getNewValue();
            label.setEnabled(enabled);
            payloadValue.setEnabled(enabled && enablePayload.isSelected());
        }
    }
}
