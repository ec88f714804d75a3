// Stand-in for Cling UPnP (org.fourthline.cling.model.meta): a UPnP device, reduced to its type.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public abstract class Device {
    private final DeviceType type;

    protected Device(DeviceType type) {
        this.type = type;
    }

    public DeviceType getType() {
        return type;
    }
}
