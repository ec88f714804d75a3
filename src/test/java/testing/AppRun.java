package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrenex.system.health.pass.HealthCheckPresenter;
import com.galrenex.system.portal.ui.main.workBench.PortalWorkBenchFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.PortalBackend;
import component.PortalBaseUrl;

/**
 * Runs the app under Robolectric against the backend stand-in: starts the stand-in, points the
 * app's base-URL setting at it, launches activities as the manifest declares them and as the app
 * starts them, and lets the main looper and the app's background requests settle.
 */
public final class AppRun {

    public final PortalBackend backend;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private Activity top;

    private AppRun() {
        forgetLastTap();
        backend = PortalBackend.start();
        System.setProperty(PortalBaseUrl.PROPERTY, backend.baseUrl());
    }

    public static AppRun start() {
        return new AppRun();
    }

    /**
     * util.ClickUtils lets one tap through each 500 ms of the system clock; its last tap time is
     * static and outlives a test while the clock starts again, so a new run forgets it.
     */
    public static void forgetLastTap() {
        try {
            java.lang.reflect.Field last = util.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        for (ActivityController<? extends Activity> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity that finished itself may refuse a second teardown
            }
        }
        System.clearProperty(PortalBaseUrl.PROPERTY);
        backend.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The runtime permissions the app asks for (location, camera, pictures), granted as a user who allowed them once. */
    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    /** The launcher activity, found the way the system finds it: MAIN/LAUNCHER in the manifest. */
    public Activity launch() {
        Context ctx = app();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        main.setClassName(ctx, found.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return open(main);
    }

    /** Creates, starts and resumes the activity an intent names, then lets it settle. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            controllers.add(c);
            top = c.get();
            settle();
            return top;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens, one after another, the activities the app asked to start; returns the last one shown. */
    public Activity follow() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                next.setComponent(next.resolveActivity(app().getPackageManager()));
            }
            open(next);
        }
        return top;
    }

    /**
     * A user's way in: the launcher, privacy consent, then the log-in screen filled in with a phone
     * number and password, agreement ticked and "log in" pressed; follows the app to the screen it
     * opens (the portal's main screen on success).
     */
    public Activity signIn(String phone, String password) {
        Activity a = launch();
        if (dialog() != null) {
            click(a, a.getString(com.galrenex.panwen.portal.prd.R.string.privacy_dialog_agree));
        }
        a = follow();
        ((TextView) a.findViewById(com.galrenex.panwen.portal.prd.R.id.login_username)).setText(phone);
        ((TextView) a.findViewById(com.galrenex.panwen.portal.prd.R.id.login_password)).setText(password);
        pause();
        a.findViewById(com.galrenex.panwen.portal.prd.R.id.portal_domain_login_agree_service_privacy_check).performClick();
        pause();
        a.findViewById(com.galrenex.panwen.portal.prd.R.id.login_bt).performClick();
        settle();
        return follow();
    }

    /** Signed in as the seeded user with a company (see stubs/backend/seed.json). */
    public Activity signIn() {
        return signIn("13800000000", "Passw0rd!");
    }

    /** The work bench's health-check presenter, the one its app tiles hand to AppLauncher.openApp. */
    public static HealthCheckPresenter workBenchPresenter(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PortalWorkBenchFragment) {
                try {
                    java.lang.reflect.Method m = PortalWorkBenchFragment.class.getDeclaredMethod("getHealthCheckPresenter");
                    m.setAccessible(true);
                    return (HealthCheckPresenter) m.invoke(f);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new AssertionError("no work bench");
    }

    public Activity top() {
        return top;
    }

    /** Recreates the last opened activity as a rotation would (state saved and handed to a new instance). */
    public Activity recreate() {
        top = controllers.get(controllers.size() - 1).recreate().get();
        settle();
        return top;
    }

    /**
     * Runs what is queued on the main looper and waits for the app's background requests until
     * nothing new arrives for a while; then lets delayed tasks come due, up to five seconds of the
     * looper's clock per call, so repeating timers (a banner, a countdown) don't hold it forever.
     */
    public static void settle() {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        long advanced = 0;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            boolean busy = !looper.isIdle() || component.ExamComponent.getHttpClient().dispatcher().runningCallsCount() > 0;
            looper.idle();
            quiet = busy ? 0 : quiet + 1;
            if (quiet >= 8) {
                Duration next = looper.getNextScheduledTaskTime().isZero() ? null
                        : Duration.ofMillis(Math.max(1, looper.getNextScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis()));
                if (next == null || advanced + next.toMillis() > 5000) {
                    return;
                }
                looper.idleFor(next);
                advanced += next.toMillis();
                // a timer tick that started nothing needs only one more look before the next one
                boolean started = !looper.isIdle() || component.ExamComponent.getHttpClient().dispatcher().runningCallsCount() > 0;
                quiet = started ? 0 : 7;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Settles until the condition holds, at most 40 times: work on the app's own threads (a scanner
     * decoding a picture, Glide decoding a fetched one) is not seen by settle().
     */
    public static void settleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts of the shown text views under a view, in layout order, one per line. */
    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    public static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.append(t.toString().trim()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first shown view under root whose text is exactly the given text. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the shown view with the given text in the activity or its shown dialog, then settles;
     * as a finger does, the tap lands on the nearest clickable view holding the text.
     */
    public static void click(Activity a, String text) {
        Dialog d = dialog();
        View v = d != null ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null) {
            v = find(a.getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\":\n" + text(a));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        pause();
        v.performClick();
        settle();
    }

    /** Lets 600 ms of the looper's clock pass, as between a person's taps (util.ClickUtils drops taps closer than 500 ms). */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Shows the QR scanner (CaptureTrainingActivity) a picture from the album as a user does: taps
     * "Album", answers the album pick as the gallery does (a media Uri whose content is the picture
     * as a PNG), and waits while the scanner decodes it on its own thread, until it closes.
     */
    public static void scanFromAlbum(Activity scanner, Bitmap picture) {
        pause();
        scanner.findViewById(com.galrenex.panwen.portal.prd.R.id.capture_training_folder).performClick();
        settle();
        Intent pick = shadowOf(app()).getNextStartedActivity();
        Uri uri = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(scanner.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        settleUntil(scanner::isFinishing);
    }

    /** Saves a PNG of what the activity's window shows. */
    public static void shot(Activity a, String file) {
        View root = a.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
