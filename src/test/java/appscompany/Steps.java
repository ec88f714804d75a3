package appscompany;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;

import com.galrenex.system.health.pass.HealthCheckPresenter;
import com.galrenex.system.portal.ui.allApps.AppLauncher;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.State;
import testing.AppRun;

/** Small steps the apps-and-company tests share. */
final class Steps {

    private Steps() {
    }

    /** The activity the app asked to start last (consumed). */
    static Intent started() {
        Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    /** Opens an app from the work bench the way its tiles do, and returns the screen it started. */
    static Activity openApp(AppRun run, Activity main, String code) throws Exception {
        HealthCheckPresenter p = OpenAppTest.workBenchPresenter(main);
        AppRun.pause();
        AppLauncher.INSTANCE.openApp(main, code, true, "Y", p, false, true);
        AppRun.settle();
        return run.follow();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void result(Activity caller, Intent request, Activity callee) {
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppRun.settle();
    }

    /** Clicks the view of the given id in the row that shows the text. */
    static void clickIn(Activity a, String text, int id) {
        View v = AppRun.find(a.getWindow().getDecorView(), text);
        assertNotNull("nothing shows \"" + text + "\":\n" + AppRun.text(a), v);
        View target = null;
        for (View at = v; target == null && at != null; ) {
            target = at.getId() == id ? at : at.findViewById(id);
            ViewParent p = at.getParent();
            at = p instanceof View ? (View) p : null;
        }
        assertNotNull("no view " + id + " by \"" + text + "\"", target);
        AppRun.pause();
        target.performClick();
        AppRun.settle();
    }

    /** Taps the list row (an item of a RecyclerView) under root that shows the text. */
    static void clickRow(View root, String text) {
        View v = AppRun.find(root, text);
        assertNotNull("nothing shows \"" + text + "\":\n" + AppRun.text(root), v);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        AppRun.pause();
        v.performClick();
        AppRun.settle();
    }

    /** The ids of the apps of the signed-in user's common list in tenant 1, in order. */
    static List<Integer> commonAppIds(State state, int userId, int tenantId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : state.findAll("commonApps", "userId", userId)) {
            if (r.get("tenantId").getAsInt() == tenantId) {
                rows.add(r);
            }
        }
        rows.sort((x, y) -> Integer.compare(x.get("sort").getAsInt(), y.get("sort").getAsInt()));
        List<Integer> ids = new ArrayList<>();
        for (JsonObject r : rows) {
            ids.add(r.get("appId").getAsInt());
        }
        return ids;
    }
}
