package app.net.payload;

import util.Logger;

/**
 * Reports a failure that the caller swallows, with the class and method it happened in.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable error, String className, String methodName) {
        Logger.error("ErrorReporter", className + "." + methodName + ": " + error);
    }
}
