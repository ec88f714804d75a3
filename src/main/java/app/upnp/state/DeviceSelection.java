package app.upnp.state;

import org.fourthline.cling.model.meta.b_2;

/**
 * Pairs one device with a selection flag that starts false.
 */
public class DeviceSelection implements SearchHistoryManager<b_2> {

    private b_2 device;
    private boolean selected;

    public DeviceSelection(b_2 device) {
        this.device = device;
    }

    @Override
    public b_2 getDevice() {
        return device;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
