/*
 * Drives the two payload program nodes the host's injector provides. For each it checks the domain
 * object (its value text, enabled and defined flags, and generated script), the persistence round
 * trip through a DataModel, and the Swing screen, whose edits arrive as new domain objects in the
 * reported list. A node's domain, view and persistence are matched by the value of their class's
 * HasKey annotation. A fresh HostProgram is started before each test and stopped after it.
 */
package com.ur.polyscope.tool.impl.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ur.host.HostProgram;
import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.PersistComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.DisplayMessageFactory;
import com.ur.urcap.api.domain.data.DataModel;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PayloadJobsTest {
    private HostProgram host;
    /**
     * Collects every domain object a screen passes to its modify listener, in order.
     */
    private final List<DomainComponent> reported = new ArrayList<>();

    @Before
    public void start() throws Exception {
        host = new HostProgram();
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Picks the component of the given type whose class carries this HasKey value. A class without
     * HasKey throws a NullPointerException here, and get throws NoSuchElementException when
     * nothing matches.
     */
    private <T> T part(Class<T> type, String key) {
        return host.components(type).stream()
                .filter(component -> key.equals(component.getClass().getAnnotation(HasKey.class).value()))
                .findFirst().get();
    }

    private static String script(DomainComponent node) {
        ScriptWriter writer = new ScriptWriter();
        node.writeScript(writer);
        return writer.toString();
    }

    /**
     * Serializes into a fresh DataModel and reads a new node back with the same key's persistence,
     * so an equality check shows nothing was lost.
     */
    private DomainComponent readBack(String key, DomainComponent node) {
        DataModel dataModel = new DataModel();
        part(PersistComponent.class, key).serialize(node, dataModel);
        return part(PersistComponent.class, key).deserializer(dataModel);
    }

    private ViewComponent screen(String key) {
        ViewComponent view = part(ViewComponent.class, key);
        view.setModifyListener(reported::add);
        // The screen starts from what persistence reads out of an empty DataModel, which is the
        // node's default.
        view.setDomain(part(PersistComponent.class, key).deserializer(new DataModel()));
        // Clearing after setDomain drops anything reported while the screen is first filled, so
        // each test counts only its own edits.
        reported.clear();
        return view;
    }

    /**
     * Depth-first search of the Swing tree for the first component with this name, returning null
     * when none matches. The unchecked cast means a wrong type only fails where the result is
     * used.
     */
    private static <T extends Component> T named(Container container, String name) {
        for (Component child : container.getComponents()) {
            if (name.equals(child.getName())) {
                return (T) child;
            }
            if (child instanceof Container) {
                T found = named((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Weight kg(double value) {
        return Weight.from(value, Weight.Unit.SI);
    }

    @Test
    public void optionalPayloadValueAndScript() {
        DomainComponent node = part(DomainComponent.class, OptionalPayload.KEY);
        // The injected default is enabled but not defined, and its value text is empty.
        assertTrue(node.isEnabled());
        assertFalse(node.isDefined());
        assertEquals("", node.asValue());

        OptionalPayload set = new OptionalPayload(true, kg(1.5));
        assertTrue(set.isDefined());
        assertEquals("1.5 kg", set.asValue());
        assertEquals("set_payload_mass(1.5)\n", script(set));

        // setUsePayload returns a new node and leaves set as it was. Turning the payload off keeps
        // the weight, so the node stays defined but writes no script.
        OptionalPayload off = set.setUsePayload(false);
        assertFalse(off.isEnabled());
        assertTrue(off.isDefined());
        assertEquals("", script(off));
    }

    @Test
    public void optionalPayloadPersistence() {
        assertEquals(new OptionalPayload(), part(PersistComponent.class, OptionalPayload.KEY).deserializer(new DataModel()));
        OptionalPayload set = new OptionalPayload(false, kg(1.5));
        assertEquals(set, readBack(OptionalPayload.KEY, set));
        // The round trip must keep EMPTY_WEIGHT empty, as isPayloadEmpty checks below.
        OptionalPayload empty = new OptionalPayload(false, OptionalPayload.EMPTY_WEIGHT);
        OptionalPayload read = (OptionalPayload) readBack(OptionalPayload.KEY, empty);
        assertEquals(empty, read);
        assertTrue(read.isPayloadEmpty());
    }

    @Test
    public void optionalPayloadScreen() {
        OptionalPayloadView view = (OptionalPayloadView) screen(OptionalPayload.KEY);
        assertEquals("Set total payload", view.enablePayload.getText());
        assertTrue(view.enablePayload.isSelected());
        assertTrue(view.payloadValue.isEnabled());
        assertEquals("", view.payloadValue.getText());
        // An empty field on an enabled payload is marked with the warning background.
        assertEquals(DisplayMessageFactory.WARNING_COLOR, view.payloadValue.getBackground());

        view.payloadValue.setText("2.5");
        // postActionEvent fires the field's action listeners as Enter would, and that is what
        // commits the typed text.
        view.payloadValue.postActionEvent();
        assertEquals(new OptionalPayload(true, kg(2.5)), reported.get(0));

        // Clearing the text reports the default node, and the field stays empty.
        view.payloadValue.setText("");
        view.payloadValue.postActionEvent();
        assertEquals(new OptionalPayload(), reported.get(1));
        assertEquals("", view.payloadValue.getText());

        // Unchecking reports at once, with no action event, and disables the field.
        view.enablePayload.setSelected(false);
        assertEquals(new OptionalPayload(false, OptionalPayload.EMPTY_WEIGHT), reported.get(2));
        assertFalse(view.payloadValue.isEnabled());

        // setDomain only refreshes the controls: the weight shows as 3.0, and nothing is reported,
        // so the count below stays at the three edits.
        view.setDomain(new OptionalPayload(false, kg(3)));
        assertEquals("3.0", view.payloadValue.getText());
        assertFalse(view.enablePayload.isSelected());
        view.setDomain(new OptionalPayload(true, kg(4)));
        assertEquals("4.0", view.payloadValue.getText());
        assertEquals(3, reported.size());
    }

    @Test
    public void payloadWithCogValueAndScript() {
        DomainComponent node = part(DomainComponent.class, PayloadWithCog.KEY);
        // The injected PayloadWithCog default is disabled and writes no script.
        assertFalse(node.isEnabled());
        assertEquals("", script(node));
        // The third argument chooses the call: true (TCP as centre of gravity) gives set_payload,
        // and false gives set_payload_mass.
        assertEquals("set_payload(2.0)\n", script(new PayloadWithCog(true, kg(2), true)));
        assertEquals("set_payload_mass(2.0)\n", script(new PayloadWithCog(true, kg(2), false)));
        // Weights compare within a tolerance. 2 and 2.00009 differ by 0.00009 and count as equal,
        // while 2.0002 differs by 0.0002 and does not, so the tolerance lies between the two.
        assertEquals(new PayloadWithCog(true, kg(2), true), new PayloadWithCog(true, kg(2.00009), true));
        assertNotEquals(new PayloadWithCog(true, kg(2), true), new PayloadWithCog(true, kg(2.0002), true));
    }

    @Test
    public void payloadWithCogPersistence() {
        DataModel dataModel = new DataModel();
        PersistComponent persistence = part(PersistComponent.class, PayloadWithCog.KEY);
        persistence.serialize(new PayloadWithCog(false, kg(2), true), dataModel);
        // A disabled node writes nothing under payload, and reading that back gives the default
        // node.
        assertFalse(dataModel.isSet("payload"));
        assertEquals(new PayloadWithCog(), persistence.deserializer(dataModel));

        PayloadWithCog set = new PayloadWithCog(true, kg(2), false);
        assertEquals(set, readBack(PayloadWithCog.KEY, set));

        // A payload value with nothing else set reads as enabled, with TCP as centre of gravity.
        dataModel.set("payload", 1.25);
        assertEquals(new PayloadWithCog(true, kg(1.25), true), persistence.deserializer(dataModel));
    }

    @Test
    public void payloadWithCogScreen() {
        ViewComponent screen = screen(PayloadWithCog.KEY);
        Container view = screen.asComponent();
        // The screen's controls are looked up by their component names.
        JCheckBox setPayload = named(view, PayloadWithCogView.PAYLOAD_CHECKBOX_ID);
        JCheckBox tcpAsCog = named(view, PayloadWithCogView.USE_TCP_AS_COG);
        JTextField weight = named(view, PayloadWithCogView.PAYLOAD);
        assertEquals("Set total payload", setPayload.getText());
        assertEquals("Use active TCP as center of gravity", tcpAsCog.getText());
        assertFalse(weight.isEnabled());

        setPayload.setSelected(true);
        // Checking the box reports at once, with zero weight and TCP as centre of gravity already
        // on, and enables both other controls.
        assertEquals(List.of(new PayloadWithCog(true, Weight.ZERO, true)), reported);
        assertTrue(weight.isEnabled());
        assertTrue(tcpAsCog.isEnabled());

        weight.setText("2");
        weight.postActionEvent();
        // The second action event carries the same text and reports nothing, so only a changed
        // value is reported.
        weight.postActionEvent();
        assertEquals(List.of(new PayloadWithCog(true, Weight.ZERO, true), new PayloadWithCog(true, kg(2), true)), reported);

        tcpAsCog.setSelected(false);
        assertEquals(new PayloadWithCog(true, kg(2), false), reported.get(2));
        assertEquals("set_payload_mass(2.0)\n", script(reported.get(2)));
        assertEquals(3, reported.size());

        // setDomain never reports, so the count stays at three, and the checkbox follows the node
        // it is given.
        screen.setDomain(new PayloadWithCog());
        screen.setDomain(new PayloadWithCog(true, kg(1), false));
        assertFalse(tcpAsCog.isSelected());
        assertEquals(3, reported.size());
    }
}
