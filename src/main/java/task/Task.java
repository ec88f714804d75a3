package task;

/**
 * A unit of work handed to a TaskExecutor, which runs it.
 */
public interface Task extends Runnable {
}
