// Stand-in for Cling UPnP (org.fourthline.cling.model.meta): a device found on the network. There
// is no network discovery here, so one exists only where code makes it.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device {
    public RemoteDevice(DeviceType type) {
        super(type);
    }
}
