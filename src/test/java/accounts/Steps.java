package accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testing.AppRun;

/** Small steps the account-screen tests share. */
final class Steps {

    private Steps() {
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    static void returnTo(Activity parent, Activity child) {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " did not finish:\n" + AppRun.text(child));
        }
        ShadowActivity c = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        AppRun.settle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types a six-digit code into the verify screen's boxes, one digit a box. */
    static void typeCode(Activity verify, String code) {
        int[] boxes = {R.id.layout_verity_code_edit1, R.id.layout_verity_code_edit2, R.id.layout_verity_code_edit3,
                R.id.layout_verity_code_edit4, R.id.layout_verity_code_edit5, R.id.layout_verity_code_edit6};
        for (int i = 0; i < boxes.length; i++) {
            type(verify, boxes[i], String.valueOf(code.charAt(i)));
        }
        AppRun.settle();
    }

    static void clear(Activity verify) {
        int[] boxes = {R.id.layout_verity_code_edit6, R.id.layout_verity_code_edit5, R.id.layout_verity_code_edit4,
                R.id.layout_verity_code_edit3, R.id.layout_verity_code_edit2, R.id.layout_verity_code_edit1};
        for (int b : boxes) {
            type(verify, b, "");
        }
    }

    /** Clicks a view, as a user would after a pause (the app ignores taps closer than half a second). */
    static void tap(Activity a, int id) {
        AppRun.forgetLastTap();
        a.findViewById(id).performClick();
        AppRun.settle();
    }

    /**
     * Lets a running resend countdown (60 s, a tick every 100 ms) run out on the looper's clock at
     * once; the view then offers to resend. Returns what it shows.
     */
    static String runOutCountdown(Activity a, int timeView) {
        TextView v = a.findViewById(timeView);
        until("the countdown never started (no token came)", () -> !v.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        if (!v.isEnabled()) {
            throw new AssertionError("countdown still running: " + v.getText());
        }
        return v.getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the view shows exactly that text. */
    static void shows(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        until("expected \"" + text + "\", shown \"" + v.getText() + "\"", () -> text.contentEquals(v.getText()));
    }

    /** Waits for the app's answer to show as a toast with that text. */
    static void toastShows(String text) {
        until("toast \"" + text + "\" not shown; last: " + toast(), () -> text.equals(toast()));
    }

    /**
     * The next screen the app opens, once it is of the given type: requests to the stand-in may
     * outlast one settle (a busy machine), so this follows and settles again for up to 20 s.
     */
    static Activity next(AppRun run, Class<? extends Activity> type) {
        Activity a = run.follow();
        for (int i = 0; i < 80 && (a == null || a.getClass() != type); i++) {
            sleep();
            AppRun.settle();
            a = run.follow();
        }
        if (a == null || a.getClass() != type) {
            throw new AssertionError("expected " + type.getSimpleName() + ", shown: "
                    + (a == null ? "nothing" : a.getClass().getSimpleName() + "\n" + AppRun.text(a)));
        }
        return a;
    }

    /** Waits (settling the app) until the condition holds, for up to 20 s. */
    static void until(String what, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            sleep();
            AppRun.settle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError(what);
        }
    }

    /** The last code the stand-in "sent" to an address, once it has been sent. */
    static String code(AppRun run, String address) {
        until("no code sent to " + address, () -> run.backend.state().lastCodeSentTo(address) != null);
        return run.backend.state().lastCodeSentTo(address);
    }

    private static void sleep() {
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Signed in through the log-in screen as the seeded user with a company; the portal's main screen. */
    static Activity signIn(AppRun run) {
        Activity a = loginScreen(run);
        type(a, R.id.login_username, "13800000000");
        type(a, R.id.login_password, "Passw0rd!");
        a.findViewById(R.id.portal_domain_login_agree_service_privacy_check).performClick();
        tap(a, R.id.login_bt);
        return next(run, com.galrenex.system.portal.ui.main.PortalMainActivity.class);
    }

    /** Signed in as the seeded user, the "Me" tab, then Settings. */
    static Activity settings(AppRun run) {
        Activity main = signIn(run);
        tap(main, R.id.portal_main_my_bt);
        tap(main, R.id.portal_my_setting);
        return next(run, com.galrenex.system.portal.ui.setting.PortalSettingActivity.class);
    }

    /** The launcher, privacy consent agreed to, and on to the log-in screen. */
    static Activity loginScreen(AppRun run) {
        Activity a = run.launch();
        if (AppRun.dialog() != null) {
            AppRun.click(a, a.getString(R.string.privacy_dialog_agree));
        }
        return next(run, com.galrenex.system.training.ui.login.LoginActivity.class);
    }
}
