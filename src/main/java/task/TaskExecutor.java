/*
 * Contract for submitting tasks as Futures, clearing them, and exposing their callback.
 */
package task;

import java.util.concurrent.Future;

import callback.TaskCallback;

/**
 * 任务执行器
 */
public interface TaskExecutor {
    Future submit(final Task task);

    void clear();

    TaskCallback getCallback();
}
