/*
 * Swing editor for a PayloadWithCog, laid out as a row holding the set-payload checkbox and the
 * weight field, with an indented TCP-as-COG checkbox beneath. setDomain copies a node into the
 * controls. Each control's listener builds a new node from the stored node and the controls, then
 * hands it to notifyChange. notifyChange stores the new node and calls the modify listener only
 * when it differs from the current one. A node and the modify listener must be set before the user
 * edits anything.
 */
package com.ur.polyscope.tool.impl.payload;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.tool.impl.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.validation.PayloadValidation;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.swingx.HorizontalLayout;

@HasKey(PayloadWithCog.KEY)
public class PayloadWithCogView extends JPanel implements ViewComponent {

    public static final String PAYLOAD_CHECKBOX_ID = "ActionCard.setPayloadCheckboxId";
    public static final String USE_TCP_AS_COG = "ActionCard.useTcpAsCogCheckboxId";
    /**
     * Component name built as "payload.PayloadWithCogView".
     */
    public static final String PAYLOAD = "payload" + "." + PayloadWithCogView.class.getSimpleName();

    private final JPanel content;
    private NumberField payloadTextField;
    private JCheckBox setPayloadCheckBox;
    private JCheckBox useActiveTCPasCOGCheckBox;
    private PayloadWithCog node;
    private ModifyListener modifyListener;

    @Inject
    public PayloadWithCogView(PayloadValidation payloadValidation, ViewContext viewContext) {
        FormBuilder form = viewContext.createFormBuilder();

        TextResource textResource = viewContext.getTextResource(TextResource.class);

        setPayloadCheckBox = new JCheckBox();
        setPayloadCheckBox.setText(textResource.setTotalPayload());
        setPayloadCheckBox.setFocusable(false);
        setPayloadCheckBox.setName(PAYLOAD_CHECKBOX_ID);
        setPayloadCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setPayloadCheckBoxItemStateChanged();
            }
        });

        payloadTextField = new NumberField(UnitsValueConverterFactory.getWeightConverter());
        payloadTextField.setEnabled(false);
        payloadTextField.setPreferredSize(new Dimension(120, 28));
        payloadTextField.setMode(Mode.PositiveNumbers);
        payloadTextField.setName(PAYLOAD);
        // The first argument selects the hard validator for errors and the soft one for warnings;
        // the second argument is false for both.
        payloadTextField.setErrorValidationStrategy(payloadValidation.getPayloadValidator(true, false));
        payloadTextField.setWarningValidationStrategy(payloadValidation.getPayloadValidator(false, false));
        payloadTextField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                payloadUpdate();
            }
        });

        useActiveTCPasCOGCheckBox = new JCheckBox();
        useActiveTCPasCOGCheckBox.setText(textResource.useActiveTcpAsCog());
        useActiveTCPasCOGCheckBox.setFocusable(false);
        useActiveTCPasCOGCheckBox.setName(USE_TCP_AS_COG);
        useActiveTCPasCOGCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                useTcpAsCogChanged();
            }
        });

        JPanel payloadPanel = new JPanel(new HorizontalLayout(5));
        payloadPanel.setBorder(BorderFactory.createEmptyBorder());
        payloadPanel.add(setPayloadCheckBox);
        payloadPanel.add(payloadTextField);

        content = form.component(payloadPanel, FormBuilder.PanelConstraints.SPAN_3_COLUMNS).end()
                .component(useActiveTCPasCOGCheckBox, FormBuilder.PanelConstraints.SPAN_3_COLUMNS, FormBuilder.PanelConstraints.INDENT).end()
                .getRow();
    }

    @Override
    public void setModifyListener(ModifyListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    @Override
    public void setDomain(DomainComponent domain) {
        node = (PayloadWithCog) domain;
        setPayloadCheckBox.setSelected(node.isSetPayloadValue());
        payloadTextField.setEnabled(node.isSetPayloadValue());
        // setSelected can fire the item listeners. The set-payload listener ignores a state the
        // node already has, and notifyChange suppresses the node that equals the current one.
        payloadTextField.setValue(node.getPayloadValue());

        // The COG checkbox is usable only when a payload is set. Selecting it fires
        // useTcpAsCogChanged, which builds a node equal to the one just stored, so the change is
        // dropped.
        useActiveTCPasCOGCheckBox.setEnabled(node.isSetPayloadValue());
        useActiveTCPasCOGCheckBox.setSelected(node.isUseTCPasCOG());
    }

    private void useTcpAsCogChanged() {
        // Combines both checkbox states with the stored weight, not the field text.
        notifyChange(new PayloadWithCog(setPayloadCheckBox.isSelected(), node.getPayloadValue(), useActiveTCPasCOGCheckBox.isSelected()));
    }

    private void setPayloadCheckBoxItemStateChanged() {
        // Skips the call made when setDomain selects the checkbox to match the node.
        if (setPayloadCheckBox.isSelected() == node.isSetPayloadValue()) {
            return;
        }
        // Turning the payload on also turns TCP as COG on, and turning it off turns both off. For
        // example, from (false, 0, false), checking the box yields (true, 0, true).
        notifyChange(new PayloadWithCog(setPayloadCheckBox.isSelected(), node.getPayloadValue(), setPayloadCheckBox.isSelected()));

        useActiveTCPasCOGCheckBox.setEnabled(setPayloadCheckBox.isSelected());
        // This setSelected fires useTcpAsCogChanged, which builds a node equal to the one just
        // stored, so notifyChange drops it.
        useActiveTCPasCOGCheckBox.setSelected(setPayloadCheckBox.isSelected());
        payloadTextField.setEnabled(setPayloadCheckBox.isSelected());
    }

    private void notifyChange(PayloadWithCog payloadWithCog) {
        // Equality uses the 0.0001 weight tolerance. A field edit within that tolerance is not
        // reported, and the stored node keeps the old weight.
        if(!node.equals(payloadWithCog)) {
            this.node = payloadWithCog;
            modifyListener.onModified(payloadWithCog);
        }
    }

    private void payloadUpdate() {
        // The weight comes from the field, cast to Weight; both flags come from the stored node.
        notifyChange(new PayloadWithCog(node.isSetPayloadValue(), (Weight) payloadTextField.getValue(), node.isUseTCPasCOG()));
    }

    @Override
    public JComponent asComponent() {
        return content;
    }
}
