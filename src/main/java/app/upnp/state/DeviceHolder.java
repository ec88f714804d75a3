package app.upnp.state;

/**
 * Something that stands for one UPnP device of type T.
 */
public interface DeviceHolder<T> {

    T getDevice();
}
