package app.upnp.state;

/**
 * A source of a single value; CurrentSession supplies its TaskExecutor through it.
 */
public interface SessionProvider<T> {

    public T getValue();
}
