/*
 * Holds one process-wide TaskExecutor session. getInstance creates the single instance on its
 * first call, and getValue returns null until setSession has been called.
 */
package app.upnp.state;

import task.TaskExecutor;

public class CurrentSession implements SessionProvider<TaskExecutor> {

    private static CurrentSession instance;
    private TaskExecutor session;


    private CurrentSession() {

    }

    public static CurrentSession getInstance() {

        if (instance == null)
            instance = new CurrentSession();

        return instance;
    }

    @Override
    public TaskExecutor getValue() {
        return session;
    }

    public void setSession(TaskExecutor session) {
        this.session = session;
    }
}
