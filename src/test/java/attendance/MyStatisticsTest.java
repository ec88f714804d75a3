/*
 * Checks the statistics tab for the signed-in user. It covers which tabs the account's permissions
 * allow, the month's late, left-early and missed counts against the backend's own statistics
 * endpoint, and yesterday's calendar status. It then covers the selected day's card and the record
 * and report screens that the card opens. openStatistics turns location on, prepares the shifts,
 * opens the app and switches to Statistics. tabsFollowThePermissions does its own setup because it
 * opens the app with a different account and changes the shift's work days.
 */
package attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.attendance.attendanceDetail.AttendanceDetailActivity;
import com.galrenex.system.attendance.main.statistics.myAttendance.MyAttendanceFragment;
import com.galrenex.system.attendance.record.ClockInRecordActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ldf.calendar.model.CalendarDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;

import app.portal.binding.AttendanceMyCalendarBinding;
import app.portal.binding.ClockInRecordBinding;
import com.cysator.riverchief.framework.util.calendarView.CalendarDayData;
import testing.AppRun;

/** My statistics, on the attendance app's second tab, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MyStatisticsTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    private Activity openStatistics() {
        Attendance.location(true);
        Attendance.everyDayAWorkDay(run);
        Activity main = Attendance.open(run);
        AppRun.click(main, "Statistics");
        return main;
    }

    /** Without the TEAM_ATTENDANCE permission (Li Na) the statistics tab has my attendance only; a rest day's card reads "Rest". */
    @Test
    public void tabsFollowThePermissions() {
        Attendance.location(true);
        com.google.gson.JsonArray workDays = new com.google.gson.JsonArray();
        // workDays holds only tomorrow's ISO day of week (1 for Monday through 7 for Sunday); on a
        // Wednesday, for example, the array is [4], so today falls outside it.
        workDays.add(LocalDate.now().plusDays(1).getDayOfWeek().getValue()); // today is a rest day
        run.backend.state().byId("attendanceShifts", 1).add("workDays", workDays);
        Activity main = Attendance.open(run, "13900000001");
        AppRun.click(main, "Statistics");
        TabLayout tabs = main.findViewById(R.id.attendance_statistices_tab_layout);
        // Without the team permission the tab layout holds a single tab.
        assertEquals(1, tabs.getTabCount());
        assertEquals("My attendance", tabs.getTabAt(0).getText().toString());
        MyAttendanceFragment f = Attendance.fragment(main, MyAttendanceFragment.class);
        String card = AppRun.text(((AttendanceMyCalendarBinding) Attendance.field(f, "_binding")).clockList);
        assertTrue(card, card.startsWith("Rest"));
    }

    @Test
    public void myCountsCalendarDayCardRecordsAndReports() {
        Activity main = openStatistics();
        TabLayout tabs = main.findViewById(R.id.attendance_statistices_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("My attendance", tabs.getTabAt(0).getText().toString());
        assertEquals("Team attendance", tabs.getTabAt(1).getText().toString());

        MyAttendanceFragment f = Attendance.fragment(main, MyAttendanceFragment.class);
        AttendanceMyCalendarBinding b = (AttendanceMyCalendarBinding) Attendance.field(f, "_binding");
        LocalDate today = LocalDate.now();
        // monthTime is local midnight on the first of the current month, in epoch seconds, which
        // is the key the statistics endpoint is queried with.
        long month = today.withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        // The expected counts come from the same endpoint the screen uses, so the test compares
        // the shown text with whatever the backend data gives instead of fixed numbers.
        JsonObject counts = Attendance.get(run, "/api/attendance/app/v1/me/statistics?monthTime=" + month).getAsJsonObject();
        String shown = AppRun.text(main);
        assertTrue(shown, shown.contains("Late\n" + counts.get("lateCount").getAsString() + "\nLeft early\n"
                + counts.get("leaveEarlyCount").getAsString() + "\nMissed clock-ins\n" + counts.get("missingCardCount").getAsString() + "\n"));
        // the calendar's dots: yesterday's punches (08:52, 18:05) make a normal day, status 1
        LocalDate yesterday = today.minusDays(1);
        // The calendar shows the current month only, so the check on yesterday's dot is skipped on
        // the first day of a month.
        if (yesterday.getMonth() == today.getMonth()) {
            // The adapter's day data is read by reflection; getDayItem gives yesterday's status as
            // the string "1".
            CalendarDayData rule = (CalendarDayData) Attendance.field(Attendance.field(f, "calendarAdapter"), "calendarDayData");
            assertEquals("1", rule.getDayItem(new CalendarDate(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth())).getStatus());
        }
        // the selected day's card: today's shift
        String text = AppRun.text(b.clockList);
        assertTrue(text, text.startsWith("09:00-18:00"));

        Attendance.tap(main.findViewById(R.id.person_attendance_canlender_clock_record));
        Activity records = run.follow();
        assertEquals(ClockInRecordActivity.class, records.getClass());
        ClockInRecordBinding rb = (ClockInRecordBinding) Attendance.field(records, "_binding");
        // The left arrow steps back one day; the label is the ISO date with '-' replaced by '.',
        // for example 2024-05-09 becomes 2024.05.09.
        Attendance.tap(rb.recordTimeLeft);
        assertEquals(yesterday.toString().replace('-', '.'), rb.recordTime.getText().toString());
        text = AppRun.text(rb.recordList);
        // Yesterday's list must show both punch times and no "Handle" action.
        assertTrue(text, text.contains("08:52") && text.contains("18:05") && !text.contains("Handle"));
        Attendance.tap(rb.recordTimeLeft);   // the day before: late at 09:14, the clock-in row labelled
        text = AppRun.text(rb.recordList);
        assertTrue(text, text.startsWith("Clock-in\n09:14\n"));
        assertTrue(AppRun.text(records), !AppRun.text(records).contains("No clock-in records"));

        Attendance.tap(b.detailLayout);
        Activity report = run.follow();
        assertEquals(AttendanceDetailActivity.class, report.getClass());
        text = AppRun.text(report);
        // The report opens on a week range written as MM.dd-MM.dd; the month button switches the
        // label to yyyy.MM.
        assertTrue(text, text.matches("(?s).*\\d\\d\\.\\d\\d-\\d\\d\\.\\d\\d\nDays attended\n.*"));
        Attendance.tap(report.findViewById(R.id.attendance_detail_month));
        text = AppRun.text(report);
        // The month is zero-padded to two digits, so month 3 shows as "03" after the year and a
        // dot.
        String shownMonth = today.getYear() + "." + String.format("%02d", today.getMonthValue());
        assertTrue(text, text.contains(shownMonth + "\nDays attended\n"));
    }
}
