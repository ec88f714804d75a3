/*
 * Regression checks for separate pieces of the apps and company screens and the training scanner:
 * the drag order of common apps, the fifteen-app cap and change event in app search, the industry
 * picker's selection, the map's locate button, and the scanner's refusal of a plain link. Each
 * test runs in its own AppRun. A fixed test location is set before the run starts and cleared
 * after it, which gives the map test a known fix to return to. Where a screen offers no getter,
 * the tests reach private state through reflection or through the adapter's data list.
 */
package appscompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.cysator.riverchief.framework.bean.AppsMyCommon;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.data.IndustryData;
import com.galrenex.system.portal.ui.allApps.manager.AppManagerMyAppAdapter;
import com.galrenex.system.portal.ui.allApps.search.AppSearchListActivity;
import com.galrenex.system.portal.ui.company.createrCompany.industry.IndustryActivity;
import com.galrenex.system.portal.ui.seachAmap.SearchAmapActivity;
import com.galrenex.system.training.ui.capture.CaptureTrainingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import testing.AppRun;

/** The slips mended in the first commit's apps-and-company code, and the scanner's refusal. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    private AppRun run;

    @Before
    public void start() {
        // The location is set before the run starts and cleared again in stop, so this fixed fix
        // does not stay set once the test is over.
        AMapLocationClient.setTestLocation("31.8206,117.2272,东流路100号");
        run = AppRun.start();
    }

    @After
    public void stop() {
        AMapLocationClient.setTestLocation(null);
        run.stop();
    }

    /**
     * Reads the adapter's names in their current order, so that each move can be compared as a
     * plain list.
     */
    private static List<String> order(AppManagerMyAppAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (AppsMyCommon.DataBean b : adapter.getData()) {
            names.add(b.getName());
        }
        return names;
    }

    /** A drag moves an item up or down by any number of places; out of range changes nothing. */
    @Test
    public void dragSortMovesBothWays() {
        AppManagerMyAppAdapter adapter = new AppManagerMyAppAdapter();
        List<AppsMyCommon.DataBean> apps = new ArrayList<>();
        for (String n : new String[]{"A", "B", "C", "D"}) {
            AppsMyCommon.DataBean b = new AppsMyCommon.DataBean();
            b.setName(n);
            apps.add(b);
        }
        adapter.setNewData(apps);
        // The view holder argument is null, so only the data order is checked. Moving 0 to 2 takes
        // A out and puts it back at index 2, so [A,B,C,D] becomes [B,C,A,D]. The next move shifts
        // A down by one, and the one after brings A from the end back to the front. Target 4 lies
        // past the last index, 3, so the final move leaves the list unchanged.
        adapter.onItemMove(null, 0, 2);
        assertEquals(List.of("B", "C", "A", "D"), order(adapter));
        adapter.onItemMove(null, 2, 3);
        assertEquals(List.of("B", "C", "D", "A"), order(adapter));
        adapter.onItemMove(null, 3, 0);
        assertEquals(List.of("A", "B", "C", "D"), order(adapter));
        adapter.onItemMove(null, 1, 4);
        assertEquals(List.of("A", "B", "C", "D"), order(adapter));
    }

    /** At most 15 common apps: with 15 already chosen, app search refuses to pin another. */
    @Test
    public void appSearchCapsAtFifteen() {
        run.signIn();
        // Builds the fifteen ids c0 through c14, so the chosen list is already at the cap before
        // the search opens.
        StringBuilder ids = new StringBuilder("c0");
        for (int i = 1; i < 15; i++) {
            ids.append(",c").append(i);
        }
        Activity search = run.open(new Intent(AppRun.app(), AppSearchListActivity.class).putExtra("selectAppIds", ids.toString()));
        EditText input = search.findViewById(R.id.app_search_list_search);
        input.setText("Exp");
        // The search editor action is fired by hand, as the keyboard's search key would fire it,
        // after the text is set.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        Steps.clickIn(search, "Expenses", R.id.item_all_app_frag_add);
        assertEquals("You can add at most 15 apps", ShadowToast.getTextOfLatestToast());
        search.finish();
        // After the refusal, finishing leaves no result intent, so the caller gets no added ids.
        assertNull(shadowOf(search).getResultIntent());
    }

    /**
     * Records the code of each EventCenter posted on the default EventBus. The class and its
     * method are public so that EventBus can call on().
     */
    public static final class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventCenter e) {
            codes.add(e.getEventCode());
        }
    }

    /** Pinning in app search marks a change, so leaving tells the work bench to reload its apps. */
    @Test
    public void appSearchPinTellsTheWorkBench() {
        run.signIn();
        Events events = new Events();
        // Registration sits just before the try, so finally always unregisters the subscriber.
        // Otherwise it would stay on the default bus and keep recording during later tests.
        EventBus.getDefault().register(events);
        try {
            Activity search = run.open(new Intent(AppRun.app(), AppSearchListActivity.class).putExtra("selectAppIds", "attendance"));
            EditText input = search.findViewById(R.id.app_search_list_search);
            input.setText("Exp");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppRun.settle();
            Steps.clickIn(search, "Expenses", R.id.item_all_app_frag_add);
            search.finish();
            AppRun.settle();
            // The failure message lists every code received, so a missing code shows what was
            // posted instead.
            assertTrue(events.codes.toString(), events.codes.contains(21090202));
            // The pinned Expenses entry is expected to come back in addIds as "h5".
            assertEquals("h5", shadowOf(search).getResultIntent().getStringExtra("addIds"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** The industry picker marks the first group, and a tap moves the mark to the tapped group. */
    @Test
    public void industryGroupSelection() {
        run.signIn();
        Activity industry = run.open(new Intent(AppRun.app(), IndustryActivity.class));
        RecyclerView groups = industry.findViewById(R.id.portal_industry_zhu);
        // The adapter's own data list is held, so the selection flags can be read again after the
        // tap without asking the screen a second time.
        @SuppressWarnings("unchecked")
        List<IndustryData> data = ((com.chad.library.adapter.base.BaseQuickAdapter<IndustryData, ?>) groups.getAdapter()).getData();
        assertTrue(data.get(0).getSelected());
        assertFalse(data.get(1).getSelected());
        // Transport is expected to be the second group, so the tap should move the selected flag
        // from index 0 to index 1.
        Steps.clickRow(groups, "Transport");
        assertFalse(data.get(0).getSelected());
        assertTrue(data.get(1).getSelected());
    }

    /** "My location" returns the map to the user's fix when either coordinate has moved. */
    @Test
    public void mapLocateButtonOnEitherCoordinate() throws Exception {
        run.signIn();
        AppRun.grantPermissions();
        Activity map = run.open(new Intent(AppRun.app(), SearchAmapActivity.class));
        // centerPoint and aMap are private. Reflection is used to move the centre and then to read
        // the map camera after the click.
        Field center = SearchAmapActivity.class.getDeclaredField("centerPoint");
        center.setAccessible(true);
        Field aMap = SearchAmapActivity.class.getDeclaredField("aMap");
        aMap.setAccessible(true);
        // Moved north only: same longitude, other latitude.
        center.set(map, new LatLonPoint(31.9, 117.2272));
        AppRun.pause();
        // Only the latitude differs from the fix (31.9 against 31.8206), so the click must still
        // recentre when one coordinate alone has changed.
        map.findViewById(R.id.portal_search_local_default).performClick();
        AppRun.settle();
        LatLng target = ((AMap) aMap.get(map)).getCameraPosition().target;
        // Both the camera target and centerPoint must come back to the fix's latitude, within
        // 1e-6.
        assertEquals(31.8206, target.latitude, 1e-6);
        assertEquals(31.8206, ((LatLonPoint) center.get(map)).getLatitude(), 1e-6);
    }

    /** The scanner refuses a plain link with a message and opens nothing. */
    @Test
    public void scannerRefusesAPlainLink() {
        Activity main = run.signIn();
        AppRun.grantPermissions();
        Activity scanner = run.open(new Intent(main, CaptureTrainingActivity.class));
        ((CaptureTrainingActivity) scanner).onResultCallback("https://portal.example/h5/invite?id=1");
        AppRun.settle();
        assertEquals(scanner.getString(R.string.cannot_be_recognized), ShadowToast.getTextOfLatestToast());
        // Besides the toast, no activity may be queued to start, which shows the refusal opened
        // nothing.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }
}
