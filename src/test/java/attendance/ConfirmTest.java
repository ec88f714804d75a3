/*
 * Follows an attendance confirmation from the statistics day card to the list of confirmations and
 * then to one record's detail. It confirms that record, then checks that the backend stores status
 * 2 for record 2 and that the list shows it as confirmed. The list activity is kept while the
 * detail is open, so the same object can be read again after the detail finishes; this proves the
 * list reloads without being reopened.
 */
package attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.attendance.attendanceConfirmation.AttendanceConfirmListActivity;
import com.galrenex.system.attendance.attendanceConfirmation.detail.AttendanceConfirmDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.AppRun;

/** Confirming an attendance exception, from my statistics' day card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ConfirmTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void confirmAnExceptionAndTheListReloads() {
        Attendance.location(true);
        Activity main = Attendance.open(run);
        AppRun.click(main, "Statistics");
        // The card's confirm button starts the confirmation list, which run.follow returns.
        Attendance.tap(main.findViewById(R.id.person_attendance_canlender_clock_sure));
        Activity list = run.follow();
        assertEquals(AttendanceConfirmListActivity.class, list.getClass());
        String text = AppRun.text(list);
        assertTrue(text, text.contains("Attendance for last month\nTo confirm"));
        assertFalse(text, text.contains("Nothing to confirm"));

        // Tapping the first row's parent view opens that confirmation's detail screen.
        Attendance.tap(list.findViewById(R.id.item_attendance_confirm_list_parent));
        Activity detail = run.follow();
        assertEquals(AttendanceConfirmDetailActivity.class, detail.getClass());
        text = AppRun.text(detail);
        assertTrue(text, text.contains("Attendance for last month"));
        assertTrue(text, text.contains("Days worked\n21"));

        // Confirming finishes the detail screen; the checks after it read the backend row and the
        // still-open list.
        AppRun.click(detail, "Confirm");
        assertTrue(detail.isFinishing());
        assertEquals(2, run.backend.state().byId("attendanceConfirmations", 2).get("status").getAsInt());
        text = AppRun.text(list);
        assertTrue(text, text.contains("Attendance for last month\nConfirmed"));
        assertFalse(text, text.contains("To confirm"));
    }
}
