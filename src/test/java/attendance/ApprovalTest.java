/*
 * Opens the approval app through the work bench launcher and checks its home screen: the badge
 * counts, the business types and the list captions. It then checks the web page that each tapped
 * entry opens. The tall screen qualifier gives the screen room for every entry. Each tap must
 * start CommonWebActivity with a webUrl that carries the app key, the signed-in token and the
 * language, followed by a taskType for lists or by fillType and businessCode for forms.
 */
package attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrenex.system.attendance.apply.AttendanceApplyActivity;
import com.galrenex.system.portal.ui.allApps.AppLauncher;
import com.galrenex.system.training.ui.web.CommonWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.portal.binding.AttendanceApplyMainBinding;
import common.UserManager;
import testing.AppRun;

/** Approvals, opened from the work bench; lists and forms are BPM web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ApprovalTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Consumes the next started intent and fails unless it targets CommonWebActivity, so each tap
     * below is also checked to open a web page.
     */
    private static Intent started() {
        Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsAndFormsOpenTheirWebPagesWithBadges() {
        Activity main = run.signIn();
        // Clearing the queue first means the intents read later come only from the launcher and
        // the taps, not from sign-in.
        shadowOf(AppRun.app()).clearNextStartedActivities();
        AppRun.pause();
        AppLauncher.INSTANCE.openApp(main, "GALRENEX_APP_WORKBENCH_APPROVAL", true, "Y", AppRun.workBenchPresenter(main), false, true);
        AppRun.settle();
        Activity apply = run.follow();
        assertEquals(AttendanceApplyActivity.class, apply.getClass());
        // The binding is private in the activity, so it is read by reflection to reach the badge
        // views.
        AttendanceApplyMainBinding b = (AttendanceApplyMainBinding) Attendance.field(apply, "binding");
        assertEquals("1", b.todoRedNumberText.getText().toString());
        assertEquals(View.VISIBLE, b.todoRedNumberText.getVisibility());
        assertEquals("2", b.notifiedNumberText.getText().toString());
        String text = AppRun.text(apply);
        // HR, Leave and Overtime must appear on consecutive lines, in that order.
        assertTrue(text, text.contains("HR\nLeave\nOvertime"));
        assertTrue(text, text.contains("Missed clock-in"));
        for (String caption : new String[]{"Drafts", "Done", "Initiated", "Copied to me", "Forwarded", "To do"}) {
            assertTrue(text, text.contains(caption));
        }
        // The tk parameter is the token type and the access token joined directly, with nothing
        // between them.
        String tk = UserManager.getInstance().getTokenType() + UserManager.getInstance().getAccessToken();

        // The clickable cell for "To do" is the caption's grandparent, while for "Leave" below it
        // is the caption's parent.
        Attendance.tap((View) AppRun.find(apply.getWindow().getDecorView(), "To do").getParent().getParent());
        Intent todo = started();
        assertEquals("https://oa.acmesoft.example/bpm/mobile/approval-records?app_key=attendance&tk=" + tk
                + "&lang=en&taskType=TODO", todo.getStringExtra("webUrl"));
        assertEquals("To do", todo.getStringExtra("pageTitle"));
        Attendance.tap(b.notifiedGroup);
        // Only the ending of the CC list's URL is checked.
        assertTrue(started().getStringExtra("webUrl").endsWith("&taskType=CC"));

        Attendance.tap((View) AppRun.find(apply.getWindow().getDecorView(), "Leave").getParent());
        Intent form = started();
        assertEquals("https://oa.acmesoft.example/bpm/mobile/form?app_key=attendance&tk=" + tk
                + "&lang=en&fillType=start&businessCode=LEAVE", form.getStringExtra("webUrl"));
        assertEquals("Leave", form.getStringExtra("pageTitle"));
    }
}
