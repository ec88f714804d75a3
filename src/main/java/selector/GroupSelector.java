package selector;

/**
 * A selector of grouped string items; it raises app.callback.GroupSelectCallback.
 */
public interface GroupSelector {
}
