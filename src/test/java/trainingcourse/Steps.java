package trainingcourse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrenex.system.health.pass.HealthCheckPresenter;
import com.galrenex.system.portal.ui.allApps.AppLauncher;
import com.galrenex.system.portal.ui.main.workBench.PortalWorkBenchFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import kotlin.Lazy;
import testing.AppRun;

/** The way into training: signed in, the work bench's tile for app "Q-LEARNING" through AppLauncher. */
final class Steps {

    private Steps() {
    }

    /** Signs in and opens the training app as the work bench tile does; returns training's MainActivity. */
    static Activity training(AppRun run) {
        clearTapGuard();   // the guard is static: a test before this one may have tapped
        Activity portal = run.signIn();
        try {
            for (Fragment f : ((FragmentActivity) portal).getSupportFragmentManager().getFragments()) {
                if (f instanceof PortalWorkBenchFragment) {
                    Field d = PortalWorkBenchFragment.class.getDeclaredField("healthCheckPresenter$delegate");
                    d.setAccessible(true);
                    HealthCheckPresenter p = (HealthCheckPresenter) ((Lazy<?>) d.get(f)).getValue();
                    pastDoubleTap();
                    assertTrue(AppLauncher.INSTANCE.openApp(portal, "Q-LEARNING", true, "Y", p, false, true));
                    AppRun.settle();
                    return run.follow();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no work bench in " + portal + ":\n" + AppRun.text(portal));
    }

    static void clearTapGuard() {
        try {
            Field last = util.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app drops a second tap within its guard time (ClickUtils). */
    static void pastDoubleTap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static PopupWindow popup() {
        return shadowOf(AppRun.app()).getLatestPopupWindow();
    }

    /** The seeded user's id (phone 13800000000). */
    static int userId(AppRun run) {
        return run.backend.state().find("users", "phoneNumber", "13800000000").get("id").getAsInt();
    }

    /** Moves a seeded activity's times around now: starts in startHours, lasts two hours, applying open until the start. */
    static void activityAt(AppRun run, int id, int startHours) {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        java.time.LocalDateTime start = java.time.LocalDateTime.now().plusHours(startHours);
        com.google.gson.JsonObject a = run.backend.state().byId("activities", id);
        a.addProperty("startTime", start.format(f));
        a.addProperty("endTime", start.plusHours(2).format(f));
        a.addProperty("applyEndTime", start.format(f));
    }

    /** Whether a row's member (a JSON array) holds the value. */
    static boolean holds(com.google.gson.JsonObject row, String member, int value) {
        if (!row.has(member)) {
            return false;
        }
        for (com.google.gson.JsonElement e : row.getAsJsonArray(member)) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }
}
