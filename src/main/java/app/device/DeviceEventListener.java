package app.device;

import eb.g_2;

import lb.a_2;
import lb.c_2;

import org.fourthline.cling.model.meta.b_2;

import app.cast.control.CastManager;
import app.upnp.listener.DeviceChangeListener;
import app.upnp.state.DeviceRegistry;
import app.upnp.state.DeviceSelection;

/**
 * Passes media renderer additions and removals to the bridge and keeps DeviceRegistry in step with
 * what the bridge was told.
 */
public class DeviceEventListener extends a_2 {

	private DeviceChangeListener bridge;

	@Override
	public void a(c_2 registry, g_2 device) {
		onDeviceAdded(device);
	}

	@Override
	public void c(c_2 registry, g_2 device) {
		onDeviceRemoved(device);
	}

	/**
	 * A failed device takes the removal path, so its selection is dropped.
	 */
	@Override
	public void f(c_2 registry, g_2 device, Exception ex) {
		onDeviceRemoved(device);
	}

	@Override
	public void h(c_2 registry, g_2 device) {

	}

	@Override
	public void d(c_2 registry, g_2 device) {

	}

	public void setBridge(DeviceChangeListener bridge) {
		this.bridge = bridge;
	}

	private void onDeviceAdded(b_2 device) {
		if (!device.u().equals(CastManager.MEDIA_RENDERER_TYPE))
			return;
		// With no bridge set nothing is registered, so a later removal finds no selection and does
		// nothing.
		if (bridge != null) {
			DeviceSelection deviceSelection = new DeviceSelection(device);
			DeviceRegistry.getInstance().register(deviceSelection);
			bridge.onDeviceAdded(deviceSelection);
		}
	}

	public void onDeviceRemoved(b_2 device) {
		if (bridge != null) {
			DeviceSelection selection = DeviceRegistry.getInstance().findSelection(device);
			if (selection != null) {
				DeviceRegistry.getInstance().unregister(selection);
				bridge.onDeviceRemoved(selection);
			}
		}
	}
}
