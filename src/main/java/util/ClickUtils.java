package util;

import android.os.SystemClock;

/**
 * Guards click handlers against rapid repeat taps.
 */
public class ClickUtils {

    /**
     * Taps closer together than this, in milliseconds, count as one.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * True when the click may go ahead: the first click, or one at least MIN_CLICK_INTERVAL after
     * the last accepted click. An accepted click restarts the interval; a rejected one does not.
     */
    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
