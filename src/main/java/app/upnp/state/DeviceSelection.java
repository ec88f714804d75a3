/*
 * Wraps one UPnP device, fixed at construction, with a selection flag that setSelected changes.
 */
package app.upnp.state;

import org.fourthline.cling.model.meta.Device;

public class DeviceSelection implements DeviceHolder<Device> {

    private Device device;
    private boolean selected;

    public DeviceSelection(Device device) {
        this.device = device;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
