package signin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import testing.AppRun;

/** Taps as a user makes them: util.ClickUtils lets through one tap each 500 ms of the system clock. */
final class Taps {

    private Taps() {
    }

    /** Waits out the tap interval, taps the view and lets the app settle. */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        AppRun.settle();
    }

    /** Same, for the shown view with that text (in the shown dialog first). */
    static void tap(android.app.Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRun.click(a, text);
    }

    /** The runtime permissions the app declares, granted as a user who allowed them once. */
    static void grantPermissions() {
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }
}
