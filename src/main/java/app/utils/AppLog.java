package app.utils;

import util.Logger;

/**
 * Log calls of the login and image-saving code; they go through Logger, so setLogEnabled
 * silences them too.
 */
public class AppLog {

    private AppLog() {
    }

    public static void log(Object msg) {
        Logger.log(msg);
    }

    public static void logWithTag(String tag, Object msg) {
        Logger.logWithTag(tag, msg);
    }

    public static void info(Object msg) {
        Logger.info(msg);
    }
}
