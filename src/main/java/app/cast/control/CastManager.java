package app.cast.control;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.UDADeviceType;

/**
 * Casting to a UPnP media renderer.
 */
public class CastManager {

    /**
     * The device type a renderer announces: urn:schemas-upnp-org:device:MediaRenderer:1.
     */
    public static final DeviceType MEDIA_RENDERER_TYPE = new UDADeviceType("MediaRenderer");
}
