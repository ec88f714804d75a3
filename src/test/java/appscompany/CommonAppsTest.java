package appscompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.allApps.AllApplicationsActivity;
import com.galrenex.system.portal.ui.allApps.commonApp.CommonApplicationActivity;
import com.galrenex.system.portal.ui.allApps.manager.AppManagerActivity;
import com.galrenex.system.portal.ui.allApps.manager.AppManagerMyAppAdapter;
import com.galrenex.system.portal.ui.allApps.search.AppSearchListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testing.AppRun;

/** Managing the common apps (app manager with search, all apps in edit mode, common apps). */
@RunWith(RobolectricTestRunner.class)
public class CommonAppsTest {

    /**
     * A new app run for each test, created in start and stopped in stop.
     */
    private AppRun run;

    @Before
    public void start() {
        run = AppRun.start();
    }

    @After
    public void stop() {
        run.stop();
    }

    /** Work bench "Add" tile: remove one, drag one down, pin one found by search, save. */
    @Test
    public void appManagerSavesTheEditedList() throws Exception {
        // The manager's starting order must list Attendance before Q-Learning and must include
        // Approval. A failed check prints the whole screen text.
        Activity main = run.signIn();
        Activity m = Steps.openApp(run, main, "AddApp");
        assertEquals(AppManagerActivity.class, m.getClass());
        String shown = AppRun.text(m);
        assertTrue(shown, shown.indexOf("Attendance") < shown.indexOf("Q-Learning") && shown.contains("Approval"));

        Steps.clickIn(m, "Attendance", R.id.common_app_parent);             // remove
        RecyclerView grid = m.findViewById(R.id.portal_appmanager_myapp_list);
        ((AppManagerMyAppAdapter) grid.getAdapter()).onItemMove(null, 0, 1); // drag Q-Learning past Approval
        // Lets the adapter's move settle before the search screen is opened.
        AppRun.settle();

        m.findViewById(R.id.portal_appmanager_group).performClick();       // search
        AppRun.settle();
        // The request intent is kept so that the search screen's result can later be routed back
        // to the manager.
        Intent request = Steps.started();
        Activity search = run.open(request);
        assertEquals(AppSearchListActivity.class, search.getClass());
        EditText input = search.findViewById(R.id.app_search_list_search);
        input.setText("Exp");
        // The search runs on the keyboard's search action, not on each typed letter.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        Steps.clickIn(search, "Expenses", R.id.item_all_app_frag_add);      // pin
        // A pause before the back button gets the click past the app's guard against taps that
        // come too close together.
        AppRun.pause();
        search.findViewById(R.id.native_title_bar_back).performClick();
        Steps.result(m, request, search);

        AppRun.click(m, m.getString(R.string.save));
        // The expected list is the edited order as stored: the removed tile is gone, the moved
        // pair is swapped, and the pinned app comes last. Saving also finishes the manager.
        assertEquals(Arrays.asList(3, 1, 7), Steps.commonAppIds(run.backend.state(), 1, 1));
        assertTrue(m.isFinishing());
    }

    /** Work bench "Add" tile: a tap on a lower group's tab (Finance) scrolls that group into view below the pinned tabs. */
    @Test
    public void appManagerTabScrollsToItsGroup() throws Exception {
        Activity m = Steps.openApp(run, run.signIn(), "AddApp");
        AppRun.click(m, "Finance");
        View scroll = m.findViewById(R.id.portal_appmanager_drag_scroll);
        for (int i = 0; i < 2; i++) { // the smooth scroll moves as frames are drawn
            AppRun.pause();
            // The root view is drawn into an off-screen bitmap of the window's size so that the
            // smooth scroll advances frame by frame.
            scroll.getRootView().draw(new Canvas(Bitmap.createBitmap(scroll.getRootView().getWidth(), scroll.getRootView().getHeight(), Bitmap.Config.ARGB_8888)));
        }
        AppRun.settle();
        View tabs = m.findViewById(R.id.portal_appmanager_tablayout_copy_parent);
        View group = AppRun.find(m.findViewById(R.id.portal_appmanager_allpapp_list), "Finance");
        int[] s = new int[2];
        int[] t = new int[2];
        int[] g = new int[2];
        scroll.getLocationInWindow(s);
        tabs.getLocationInWindow(t);
        group.getLocationInWindow(g);
        assertTrue(tabs.isShown());
        // The Finance group must begin at or below the bottom of the pinned tabs and must end
        // inside the scroll view. For example, tabs at y 100 with a height of 48 need the group to
        // start at y 148 or lower.
        assertTrue(g[1] + " under " + t[1] + "+" + tabs.getHeight(), g[1] >= t[1] + tabs.getHeight() && g[1] + group.getHeight() <= s[1] + scroll.getHeight());
    }

    /** Common apps: "Add" opens all apps in edit mode with a tab per category; a tick saves. */
    @Test
    public void allAppsEditModeAddsToCommonApps() {
        run.signIn();
        // The common-apps screen is opened directly by intent, after sign-in, and must already
        // list Approval.
        Activity common = run.open(new Intent(AppRun.app(), CommonApplicationActivity.class));
        assertTrue(AppRun.text(common), AppRun.text(common).contains("Approval"));
        AppRun.click(common, common.getString(R.string.add_app));
        Intent request = Steps.started();
        Activity all = run.open(request);
        assertEquals(AllApplicationsActivity.class, all.getClass());
        String tabs = AppRun.text(all);
        assertTrue(tabs, tabs.contains("Learning") && tabs.contains("Office") && tabs.contains("Finance"));

        ((TabLayout) all.findViewById(R.id.portal_allapps_tab_layout)).getTabAt(3).select(); // "Finance"
        AppRun.settle();
        // The row is found by its label in the whole window, because the tab's page is inside the
        // window's view tree.
        Steps.clickRow(all.getWindow().getDecorView(), "Expenses");      // tick
        AppRun.click(all, all.getString(R.string.sure));
        // Confirming with "sure" writes to the backend at once. The new app's id is appended after
        // the existing ones.
        assertEquals(Arrays.asList(2, 1, 3, 7), Steps.commonAppIds(run.backend.state(), 1, 1));
        // Expenses only appears on the common-apps screen after it receives the all-apps screen's
        // result.
        Steps.result(common, request, all);
        assertTrue(AppRun.text(common), AppRun.text(common).contains("Expenses"));
    }
}
