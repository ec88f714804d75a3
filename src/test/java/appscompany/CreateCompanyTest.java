package appscompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.company.createrCompany.CompanyCreaterSucceedActivity;
import com.galrenex.system.portal.ui.company.createrCompany.CreaterCompanyActivity;
import com.galrenex.system.portal.ui.company.createrCompany.industry.IndustryActivity;
import com.galrenex.system.portal.ui.seachAmap.SearchAmapActivity;
import com.galrenex.system.portal.ui.switchcompany.SwitchOrNoCompanyActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.UserManager;
import testing.AppRun;

/** Creating a company from the company screen of "Mine", then switching into it. */
@RunWith(RobolectricTestRunner.class)
public class CreateCompanyTest {

    private AppRun run;

    @Before
    public void start() {
        // A static test location for the map SDK's location client. It is set before the run
        // starts and reset to null in stop so that it does not carry over to other tests.
        AMapLocationClient.setTestLocation("31.8206,117.2272,东流路100号");
        run = AppRun.start();
    }

    @After
    public void stop() {
        AMapLocationClient.setTestLocation(null);
        run.stop();
    }

    /** "Mine" -> my company -> "Create company", as a user who already works for one. */
    static Activity createScreen(AppRun run, Activity main) {
        main.findViewById(R.id.portal_main_my_bt).performClick();        // the "Mine" tab
        AppRun.settle();
        // The pause lets the second click pass the app's guard against taps that come too close
        // together.
        AppRun.pause();
        main.findViewById(R.id.portal_my_company_group).performClick();
        AppRun.settle();
        Activity sw = run.open(Steps.started());
        assertEquals(SwitchOrNoCompanyActivity.class, sw.getClass());
        AppRun.click(sw, sw.getString(R.string.create_company));
        // Returns whatever screen the create-company click opened. Callers assert its type.
        return run.follow();
    }

    /** After the map is dragged to another place, the first row is the address of the place now shown. */
    @Test
    public void mapDraggedElsewhereOffersTheNewCenter() throws Exception {
        // Sign-in and location permissions come first, because the map screen searches around the
        // current location when it opens.
        run.signIn();
        AppRun.grantPermissions();
        Activity map = run.open(new Intent(AppRun.app(), SearchAmapActivity.class));
        map.findViewById(R.id.portal_search_map_radio2).performClick();       // "Schools"
        AppRun.settle();
        // The map screen keeps its map in a private field named aMap, which is read by reflection
        // so that the camera can be moved as a drag would move it.
        java.lang.reflect.Field aMap = SearchAmapActivity.class.getDeclaredField("aMap");
        aMap.setAccessible(true);
        ((com.amap.api.maps.AMap) aMap.get(map)).moveCamera(com.amap.api.maps.CameraUpdateFactory
                .newLatLngZoom(new com.amap.api.maps.model.LatLng(31.839300, 117.264000), 16));
        AppRun.settle();
        // Clicking the row for the new place finishes the map screen, and the province, city and
        // district text comes back under the "ProvinceCityAd" extra.
        Steps.clickIn(map, "安徽省合肥市包河区", R.id.item_amap_address_parent);
        assertEquals("安徽省合肥市包河区", shadowOf(map).getResultIntent().getStringExtra("ProvinceCityAd"));
    }

    @Test
    public void createCompanyAndSwitchIntoIt() {
        Activity main = run.signIn();
        Activity create = createScreen(run, main);
        assertEquals(CreaterCompanyActivity.class, create.getClass());
        TextView commit = create.findViewById(R.id.portal_creater_commit);
        // Nothing has been entered yet, so the commit button starts disabled.
        assertFalse(commit.isEnabled());

        // An empty name keeps the commit button off, even with industry and region chosen below.
        AppRun.pause();
        create.findViewById(R.id.portal_creater_industry_group).performClick();
        // The request intent is kept so that the industry screen's choice can be routed back into
        // the create screen.
        Intent industryRequest = Steps.started();
        Activity industry = run.open(industryRequest);
        assertEquals(IndustryActivity.class, industry.getClass());
        AppRun.click(industry, "Software Development");
        Steps.result(create, industryRequest, industry);
        assertEquals("Software Development", ((TextView) create.findViewById(R.id.portal_creater_industry)).getText().toString());

        AppRun.pause();
        create.findViewById(R.id.portal_creater_select_pca).performClick();
        AppRun.settle();
        // The region picker is a popup window, not a screen. The three rows are clicked in order,
        // province, city and then district, and the popup closes after the district is chosen.
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        Steps.clickRow(popup.getContentView(), "安徽省");
        Steps.clickRow(popup.getContentView(), "合肥市");
        Steps.clickRow(popup.getContentView(), "蜀山区");
        assertFalse(popup.isShowing());
        // The field shows the three choices joined with no separator, and the missing name still
        // keeps commit off.
        assertEquals("安徽省合肥市蜀山区", ((TextView) create.findViewById(R.id.portal_creater_select_pca)).getText().toString());
        assertFalse(commit.isEnabled());

        // The address from the map: the input tips for a keyword, one tip chosen, its place returned.
        AppRun.grantPermissions();
        AppRun.pause();
        create.findViewById(R.id.portal_creater_select_map).performClick();
        Intent mapRequest = Steps.started();
        Activity map = run.open(mapRequest);
        assertEquals(SearchAmapActivity.class, map.getClass());
        AutoCompleteTextView keyword = map.findViewById(R.id.portal_search_mag_keyWord);
        keyword.setText("天鹅湖");
        AppRun.settle();
        // Typing a keyword must fill the field's tip adapter before a tip can be chosen.
        assertTrue(keyword.getAdapter() != null && keyword.getAdapter().getCount() > 0);
        // If several tips match, the last one is kept.
        int tip = -1;
        for (int i = 0; i < keyword.getAdapter().getCount(); i++) {
            if ("天鹅湖商业广场".equals(keyword.getAdapter().getItem(i))) {
                tip = i;
            }
        }
        // The field's item listener is called directly, with no parent or view, and the found
        // index as both position and id.
        keyword.getOnItemClickListener().onItemClick(null, null, tip, tip);
        AppRun.settle();
        Steps.clickIn(map, "天鹅湖商业广场", R.id.item_amap_address_parent);
        Steps.result(create, mapRequest, map);
        // The create screen's address field receives the street part of the chosen place.
        assertEquals("潜山路88号", ((TextView) create.findViewById(R.id.portal_creater_address)).getText().toString());

        ((TextView) create.findViewById(R.id.portal_creater_company_companyname)).setText("Tianehu Robotics");
        // The name is the last missing field, so setting it alone turns commit on.
        assertTrue(commit.isEnabled());
        AppRun.pause();
        commit.performClick();
        AppRun.settle();
        // A successful commit opens the success screen, and the tenant row is looked up in the
        // backend by the name just typed.
        Activity done = run.follow();
        assertEquals(CompanyCreaterSucceedActivity.class, done.getClass());
        JsonObject tenant = run.backend.state().find("tenants", "name", "Tianehu Robotics");
        assertNotNull(tenant);
        assertEquals(11, tenant.get("industryId").getAsInt());
        assertEquals("潜山路88号", tenant.get("address").getAsString());
        int tenantId = tenant.get("id").getAsInt();

        // "Enter the company" switches into it.
        AppRun.pause();
        done.findViewById(R.id.portal_creater_succeed_entry_company).performClick();
        AppRun.settle();
        // Entering the company moves both the backend's user 1 and the locally cached user to the
        // new tenant id, and it finishes the success screen.
        assertEquals(tenantId, run.backend.state().user(1).get("tenantId").getAsInt());
        assertEquals(tenantId, UserManager.getInstance().getTenantId());
        assertTrue(done.isFinishing());
    }
}
