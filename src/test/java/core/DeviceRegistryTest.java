/*
 * Tests the process-wide DeviceRegistry singleton directly and through DeviceEventListener, which
 * turns UPnP remote-device callbacks into registry entries and DeviceChangeListener notices.
 * Because the registry is shared, tearDown clears its entries after each test so no test sees
 * another's devices. The bridge appends added or removed in call order, and the second test
 * compares that log with the sequence of device callbacks it made.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDADeviceType;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.cast.control.CastManager;
import app.device.DeviceEventListener;
import app.upnp.listener.DeviceChangeListener;
import app.upnp.state.DeviceRegistry;
import app.upnp.state.DeviceSelection;

/** app.upnp.state.DeviceRegistry kept in step by app.device.DeviceEventListener. */
public class DeviceRegistryTest {

    private final List<String> told = new ArrayList<>();
    /**
     * Bridge handed to DeviceEventListener; its log shows which callbacks the listener passed on.
     */
    private final DeviceChangeListener bridge = new DeviceChangeListener() {
        @Override
        public void onDeviceAdded(DeviceSelection device) {
            told.add("added");
        }

        @Override
        public void onDeviceRemoved(DeviceSelection device) {
            told.add("removed");
        }
    };

    @After
    public void tearDown() {
        DeviceRegistry.getInstance().getEntries().clear();
    }

    @Test
    public void registryFindsByDeviceSkipsNullDevicesAndUnregisters() {
        DeviceRegistry registry = DeviceRegistry.getInstance();
        // Lookup matches the device instance: a second RemoteDevice built the same way is not
        // found, and the entry holding a null device is passed over.
        RemoteDevice device = new RemoteDevice(CastManager.MEDIA_RENDERER_TYPE);
        DeviceSelection empty = new DeviceSelection(null);
        DeviceSelection selection = new DeviceSelection(device);
        registry.register(empty);
        registry.register(selection);

        assertSame(selection, registry.findSelection(device));
        assertNull(registry.findSelection(new RemoteDevice(CastManager.MEDIA_RENDERER_TYPE)));
        registry.unregister(selection);
        assertNull(registry.findSelection(device));
        // Unregistering removes only that selection; the null-device entry remains, leaving one.
        assertEquals(1, registry.getEntries().size());
    }

    @Test
    public void listenerRegistersRenderersAndDropsThemOnRemovalOrFailure() {
        DeviceEventListener listener = new DeviceEventListener();
        listener.setBridge(bridge);
        RemoteDevice tv = new RemoteDevice(CastManager.MEDIA_RENDERER_TYPE);
        // Both tv and box have a MediaRenderer device type and are registered; the MediaServer
        // device is ignored, giving two entries.
        RemoteDevice box = new RemoteDevice(new UDADeviceType("MediaRenderer"));
        RemoteDevice server = new RemoteDevice(new UDADeviceType("MediaServer"));

        listener.remoteDeviceAdded(null, tv);
        listener.remoteDeviceAdded(null, box);
        listener.remoteDeviceAdded(null, server);
        DeviceRegistry registry = DeviceRegistry.getInstance();
        assertEquals(2, registry.getEntries().size());
        assertSame(tv, registry.findSelection(tv).getDevice());
        assertNull(registry.findSelection(server));

        // An update neither adds nor notifies; removal and discovery failure each drop a renderer
        // and report removed, while removing the never-registered server reports nothing.
        listener.remoteDeviceUpdated(null, tv);
        listener.remoteDeviceRemoved(null, tv);
        listener.remoteDeviceDiscoveryFailed(null, box, new Exception());
        listener.remoteDeviceRemoved(null, server);
        assertTrue(registry.getEntries().isEmpty());
        assertEquals(List.of("added", "added", "removed", "removed"), told);
    }

    @Test
    public void withoutBridgeNothingIsRegisteredOrRemoved() {
        DeviceEventListener listener = new DeviceEventListener();
        RemoteDevice tv = new RemoteDevice(CastManager.MEDIA_RENDERER_TYPE);
        listener.remoteDeviceAdded(null, tv);
        assertTrue(DeviceRegistry.getInstance().getEntries().isEmpty());

        DeviceSelection selection = new DeviceSelection(tv);
        DeviceRegistry.getInstance().register(selection);
        listener.remoteDeviceRemoved(null, tv);
        assertSame(selection, DeviceRegistry.getInstance().findSelection(tv));
        assertTrue(told.isEmpty());
    }
}
