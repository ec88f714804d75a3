/*
 * Drives the work bench tab through the whole app under Robolectric, with native graphics so the
 * banner's decoded picture can be read pixel by pixel. Each test gets its own AppRun from the
 * field initializer and stops it in the @After method. The tests sign in through it, read the
 * screen as newline-joined text, and act through the Tabs helpers. Launches are checked with
 * Tabs.started, which takes the oldest queued launch off Robolectric's list. Rows added through
 * run.backend.state() before signIn are what the tab then loads.
 */
package portaltabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrenex.system.attendance.main.AttendanceMainActivity;
import com.galrenex.system.portal.ui.allApps.manager.AppManagerActivity;
import com.galrenex.system.portal.ui.company.createrCompany.CreaterCompanyActivity;
import com.galrenex.system.portal.ui.notice.NoticeDetailActivity;
import com.galrenex.system.portal.ui.notice.NoticeListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testing.AppRun;

/** The work bench tab, which a signed-in user sees first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkBenchTest {

    /**
     * JUnit builds a new instance for every test method, so this initializer starts a fresh AppRun
     * per test.
     */
    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void workBenchShowsTheCompanyAndOpensNoticesAndApps() {
        Activity main = run.signIn();
        String shown = AppRun.text(main);
        // banners of tenant 1, common apps in their order, the attendance card, notices and news
        com.youth.banner.Banner<?, ?> banner = (com.youth.banner.Banner<?, ?>) Tabs.view(main, "portal_workbench_banner");
        // getRealCount counts the banner's data pages rather than the adapter's items; the tenant
        // has two banners.
        assertEquals(2, banner.getRealCount());
        // the banner shows the stand-in's picture (seed.json "pictures": a solid blue PNG)
        ImageView page = (ImageView) ((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildAt(0);
        // The picture arrives asynchronously, so the test waits for a drawable; reading straight
        // away would find null.
        AppRun.settleUntil(() -> page.getDrawable() != null);
        // One pixel of a solid-colour image proves the picture itself was decoded. This needs the
        // NATIVE graphics mode set on the class.
        assertEquals(0xFF1E88E5, ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0));
        // The text is joined with newlines, so this also checks the order of the common apps, with
        // "Add common apps" as the last tile.
        assertTrue(shown, shown.contains("Attendance\nQ-Learning\nApproval\nAdd common apps"));
        assertTrue(shown, shown.contains("Work 09:00") && shown.contains("Off work 18:00"));
        assertTrue(shown, shown.contains("Dragon Boat Festival holiday") && shown.contains("Office network maintenance"));
        assertTrue(shown, shown.contains("We won the annual innovation award"));

        // a common app opens through AppLauncher; "All apps" opens the common-app manager
        Tabs.clickRow(Tabs.view(main, "portal_workbench_function_banner"), "Attendance");
        // Tabs.started removes this launch from the queue, so the next assertion reads only what
        // the "All apps" click started.
        assertEquals(AttendanceMainActivity.class.getName(), Tabs.started().getComponent().getClassName());
        Tabs.click(main, "portal_workbench_allapps");
        assertEquals(AppManagerActivity.class.getName(), Tabs.started().getComponent().getClassName());

        // notices: "More", a search, then one notice
        Tabs.click(main, "portal_workbench_announcement_more");
        // The notice list is opened as a real activity, not just a queued intent, so its list and
        // search box can be driven.
        Activity list = run.follow();
        assertEquals(NoticeListActivity.class, list.getClass());
        // Two notices before searching; "network" then leaves only the maintenance notice.
        assertEquals(2, Tabs.count(list, "portal_notice_list"));
        Tabs.search(list, "portal_notice_list_input", "network");
        assertEquals(1, Tabs.count(list, "portal_notice_list"));
        // clickRow climbs from the matching text to the RecyclerView's direct child, so the row's
        // own click listener fires.
        Tabs.clickRow(list.getWindow().getDecorView(), "Office network maintenance");
        Intent detail = Tabs.started();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the notice's H5 address under the "h5Url" extra.
        assertEquals("https://portal.example/h5/notice/2", detail.getStringExtra("h5Url"));

        // a search that finds nothing says so
        Tabs.search(list, "portal_notice_list_input", "no such notice");
        // With no match, the adapter count drops to 0 and the empty-state string appears in the
        // screen text.
        assertEquals(0, Tabs.count(list, "portal_notice_list"));
        assertTrue(AppRun.text(list), AppRun.text(list).contains(list.getString(com.galrenex.panwen.portal.prd.R.string.no_content_found)));
    }

    @Test
    public void moreNoticesFollowTheSearchedTextNotAnUnsearchedEdit() {
        // Adds twenty notices, ids 10 to 29. The id doubles as the day of the month, so every
        // publish time is a valid date.
        for (int i = 10; i < 30; i++) {
            run.backend.state().insert("notices", backend.Json.obj("id", i, "tenantId", 1, "title", "Notice " + i,
                    "content", "Text " + i, "publishTime", "2024-05-" + i + " 09:00:00", "coverUrl", "",
                    "h5Url", "https://portal.example/h5/notice/" + i, "topStatus", 0, "readBy", new com.google.gson.JsonArray()));
        }
        run.signIn();
        Activity list = run.open(new Intent(AppRun.app(), NoticeListActivity.class).putExtra("isNotice", true));
        // The first page holds 15 rows; the full list is 20 inserted plus the 2 already there, 22
        // in all.
        assertEquals(15, Tabs.count(list, "portal_notice_list"));
        // text typed but not searched: the next page is still the unfiltered list's
        Tabs.<android.widget.TextView>view(list, "portal_notice_list_input").setText("network");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) Tabs.view(list, "portal_notice_list_smartlayout")).autoLoadMore();
        AppRun.settle();
        // 22 = 15 + the remaining 7. The second page kept the unfiltered query; had it used the
        // typed text, the count could not reach 22.
        assertEquals(22, Tabs.count(list, "portal_notice_list"));
    }

    @Test
    public void aUserWithoutACompanySeesTheNoCompanyButtons() {
        // Signs in with an account that belongs to no company, which the two visibility checks
        // below confirm.
        Activity main = run.signIn("13700000002", "Passw0rd!");
        assertEquals(android.view.View.VISIBLE, Tabs.view(main, "portal_workbench_nodata_parent").getVisibility());
        assertEquals(android.view.View.GONE, Tabs.view(main, "portal_workbench_havedata_parent").getVisibility());
        Tabs.click(main, "portal_nocompany_creater");
        assertEquals(CreaterCompanyActivity.class.getName(), Tabs.started().getComponent().getClassName());
    }
}
