package util;

import android.util.Log;

/**
 * The app's log helper. Every message goes to logcat under one tag (or the caller's tag), and
 * nothing is written once setLogEnabled(false) has been called. Messages may be any object;
 * null prints as "null".
 */
public class Logger {

    private static final String TAG = "Logger";
    private static volatile boolean logEnabled = true;

    private Logger() {
    }

    /**
     * Turns all output on or off for the whole process.
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void log(Object msg) {
        if (logEnabled) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void logWithTag(String tag, Object msg) {
        if (logEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debug(Object msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        if (logEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(Object msg) {
        if (logEnabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(Object msg) {
        error(TAG, msg);
    }

    public static void error(String tag, Object msg) {
        if (logEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs the stack of the calling thread, so a log line shows how the caller was reached.
     */
    public static void printStackTrace() {
        if (logEnabled) {
            Log.d(TAG, Log.getStackTraceString(new Throwable("stack trace")));
        }
    }
}
