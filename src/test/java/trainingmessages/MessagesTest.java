package trainingmessages;

import trainingmain.Steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.message.MessageCenterActivity;
import com.galrenex.system.training.ui.message.detail.MessageDetailActivity;
import com.galrenex.system.training.ui.message.list.MessageListlActivity;
import com.galrenex.system.training.ui.message.search.SearchMessagerActivity;
import com.galrenex.system.training.ui.message.setting.MessageSettingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Json;
import testing.AppRun;

/** Training messages from the training home: by category, settings, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen lays out every row of the short lists
public class MessagesTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets a fresh AppRun and
     * backend state, which stop() ends after the test.
     */
    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    private static final String[] COURSE_MESSAGE = {"新课程上线：Android 性能优化入门", "New course: Android performance basics"};

    /**
     * Adds n unread study messages for user 1 (readBy empty); the seconds digit of sendTime is i %
     * 10, so with n = 12 rows 10 and 11 reuse seconds 0 and 1, while 2 to 9 stay unique.
     */
    private void moreStudyMessages(int n) {
        for (int i = 0; i < n; i++) {
            run.backend.state().insert("msgContents", new JsonParser().parse("{tenantId:1,msgType:'STUDY',subMsgType:'STUDY_COURSE',"
                    + "title:{zh:'提醒" + i + "',en:'Reminder " + i + "'},content:{zh:'内容',en:'Text'},sendTime:'2020-01-01 00:00:0" + (i % 10) + "',"
                    + "receivers:[1],readBy:[],deletedBy:[]}").getAsJsonObject());
        }
    }

    /**
     * The unread dot must already be visible from the seed before the tap; the activity started by
     * the tap is returned.
     */
    private Activity center() {
        Activity main = Steps.training(run);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_new_message_redpoint).getVisibility()); // unread messages
        Steps.tap(main, R.id.home_new_message_group);
        Activity center = run.follow();
        assertTrue(center instanceof MessageCenterActivity);
        return center;
    }

    private Activity studyList(Activity center) {
        Steps.tapLater();
        // The category row is found by its label in whichever language the app shows, then clicked
        // through its parent row.
        Steps.row(center.getWindow().getDecorView(), Steps.any(center.getWindow().getDecorView(), "学习提醒", "Study reminders").getText().toString(),
                R.id.item_message_center_parent).performClick();
        AppRun.settle();
        Activity list = run.follow();
        assertTrue(list instanceof MessageListlActivity);
        return list;
    }

    @Test
    public void readByCategoryPageDeleteAndOpenTarget() {
        moreStudyMessages(12);
        Activity list = studyList(center());
        RecyclerView rows = list.findViewById(R.id.message_list_news_list);
        // The first page holds 10 rows even though more exist.
        assertEquals(10, rows.getAdapter().getItemCount());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.message_list_smartview)).autoLoadMore();
        AppRun.settle();
        // 12 added rows plus the seeded study messages give 14, so the second page brings the
        // remaining 4.
        assertEquals(14, rows.getAdapter().getItemCount());

        Steps.tapLater();
        Steps.row(rows, Steps.any(rows, "提醒9", "Reminder 9").getText().toString(), R.id.item_message_list_parent).findViewById(R.id.item_message_list_delect).performClick();
        AppRun.settle();
        // Only i = 9 gives seconds 09 among the 12 added rows, so this finds exactly the deleted
        // reminder.
        JsonObject deleted = run.backend.state().find("msgContents", "sendTime", "2020-01-01 00:00:09");
        assertTrue(Json.listed(deleted, "deletedBy", 1));
        assertTrue(AppRun.find(rows, "Reminder 9") == null && AppRun.find(rows, "提醒9") == null); // the list reloads without it

        // unread until opened; the detail marks it read and opens the course it announces
        View row = Steps.row(rows, Steps.any(rows, COURSE_MESSAGE).getText().toString(), R.id.item_message_list_parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_message_list_unread).getVisibility());
        Steps.tapLater();
        row.performClick();
        AppRun.settle();
        Activity detail = run.follow();
        assertTrue(detail instanceof MessageDetailActivity);
        // The message text is passed as the assertion message so a failure shows what the detail
        // displayed.
        assertTrue(AppRun.text(detail), AppRun.text(detail).contains("快来学习吧。") || AppRun.text(detail).contains("Start learning now."));
        // Opening the detail is what adds user 1 to readBy of the course message, row id 1.
        assertTrue(Json.listed(run.backend.state().byId("msgContents", 1), "readBy", 1));
        Steps.tap(detail, R.id.item_message_parent);
        Activity course = run.follow();
        assertTrue(course.getClass().getName(), course.getClass().getSimpleName().startsWith("CourseDetail"));
        assertTrue(AppRun.text(course), AppRun.text(course).contains("Android 性能优化入门") || AppRun.text(course).contains("Android performance basics"));
    }

    @Test
    public void aFailedLoadMoreCanBeRetriedWithoutSkippingAPage() {
        moreStudyMessages(12);
        Activity list = studyList(center());
        RecyclerView rows = list.findViewById(R.id.message_list_news_list);
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = list.findViewById(R.id.message_list_smartview);
        assertEquals(10, rows.getAdapter().getItemCount());
        // Port 1 on the loopback address has no server here, so the load-more request fails.
        System.setProperty(component.PortalBaseUrl.PROPERTY, "http://127.0.0.1:1"); // the network is gone
        layout.autoLoadMore();
        AppRun.settle();
        // The base URL is restored before any assertion, so a failing assert cannot leave the dead
        // address set for later requests.
        System.setProperty(component.PortalBaseUrl.PROPERTY, run.backend.baseUrl());
        assertFalse("the failed load-more ends", layout.isLoading());
        layout.autoLoadMore();
        AppRun.settle();
        // 10 + 4 = 14 only if the retry asks for page 2 again; had the failed try advanced the
        // page counter, the retry would ask for page 3 and the count would differ.
        assertEquals(14, rows.getAdapter().getItemCount()); // page 2, not page 3
    }

    @Test
    public void settingsReceiveAndClear() {
        Activity list = studyList(center());
        Steps.tap(list, R.id.native_title_rigth_img);
        Activity settings = run.follow();
        assertTrue(settings instanceof MessageSettingActivity);

        // stop receiving study messages
        com.kyleduo.switchbutton.SwitchButton receive = settings.findViewById(R.id.message_setting_receive_able_bt);
        assertTrue(receive.isChecked());
        Steps.tapLater();
        receive.performClick();
        AppRun.settle();
        JsonObject setting = null;
        // Of user 1's receive settings the last STUDY row is kept; its receive flag must now be
        // false.
        for (JsonObject s : run.backend.state().findAll("msgReceiveSettings", "userId", 1)) {
            if ("STUDY".equals(s.get("msgType").getAsString())) {
                setting = s;
            }
        }
        assertFalse(setting.get("receive").getAsBoolean());

        // then clear them: they stay deleted when receiving is turned on again
        Steps.tap(settings, R.id.message_setting_receive_clear);
        // The confirm dialog's button is found by the app's own "sure" string, so this works in
        // either language.
        AppRun.click(settings, settings.getString(R.string.sure));
        assertTrue(Json.listed(run.backend.state().byId("msgContents", 1), "deletedBy", 1));
        assertTrue(Json.listed(run.backend.state().byId("msgContents", 2), "deletedBy", 1));
    }

    @Test
    public void searchWithAndWithoutHits() {
        Activity center = center();
        Steps.tap(center, R.id.message_center_search_parent);
        Activity search = run.follow();
        assertTrue(search instanceof SearchMessagerActivity);
        TextView box = search.findViewById(R.id.search_top_search);
        box.setText("Android");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        Steps.any(search.findViewById(R.id.common_search_list), COURSE_MESSAGE);
        // "Android" must match the course message and nothing else.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.common_search_list)).getAdapter().getItemCount());

        box.setText("no such words");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        // An empty search shows the empty-result group and leaves the list with no rows.
        assertEquals(View.VISIBLE, search.findViewById(R.id.common_search_list_empt_group).getVisibility());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.common_search_list)).getAdapter().getItemCount());
    }
}
