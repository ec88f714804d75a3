package trainingmain;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrenex.system.health.pass.HealthCheckPresenter;
import com.galrenex.system.portal.ui.allApps.AppLauncher;

import java.time.Duration;

import testing.AppRun;

/** The way into training (main screens, courses and messages): signed in, the work bench's tile for "Q-LEARNING" through AppLauncher. */
public final class Steps {

    private Steps() {
    }

    /** Signs in and opens the training app as the work bench tile does; returns training's MainActivity. */
    public static Activity training(AppRun run) {
        Activity portal = run.signIn();
        HealthCheckPresenter p = AppRun.workBenchPresenter(portal);
        tapLater();
        assertTrue(AppLauncher.INSTANCE.openApp(portal, "Q-LEARNING", true, "Y", p, false, true));
        AppRun.settle();
        return run.follow();
    }

    /** The app drops a second tap within its guard time (ClickUtils). */
    public static void tapLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Taps a view by id as a user does: past the double-tap guard, then lets the app settle. */
    public static void tap(Activity a, int id) {
        tapLater();
        a.findViewById(id).performClick();
        AppRun.settle();
    }

    public static PopupWindow popup() {
        return shadowOf(AppRun.app()).getLatestPopupWindow();
    }

    public static int userId(AppRun run) {
        return run.backend.state().find("users", "phoneNumber", "13800000000").get("id").getAsInt();
    }

    /** Moves a seeded activity to today, from start to end ("HH:mm:ss"); applying is open until the start. */
    public static void activityToday(AppRun run, int id, String start, String end) {
        String day = java.time.LocalDate.now().toString() + " ";
        com.google.gson.JsonObject a = run.backend.state().byId("activities", id);
        a.addProperty("startTime", day + start);
        a.addProperty("endTime", day + end);
        a.addProperty("applyEndTime", day + start);
    }

    /** Moves a seeded activity's times around now: starts in startHours, lasts two hours, applying open until the start. */
    public static void activityAt(AppRun run, int id, int startHours) {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        java.time.LocalDateTime start = java.time.LocalDateTime.now().plusHours(startHours);
        com.google.gson.JsonObject a = run.backend.state().byId("activities", id);
        a.addProperty("startTime", start.format(f));
        a.addProperty("endTime", start.plusHours(2).format(f));
        a.addProperty("applyEndTime", start.format(f));
    }

    /** The row (an ancestor with the given id) of the shown text under root. */
    public static android.view.View row(android.view.View root, String text, int rowId) {
        android.view.View v = AppRun.find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\":\n" + AppRun.text(root));
        }
        while (v.getId() != rowId) {
            v = (android.view.View) v.getParent();
        }
        return v;
    }

    public static <T> T field(Object o, String name) {
        try {
            Class<?> c = o.getClass();
            while (true) {
                try {
                    java.lang.reflect.Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    @SuppressWarnings("unchecked") T t = (T) f.get(o);
                    return t;
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first shown text view under root reading one of the texts (the stand-in answers names in either language). */
    public static android.widget.TextView any(android.view.View root, String... texts) {
        for (String t : texts) {
            android.widget.TextView v = AppRun.find(root, t);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("nothing shows " + java.util.Arrays.toString(texts) + ":\n" + AppRun.text(root));
    }

    /** Taps the shown text view reading one of the texts, past the double-tap guard, then settles. */
    public static void click(android.view.View root, String... texts) {
        tapLater();
        any(root, texts).performClick();
        AppRun.settle();
    }

    /** Hands the result an activity finished with back to the activity that started it for a result. */
    public static void deliver(Activity caller, Intent request, Activity finished) {
        org.robolectric.shadows.ShadowActivity s = shadowOf(finished);
        shadowOf(caller).receiveResult(request, s.getResultCode(), s.getResultIntent());
        AppRun.settle();
    }

    /** The shown fragment of a type in an activity's fragment manager. */
    public static <T> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
