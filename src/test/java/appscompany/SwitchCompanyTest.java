/*
 * Walks from the main screen's Mine tab to the company switcher, checks that the user's own
 * applications list is empty, then switches to the second seeded company. After the switch it
 * checks the backend user, the restart intent and the refreshed company name. The switcher is
 * opened from the consumed start intent, so that same request can later carry the switcher's
 * result back into the main screen.
 */
package appscompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.apply.MyApplyListActivity;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.portal.ui.switchcompany.SwitchOrNoCompanyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.UserManager;
import testing.AppRun;

/** Switching company from "Mine", and the user's own join applications. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCompanyTest {

    private AppRun run;

    @Before
    public void start() {
        run = AppRun.start();
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void switchToTheOtherCompany() {
        Activity main = run.signIn();
        AppRun.pause();
        main.findViewById(R.id.portal_main_my_bt).performClick();        // the "Mine" tab
        AppRun.settle();
        AppRun.pause();
        main.findViewById(R.id.portal_my_company_group).performClick();
        AppRun.settle();
        // The request is kept because the switcher was started for a result, and Steps.result
        // below must pass the same intent back.
        Intent request = Steps.started();
        Activity sw = run.open(request);
        assertEquals(SwitchOrNoCompanyActivity.class, sw.getClass());
        String shown = AppRun.text(sw);
        assertTrue(shown, shown.contains("Xinghe Technology Co., Ltd.") && shown.contains("Blue Sea Logistics Co., Ltd."));

        // My applications: this user has none, so the list shows its empty page.
        AppRun.pause();
        sw.findViewById(R.id.portal_switch_company_list_myapplylist).performClick();
        AppRun.settle();
        Activity applies = run.open(Steps.started());
        assertEquals(MyApplyListActivity.class, applies.getClass());
        // isShown is true only when the empty page and all its parents are visible.
        assertTrue(applies.findViewById(R.id.portal_myapply_nodata).isShown());

        Steps.clickIn(sw, "Blue Sea Logistics Co., Ltd.", R.id.item_switch_company_parent);
        // The switch is first saved in the backend: user 1's tenantId becomes 2.
        assertEquals(2, run.backend.state().user(1).get("tenantId").getAsInt());
        Intent restart = Steps.started();
        assertEquals(PortalMainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("isSwitchCompany", false));
        assertTrue(sw.isFinishing());

        // The result reaches the main screen's 8281 branch, which reloads the tenant from the server.
        UserManager.getInstance().setTenantName("stale");
        Steps.result(main, request, sw);
        assertEquals("Blue Sea Logistics Co., Ltd.", UserManager.getInstance().getCompanyName());
    }
}
