package selector;

/**
 * A selector of a list of string items; it raises app.callback.ListSelectCallback.
 */
public interface ListSelector {
}
