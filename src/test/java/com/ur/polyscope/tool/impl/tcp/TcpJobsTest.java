/*
 * Exercises the TCP services the bundle binds into the host's injector. It covers adding, updating
 * and removing TCPs by key through TCPContributionModel and TCPContributed, the list TCPModel
 * shows, driver TCPConfigurations, the persisted form of a TCP reference and of contributor info,
 * and the list cell renderer. The same key under the test class and under String.class names
 * different TCPs. TCPService's beginLoadingInstallation and endLoadingInstallation bracket an
 * installation load. In between, new TCPs are held out of the list and edits to TCPs that existed
 * before are ignored; ending the load registers the held TCPs.
 */
package com.ur.polyscope.tool.impl.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ur.host.HostProgram;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.urcap.TCPContributed;
import com.ur.polyscope.tcp.urcap.TcpConfigurationFactory;
import com.ur.polyscope.tcp.urcap.TcpReAddable;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.domain.tcp.IllegalTCPNameException;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.tcp.TCPAlreadyAddedException;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;
import com.ur.urcap.api.domain.tcp.TCPModel;
import com.ur.urcap.api.domain.tcp.TCPNotFoundException;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TcpJobsTest {
    private HostProgram host;
    private TCPContributionModel model;
    /**
     * Used only to begin and end installation loading, which changes how the model treats edits.
     */
    private TCPService tcpService;

    @Before
    public void start() throws Exception {
        host = new HostProgram();
        model = host.injector().getInstance(TCPContributionModel.class);
        tcpService = host.injector().getInstance(TCPService.class);
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Builds a pose whose x in metres is the only varying part (y 0, z 0.1, rz 1.5 rad), so x
     * tells TCPs apart and drives the range checks.
     */
    private static Pose pose(double x) {
        return new PoseFactory().createPose(x, 0, 0.1, 0, 0, 1.5, Length.Unit.M, Angle.Unit.RAD);
    }

    private static double x(TCP tcp) {
        return tcp.getOffset().getPosition().getX(Length.Unit.M);
    }

    /**
     * Display names of the TCPs in TCPModel, in its order, which shows what is actually
     * registered.
     */
    private List<String> listedNames() {
        List<String> names = new ArrayList<>();
        host.injector().getInstance(TCPModel.class).getTCPs().forEach(tcp -> names.add(tcp.getDisplayName()));
        return names;
    }

    @Test
    public void addTCPByKeyForTheCallingClass() {
        TCP tcp = model.addTCP("key", "gripper_tip", pose(0.2));
        assertEquals("gripper_tip", tcp.getDisplayName());
        assertEquals(0.2, x(tcp), 1e-9);
        assertEquals(1.5, tcp.getOffset().getRotation().getRZ(Angle.Unit.RAD), 1e-9);
        assertEquals(tcp, model.getTCP("key"));
        // A key added through the model is not visible under String.class, so keys are kept per
        // contributing class.
        assertNull(host.injector().getInstance(TCPContributed.class).getTCP("key", String.class));
    }

    @Test
    public void addTCPRules() {
        TCPContributed contributed = host.injector().getInstance(TCPContributed.class);
        contributed.addTCP("key", "tip", pose(0), String.class);
        assertEquals("tip", contributed.getTCP("key", String.class).getDisplayName());
        assertNull(model.getTCP("key"));
        // Adding the same key again for the same class throws, even with a different name.
        assertThrows(TCPAlreadyAddedException.class, () -> contributed.addTCP("key", "tip2", pose(0), String.class));
        assertThrows(IllegalTCPNameException.class, () -> model.addTCP("other", "1tip", pose(0)));
        // Names that start with a digit are rejected, and so is this 16-character name.
        assertThrows(IllegalTCPNameException.class, () -> model.addTCP("other", "a234567890123456", pose(0)));
        // The offset is range checked: x of 0.6 m here and 0.51 m in updateTCP are rejected, while
        // 0.3 m is accepted. A failed add registers nothing.
        assertThrows(IllegalArgumentException.class, () -> model.addTCP("other", "tip3", pose(0.6)));
        assertNull(model.getTCP("other"));

        // The unkeyed addTCP on the implementation puts a TCP in the list, after tip in insertion
        // order, but it cannot be fetched by key.
        TCP unkeyed = ((TCPContributionModelImpl) model).addTCP("loose", pose(0));
        assertEquals("loose", unkeyed.getDisplayName());
        assertEquals(List.of("tip", "loose"), listedNames());
        assertNull(model.getTCP("loose"));
    }

    @Test
    public void updateTCP() {
        TCP tcp = model.addTCP("key", "tip", pose(0.1));
        // The update changes the same TCP object in place, so the earlier reference sees the new
        // x.
        model.updateTCP("key", pose(-0.3));
        assertEquals(-0.3, x(tcp), 1e-9);
        assertThrows(TCPNotFoundException.class, () -> model.updateTCP("unknown", pose(0)));
        assertThrows(IllegalArgumentException.class, () -> model.updateTCP("key", pose(0.51)));

        // Once an installation starts loading, updating a TCP that was added before is ignored
        // without an exception, so x stays at -0.3.
        tcpService.beginLoadingInstallation();
        model.updateTCP("key", pose(0.4));
        assertEquals(-0.3, x(tcp), 1e-9);
    }

    @Test
    public void removeTCP() {
        model.addTCP("key", "tip", pose(0));
        model.addTCP("key2", "tip2", pose(0));
        // Removing takes the TCP out of both key lookup and the list. Removing it again throws
        // TCPNotFoundException.
        model.removeTCP("key");
        assertNull(model.getTCP("key"));
        assertEquals(List.of("tip2"), listedNames());
        assertThrows(TCPNotFoundException.class, () -> model.removeTCP("key"));
    }

    @Test
    public void tcpsAddedWhileAnInstallationLoadsAreRegisteredWhenItEnds() {
        tcpService.beginLoadingInstallation();
        // A TCP added during a load is not yet resolvable or listed, but it can already be looked
        // up and updated by key.
        TCPImpl added = (TCPImpl) model.addTCP("key", "tip", pose(0.1));
        assertFalse(added.isResolvable());
        assertEquals("tip", added.getDisplayName());
        TCPImpl found = (TCPImpl) model.getTCP("key");
        assertEquals("tip", found.getDisplayName());
        model.updateTCP("key", pose(0.2));
        assertEquals(0.2, x(found), 1e-9);
        // A TCP added and removed within the same load leaves nothing behind.
        model.addTCP("dropped", "other", pose(0));
        model.removeTCP("dropped");
        assertNull(model.getTCP("dropped"));
        assertEquals(List.of(), listedNames());

        // Ending the load registers the held TCP. Both references resolve and carry the update
        // made during the load, x 0.2.
        tcpService.endLoadingInstallation();
        assertTrue(added.isResolvable());
        assertTrue(found.isResolvable());
        assertEquals(0.2, x(added), 1e-9);
        assertEquals(List.of("tip"), listedNames());
    }

    @Test
    public void tcpModelListsTheRegisteredTCPsInOrder() {
        assertEquals(List.of(), listedNames());
        model.addTCP("b", "second", pose(0));
        model.addTCP("a", "first", pose(0));
        // The list keeps insertion order rather than key or name order: adding b then a gives
        // second, first.
        assertEquals(List.of("second", "first"), listedNames());
    }

    @Test
    public void driverTcpConfiguration() {
        TcpConfigurationFactory factory = host.injector().getInstance(TcpConfigurationFactory.class);
        TCPConfiguration configuration = factory.createTCPConfiguration(String.class, "gripper");
        configuration.setTCP("tip", pose(0.1));
        assertEquals("tip", configuration.getTCP().getDisplayName());
        // Calling setTCP again replaces the configuration's TCP rather than adding one, so only
        // tip2 is listed.
        configuration.setTCP("tip2", pose(0.2));
        assertEquals("tip2", configuration.getTCP().getDisplayName());
        assertEquals(List.of("tip2"), listedNames());
        configuration.updateTCP(pose(0.3));
        assertEquals(0.3, x(configuration.getTCP()), 1e-9);

        ((TcpReAddable) configuration).removeReAddableTCP();
        // removeReAddableTCP clears the TCP but keeps its data: reAddTCP brings it back with the
        // updated x of 0.3.
        assertNull(configuration.getTCP());
        ((TcpReAddable) configuration).reAddTCP();
        assertEquals(0.3, x(configuration.getTCP()), 1e-9);
        // A new configuration with the same class and name sees the same TCP, and one with a null
        // name sees none.
        assertEquals(configuration.getTCP(), factory.createTCPConfiguration(String.class, "gripper").getTCP());
        assertNull(factory.createTCPConfiguration(String.class, null).getTCP());

        // removeTCP also takes the TCP out of the list.
        configuration.removeTCP();
        assertNull(configuration.getTCP());
        assertEquals(List.of(), listedNames());
    }

    @Test
    public void driverTcpConfigurationWhileAnInstallationLoads() {
        // During a load, setTCP and updateTCP on a configuration whose TCP existed before are
        // refused with a logged warning, leaving the name and pose unchanged.
        TCPConfiguration configuration = host.injector().getInstance(TcpConfigurationFactory.class)
                .createTCPConfiguration(String.class, null);
        configuration.setTCP("tip", pose(0.1));
        List<String> warnings = new ArrayList<>();
        // The handler on the NotifyOnInvalidAction logger is removed before the assertions, so it
        // is not left attached when one of them fails.
        Logger log = Logger.getLogger(NotifyOnInvalidAction.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                warnings.add(record.getLevel() + " " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        log.addHandler(handler);
        tcpService.beginLoadingInstallation();
        configuration.setTCP("tip2", pose(0.2));
        configuration.updateTCP(pose(0.3));
        log.removeHandler(handler);
        assertEquals("tip", configuration.getTCP().getDisplayName());
        assertEquals(0.1, x(configuration.getTCP()), 1e-9);
        // Only the last captured record is compared, so any other records logged during the two
        // calls don't affect the result.
        assertEquals("WARNING It is not allowed to modify the existing (persisted) TCP 'tip' while loading an installation",
                warnings.get(warnings.size() - 1));
    }

    @Test
    public void savedTCPReadsBackByName() {
        TCPImpl tcp = (TCPImpl) model.addTCP("key", "tip", pose(0));
        PersistWriter writer = new PersistWriter();
        tcp.write(writer, "tool");
        // A TCP is written as a reference: just the key it was given and its display name, with no
        // pose.
        assertEquals("<TCP key=\"tool\" name=\"tip\"></TCP>", writer.toString());

        // The bundle binds one ValueParser, so the first element of the Set is the TCP parser.
        ValueParser<?> parser = host.components(ValueParser.class).iterator().next();
        PersistReader reader = new PersistReader(writer.toString());
        assertTrue(parser.canRead("TCP"));
        assertFalse(parser.canRead("ContributorInfo"));
        assertEquals("tool", parser.readKey(reader));
        assertEquals(tcp, parser.readValue(reader));

        // A reference whose name matches no registered TCP still reads. The result is an
        // unresolvable TCP that keeps the name and has a null offset.
        TCPImpl missing = (TCPImpl) parser.readValue(new PersistReader("<TCP key=\"k\" name=\"gone\"/>"));
        assertFalse(missing.isResolvable());
        assertEquals("gone", missing.getDisplayName());
        assertNull(missing.getOffset());
    }

    @Test
    public void contributorInfoRoundTrip() {
        TCPContributorInfoPersister persister = host.injector().getInstance(TCPContributorInfoPersister.class);
        PersistWriter writer = new PersistWriter();
        // Round trip of owner id, id and owner display name through PersistWriter and
        // PersistReader.
        persister.write(writer, new TCPContributorInfoImpl("owner", "id", "Owner - Vendor"));
        ContributorInfo info = persister.read(new PersistReader(writer.toString()));
        assertEquals("owner", info.getOwnerId());
        assertEquals("id", info.getId());
        assertEquals("Owner - Vendor", info.getOwnerDisplayName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cellRendererShowsTCPsAndFlagsUnresolvedOnes() {
        // The bundle binds one ElementCellRenderer, so the first element is the TCP renderer. The
        // unchecked suppression covers this raw-to-generic assignment.
        ElementCellRenderer<TCP> renderer = host.components(ElementCellRenderer.class).iterator().next();
        TCP tcp = model.addTCP("key", "tip", pose(0));
        assertTrue(renderer.supportsType(tcp));
        assertFalse(renderer.supportsType("tip"));
        JLabel label = new JLabel();
        renderer.renderElement(label, new JList<>(), tcp);
        assertEquals("tip", label.getText());
        assertFalse(renderer.hasError(tcp));
        // Once the TCP is removed, the renderer flags that same object as an error.
        model.removeTCP("key");
        assertTrue(renderer.hasError(tcp));
    }
}
