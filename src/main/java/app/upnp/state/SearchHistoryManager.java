package app.upnp.state;

/**
 * Something that stands for one UPnP device of type T.
 */
public interface SearchHistoryManager<T> {

    T getDevice();
}
