/*
 * Turns cling registry callbacks for remote devices into additions and removals of DeviceSelection
 * entries in the shared DeviceRegistry singleton, and forwards each change to the bridge listener.
 * Only devices whose type equals CastManager.MEDIA_RENDERER_TYPE are added. Removal and failed
 * discovery both look up the stored selection and drop it. Nothing is registered or removed until
 * setBridge has supplied a non-null bridge.
 */
package app.device;

import org.fourthline.cling.model.meta.RemoteDevice;

import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

import org.fourthline.cling.model.meta.Device;

import app.cast.control.CastManager;
import app.upnp.listener.DeviceChangeListener;
import app.upnp.state.DeviceRegistry;
import app.upnp.state.DeviceSelection;

public class DeviceEventListener extends DefaultRegistryListener {

	private DeviceChangeListener bridge;

	@Override
	public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
		onDeviceAdded(device);
	}

	@Override
	public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
		onDeviceRemoved(device);
	}

	/**
	 * A device whose discovery fails is handled the same as a removed one, so any selection it
	 * left in the registry is dropped.
	 */
	@Override
	public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
		onDeviceRemoved(device);
	}

	@Override
	public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {

	}

	@Override
	public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {

	}

	public void setBridge(DeviceChangeListener bridge) {
		this.bridge = bridge;
	}

	private void onDeviceAdded(Device device) {
		if (!device.getType().equals(CastManager.MEDIA_RENDERER_TYPE))
			return;
		if (bridge != null) {
			DeviceSelection deviceSelection = new DeviceSelection(device);
			DeviceRegistry.getInstance().register(deviceSelection);
			bridge.onDeviceAdded(deviceSelection);
		}
	}

	/**
	 * Acts only when a selection is found for the device, so a device that was never added ends at
	 * the null check without a bridge call.
	 */
	public void onDeviceRemoved(Device device) {
		if (bridge != null) {
			DeviceSelection selection = DeviceRegistry.getInstance().findSelection(device);
			if (selection != null) {
				DeviceRegistry.getInstance().unregister(selection);
				bridge.onDeviceRemoved(selection);
			}
		}
	}
}
