package callback;

/**
 * The callback a TaskExecutor reports its tasks to.
 */
public interface TaskCallback {
}
