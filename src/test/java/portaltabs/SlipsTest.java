package portaltabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.galrenex.system.portal.ui.message.search.list.PortalMessageSearchMainListActivity;
import com.galrenex.system.portal.ui.message.setting.PortalMessageSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Json;
import testing.AppRun;

/** The slips mended in the portal tabs, each where its fault showed. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void messageSettingsAndSearchList() throws Exception {
        run.signIn();
        // opened with a stale "not pinned": the switch shows what the server says (APPROVAL is pinned)
        Activity settings = run.open(new Intent(AppRun.app(), PortalMessageSettingActivity.class)
                .putExtra("conversationId", "2").putExtra("peerId", "APPROVAL").putExtra("isTop", false));
        CompoundButton top = Tabs.view(settings, "portal_message_setting_settop");
        assertTrue(top.isChecked());

        // unpin, then turn receiving off before the pin answer is back: the pin answer still
        // arrives (the switch is enabled again) and both changes are stored
        Tabs.freshTap();
        top.performClick();
        AppRun.forgetLastTap();
        Tabs.view(settings, "portal_message_setting_all_received").performClick();
        AppRun.settle();
        assertTrue(top.isEnabled());
        assertEquals(false, Json.bool(run.backend.state().byId("conversations", 2), "top", true));
        assertEquals("N", Json.str(run.backend.state().find("msgModuleReceive", "msgModuleId", 3), "receive"));

        // a search with no hit in the conversation shows the empty text, not an empty list
        Activity list = run.open(new Intent(AppRun.app(), PortalMessageSearchMainListActivity.class)
                .putExtra("keyWord", "no such words").putExtra("title", "Approval").putExtra("appserviceId", "APPROVAL")
                .putExtra("conversationId", "2").putExtra("isTop", false));
        assertEquals(View.VISIBLE, Tabs.view(list, "portal_search_message_main_list_empt").getVisibility());
        assertEquals(View.GONE, Tabs.view(list, "portal_search_message_main_list_recycle").getVisibility());
    }
}
