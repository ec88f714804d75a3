package app.upnp.state;

/**
 * The outcome of one UPnP action call, carrying a value of type T (ActionRequest and ActionResult
 * implement it). It declares no members: each implementer keeps what its constructors take.
 */
public interface ActionResponse<T> {
}
