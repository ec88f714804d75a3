/*
 * Exercises the messages tab against the backend's stored state. The tests cover the conversation
 * list with paging, pinning and deletion; one conversation's pages, sub-type filter and settings;
 * message search; and links from a message to other screens. Each test seeds rows into State
 * before signing in, then drives the UI and checks either counts of list rows or the stored rows
 * that the app's requests changed. Changes made in settings reach the conversation only as an
 * activity result, which returnFromSettings hands over with the shadow's receiveResult.
 */
package portaltabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.message.PortalMessageTypeListActivity;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.portal.ui.message.search.PortalMessageSearchMainActivity;
import com.galrenex.system.portal.ui.message.search.list.PortalMessageSearchMainListActivity;
import com.galrenex.system.portal.ui.message.setting.PortalMessageSettingActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Json;
import backend.State;
import testing.AppRun;

/** The messages tab: conversations, one conversation and its settings, message search. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * JUnit builds a new instance for each test, so every test has its own run and its own backend
     * state.
     */
    private final AppRun run = AppRun.start();
    /**
     * The backend's store: the tests seed collections of JsonObject rows here before signing in
     * and read them back after UI actions.
     */
    private final State state = run.backend.state();

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Signs in as the default user, switches to the messages tab and returns the main activity
     * that hosts the tab.
     */
    private Activity messagesTab() {
        Activity main = run.signIn();
        Tabs.click(main, "portal_main_message_bt");
        return main;
    }

    /**
     * Searches user 1's conversations for the given peer and fails the test with the peer id as
     * its message when none matches. It queries State afresh on each call, so it sees the latest
     * requests.
     */
    private JsonObject conversation(String peerId) {
        for (JsonObject c : state.findAll("conversations", "userId", 1)) {
            if (peerId.equals(Json.str(c, "peerId"))) {
                return c;
            }
        }
        throw new AssertionError(peerId);
    }

    @Test
    public void conversationsPagePinAndDelete() {
        // Eleven extra conversations (ids 10 to 20) give more than one page. The first page shows
        // 10, and loading more brings the total to 13, so the store already held two more
        // conversations for this user.
        for (int i = 10; i < 21; i++) {
            state.insert("conversations", Json.obj("userId", 1, "tenantId", 1, "peerId", "SERVICE" + i,
                    "name", "Service " + i, "avatar", "", "top", false, "receive", true));
        }
        Activity main = messagesTab();
        View list = Tabs.view(main, "main_message_recycle");
        assertEquals(10, Tabs.count(main, "main_message_recycle"));
        ((SmartRefreshLayout) Tabs.view(main, "main_message_smart")).autoLoadMore();
        AppRun.settle();
        assertEquals(13, Tabs.count(main, "main_message_recycle"));

        // The pin and delete buttons are found inside the row with this text. The stored row is
        // checked straight after each click with no settle in between.
        Tabs.clickIn(list, "Attendance", "item_portal_message_set_top");
        assertTrue(Json.bool(conversation("ATTENDANCE"), "top", false));
        Tabs.clickIn(list, "Attendance", "item_portal_message_delect");
        // Deleting marks the stored conversation as deleted instead of removing it, which is why
        // conversation() still finds it.
        assertTrue(Json.bool(conversation("ATTENDANCE"), "deleted", false));
        // the list starts again from its first page, without the deleted conversation
        assertEquals(10, Tabs.count(main, "main_message_recycle"));
        assertFalse(AppRun.text(list).contains("Attendance"));
    }

    @Test
    public void aConversationPagesBackFiltersAndItsSettingsChangeIt() {
        // Fourteen messages (ids 10 to 23) are added to the Attendance conversation. Even ids go
        // to module 2 and odd ids to module 5, seven each.
        for (int i = 10; i < 24; i++) {
            state.insert("appMessages", Json.obj("msgId", i, "userId", 1, "tenantId", 1, "appServiceId", "ATTENDANCE",
                    "msgModuleId", i % 2 == 0 ? 2 : 5, "msgCode", "CLOCK_REMIND", "title", "Note " + i,
                    "data", "Text " + i, "sendTime", "2024-06-01 08:" + i + ":00", "read", false));
        }
        // Module 5, named Overtime, has parentId 1, the module whose receive setting the settings
        // screen changes below. The filter popup must offer it.
        state.insert("msgModules", Json.obj("id", 5, "appServiceId", "ATTENDANCE", "name", "Overtime", "avatar", "", "parentId", 1));
        Activity main = messagesTab();
        Tabs.clickIn(Tabs.view(main, "main_message_recycle"), "Attendance", "item_portal_message_parent");
        Activity talk = run.follow();
        assertEquals(PortalMessageTypeListActivity.class, talk.getClass());
        // opened from the list: everything of the conversation is read now
        for (JsonObject m : state.findAll("appMessages", "userId", 1)) {
            assertTrue(!"ATTENDANCE".equals(Json.str(m, "appServiceId")) || Json.bool(m, "read", false));
        }
        // newest page first, older pages when pulled
        assertEquals(10, Tabs.count(talk, "portal_message_detail_list"));
        ((SmartRefreshLayout) Tabs.view(talk, "portal_message_detail_list_smartlayout")).autoRefresh();
        AppRun.settle();
        assertEquals(15, Tabs.count(talk, "portal_message_detail_list"));
        // filter by a sub type
        Tabs.click(talk, "portal_message_detail_list_title_filter");
        // Overtime holds the odd ids 11, 13, 15, 17, 19, 21 and 23, so the filtered list shows
        // exactly 7.
        Tabs.clickPopup("Overtime");
        assertEquals(7, Tabs.count(talk, "portal_message_detail_list"));

        // settings: pin, stop receiving, clear the history
        Tabs.click(talk, "portal_message_detail_list_title_moreaction");
        Activity settings = run.follow();
        assertEquals(PortalMessageSettingActivity.class, settings.getClass());
        // The pin switch's parent row is read to check that it carries the set-top label.
        assertTrue(AppRun.text((View) Tabs.view(settings, "portal_message_setting_settop").getParent()).contains(settings.getString(R.string.set_top)));
        Tabs.click(settings, "portal_message_setting_settop");
        assertTrue(Json.bool(conversation("ATTENDANCE"), "top", false));
        // Turning receiving off is stored as "N" on module 1's receive row.
        Tabs.click(settings, "portal_message_setting_all_received");
        assertEquals("N", Json.str(state.find("msgModuleReceive", "msgModuleId", 1), "receive"));
        Tabs.click(settings, "portal_message_setting_clearall");
        // After the dialog is confirmed, the only Attendance messages left belong to user 2, so
        // clearing removes only the signed-in user's history.
        AppRun.click(settings, settings.getString(R.string.sure));
        for (JsonObject m : state.findAll("appMessages", "appServiceId", "ATTENDANCE")) {
            assertEquals(2, Json.num(m, "userId", 0)); // another user's history stays
        }
        // Settings is finished by hand. The conversation still needs its result, which is handed
        // over below.
        settings.finish();
        run.follow();
        AppRun.settle();
        // back in the conversation, the cleared history is gone
        returnFromSettings(talk, settings);
        assertEquals(0, Tabs.count(talk, "portal_message_detail_list"));
    }

    @Test
    @Config(qualifiers = "h1200dp") // every row of a page on the screen
    public void searchFindsMessagesByConversationAndJumpsToOne() {
        // There are twelve Approval messages newer than the one matching "leave". With ten rows
        // per page, the hit lands on the second page together with the two oldest of them.
        for (int i = 10; i < 22; i++) { // newer than the hit: it is on the second page
            state.insert("appMessages", Json.obj("msgId", i, "userId", 1, "tenantId", 1, "appServiceId", "APPROVAL",
                    "msgModuleId", 4, "msgCode", "TODO", "title", "Note " + i, "data", "Text " + i,
                    "sendTime", "2024-06-04 08:" + i + ":00", "read", false));
        }
        Activity main = messagesTab();
        Tabs.click(main, "main_message_search");
        Activity search = run.follow();
        // an empty search is refused
        Tabs.search(search, "search_top_search", "  ");
        assertEquals(search.getString(R.string.search_empt), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Tabs.started());

        Tabs.search(search, "search_top_search", "leave");
        Activity hits = run.follow();
        assertEquals(PortalMessageSearchMainActivity.class, hits.getClass());
        // Results are first grouped by conversation, one row here, and clicking that row lists the
        // matching messages within it.
        assertEquals(1, Tabs.count(hits, "portal_search_message_main_recycle"));
        Tabs.clickIn(Tabs.view(hits, "portal_search_message_main_recycle"), "Approval", "item_portal_message_search_main_parent");
        Activity inApp = run.follow();
        assertEquals(PortalMessageSearchMainListActivity.class, inApp.getClass());
        assertEquals(1, Tabs.count(inApp, "portal_search_message_main_list_recycle"));
        assertTrue(AppRun.text(inApp), AppRun.text(inApp).contains("To approve: leave request from Li Na"));
        // The empty-state text must be absent while a hit is listed.
        assertFalse(AppRun.text(inApp).contains(inApp.getString(R.string.no_data)));

        // the hit opens its conversation at the page that holds it; newer pages come on pulling
        Tabs.clickIn(Tabs.view(inApp, "portal_search_message_main_list_recycle"), "To approve: leave request from Li Na",
                "item_portal_message_list_parent");
        Activity talk = run.follow();
        assertEquals(PortalMessageTypeListActivity.class, talk.getClass());
        // Opened at the hit, the conversation loads only the page that holds it: two newer
        // messages and the hit, 3 rows.
        assertEquals(3, Tabs.count(talk, "portal_message_detail_list"));
        Tabs.layout(talk);
        assertTrue(AppRun.text(talk).contains("To approve: leave request from Li Na"));
        ((SmartRefreshLayout) Tabs.view(talk, "portal_message_detail_list_smartlayout")).autoLoadMore();
        AppRun.settle();
        assertEquals(13, Tabs.count(talk, "portal_message_detail_list"));
    }

    /** The conversation gets the settings screen's answer, as when the user comes back to it. */
    private static void returnFromSettings(Activity talk, Activity settings) {
        // getNextStartedActivityForResult takes the intent that the conversation started for a
        // result. receiveResult passes it back with RESULT_OK and the intent that settings set,
        // and settle() runs the reload that follows.
        shadowOf(talk).receiveResult(shadowOf(talk).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(settings).getResultIntent());
        AppRun.settle();
    }

    @Test
    public void clearingAConversationOpenedAtAMessageEmptiesIt() {
        run.signIn();
        // The conversation is opened directly with the extras the list would pass, plus a msgId,
        // so it starts at that message and shows one row.
        Activity talk = run.open(new android.content.Intent(AppRun.app(), PortalMessageTypeListActivity.class)
                .putExtra("conversationId", "2").putExtra("peerId", "APPROVAL").putExtra("title", "Approval")
                .putExtra("isTop", true).putExtra("msgId", "2"));
        assertEquals(1, Tabs.count(talk, "portal_message_detail_list"));
        Tabs.click(talk, "portal_message_detail_list_title_moreaction");
        Activity settings = run.follow();
        Tabs.click(settings, "portal_message_setting_clearall");
        AppRun.click(settings, settings.getString(R.string.sure));
        settings.finish();
        AppRun.settle();
        returnFromSettings(talk, settings);
        // Clearing must also empty a conversation opened at a message, so after the result the
        // list has no rows.
        assertEquals(0, Tabs.count(talk, "portal_message_detail_list"));
    }

    @Test
    public void subTypesAddedLaterShowInTheFilter() {
        // NOTICE gets a top module (parentId 0) with no sub types yet.
        state.insert("msgModules", Json.obj("id", 10, "appServiceId", "NOTICE", "name", "Notices", "avatar", "", "parentId", 0));
        run.signIn();
        Activity talk = run.open(new android.content.Intent(AppRun.app(), PortalMessageTypeListActivity.class)
                .putExtra("conversationId", "9").putExtra("peerId", "NOTICE").putExtra("title", "Notices"));
        // no sub types yet: the filter offers only "all"
        Tabs.click(talk, "portal_message_detail_list_title_filter");
        // The popup is closed without choosing anything.
        shadowOf(AppRun.app()).getLatestPopupWindow().dismiss();
        // A sub type is added after the screen opened. clickPopup then needs a Holiday entry, so
        // the second popup must reflect modules added later.
        state.insert("msgModules", Json.obj("id", 11, "appServiceId", "NOTICE", "name", "Holiday", "avatar", "", "parentId", 10));
        Tabs.click(talk, "portal_message_detail_list_title_filter");
        Tabs.clickPopup("Holiday");
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aMessageOpensTheCourseItLinksTo() {
        // The flag is a JSON string holding a business id and a course name. Together with this
        // message code, the app uses it to open that course.
        state.insert("appMessages", Json.obj("msgId", 30, "userId", 1, "tenantId", 1, "appServiceId", "ATTENDANCE",
                "msgModuleId", 2, "msgCode", "100302020104", "title", "Course reminder", "data", "Keep studying",
                "flag", "{\"businessId\":\"1\",\"courseName\":\"Habits\"}", "sendTime", "2024-06-05 08:00:00", "read", false));
        Activity main = messagesTab();
        Tabs.clickIn(Tabs.view(main, "main_message_recycle"), "Attendance", "item_portal_message_parent");
        Activity talk = run.follow();
        Tabs.layout(talk);
        // a message the app cannot open sends the user to the PC
        Tabs.clickIn(Tabs.view(talk, "portal_message_detail_list"), "Clock-in reminder", "item_portal_message_detail_parent");
        assertEquals(talk.getString(R.string.please_to_pc), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Tabs.started());
        // the course message opens the course the user has joined
        Tabs.clickIn(Tabs.view(talk, "portal_message_detail_list"), "Course reminder", "item_portal_message_detail_parent");
        assertEquals(CourseDetailActivity.class, run.follow().getClass());
    }
}
