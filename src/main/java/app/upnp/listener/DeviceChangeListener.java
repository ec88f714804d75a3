package app.upnp.listener;

import app.upnp.state.DeviceSelection;

/**
 * Told when a media renderer appears on the network or goes away.
 */
public interface DeviceChangeListener {

    void onDeviceAdded(DeviceSelection device);

    void onDeviceRemoved(DeviceSelection device);
}
