package signin;

import android.view.View;

import testing.AppRun;

/** Taps as a user makes them: util.ClickUtils lets through one tap each 500 ms of the system clock. */
final class Taps {

    private Taps() {
    }

    /** Waits out the tap interval, taps the view and lets the app settle. */
    static void tap(View v) {
        AppRun.pause();
        v.performClick();
        AppRun.settle();
    }
}
