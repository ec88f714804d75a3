// Stand-in for Cling UPnP (org.fourthline.cling.model.types): a device type in the UPnP forum's
// namespace, e.g. MediaRenderer.
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {
    public static final String DEFAULT_NAMESPACE = "schemas-upnp-org";

    public UDADeviceType(String type) {
        super(DEFAULT_NAMESPACE, type, 1);
    }

    public UDADeviceType(String type, int version) {
        super(DEFAULT_NAMESPACE, type, version);
    }
}
