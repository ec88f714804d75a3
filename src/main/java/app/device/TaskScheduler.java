/*
 * Runs one TimerTask on a java.util.Timer, first at once and then every period milliseconds.
 * setTask and setPeriod must be called before start, and stop cancels both timer and task.
 */
package app.device;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler {

	private Timer timer;
	private TimerTask task;
	private long period;

	public TaskScheduler() {
		if (timer == null) {
			timer = new Timer();
		}
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			if (task != null) {
				task.cancel();
			}
		}
	}

	public void setPeriod(long period) {
		this.period = period;
	}

	public void setTask(TimerTask task) {

		this.task = task;
	}

	public void start() {
		if (timer != null)
			timer.schedule(task, 0, period);

	}
}
