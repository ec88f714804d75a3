/*
 * Covers team attendance under Robolectric: the default department's headcount, the department
 * picker's result and the week and month period labels. It also covers the people behind a
 * category with a name search, a colleague's calendar arrows, and the paging of the people list
 * when loads fail. Backend rows are inserted or changed through run.backend.state() before the
 * screens load, so every count shown follows from that data.
 */
package attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.attendance.attendanceDetail.AttendanceDetailActivity;
import com.galrenex.system.attendance.main.statistics.teamAttendance.TeamAttendanceFragment;
import com.galrenex.system.attendance.personList.PersonListActivity;
import com.galrenex.system.portal.ui.org.department.ChooseDepartmentActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.portal.binding.PersonStatisticsListBinding;
import app.portal.binding.TeamAttendanceStatisticsBinding;
import testing.AppRun;

/** Team statistics, the department filter and the staff behind a category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TeamStatisticsTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void teamPeriodsDepartmentAndPeople() {
        Attendance.location(true);
        Attendance.everyDayAWorkDay(run);
        // Li Na and Zhao Lei (R&D) clocked in and out on time today
        for (int user : new int[]{2, 6}) {
            // Users 2 and 6 each get a punch in at 08:50 and a punch out at 18:10 today, stored as
            // local-zone epoch seconds with the Wi-Fi source 6.
            for (java.time.LocalTime t : new java.time.LocalTime[]{java.time.LocalTime.of(8, 50), java.time.LocalTime.of(18, 10)}) {
                com.google.gson.JsonObject punch = new com.google.gson.JsonObject();
                punch.addProperty("userId", user);
                punch.addProperty("tenantId", 1);
                punch.addProperty("signTime", java.time.LocalDate.now().atTime(t).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
                punch.addProperty("source", 6);
                punch.addProperty("content", "XH-OFFICE");
                run.backend.state().insert("clockRecords", punch);
            }
        }
        Activity main = Attendance.open(run);
        AppRun.click(main, "Statistics");
        TabLayout tabs = main.findViewById(R.id.attendance_statistices_tab_layout);
        // Selecting the second tab brings up the team fragment; settle lets its first load finish.
        tabs.getTabAt(1).select();
        AppRun.settle();
        TeamAttendanceFragment team = Attendance.fragment(main, TeamAttendanceFragment.class);
        TeamAttendanceStatisticsBinding b = (TeamAttendanceStatisticsBinding) Attendance.field(team, "binding");
        String text = AppRun.text(team.getView());
        // The first line is the default department's name, which is accepted in either of its two
        // forms.
        assertTrue(text, text.startsWith("总经办\n") || text.startsWith("General Office\n"));
        assertTrue(text, text.contains("1 people should attend"));

        // the department filter: R&D (with its Mobile Team) picked on the portal's department screen
        shadowOf(AppRun.app()).clearNextStartedActivities();
        // The department button starts the picker for a result, so the test answers it itself with
        // departmentId "2" and a name, as the picker would.
        Attendance.tap(b.depart);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChooseDepartmentActivity.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("departmentId", "2").putExtra("departmentName", "R&D"));
        AppRun.settle();
        assertEquals("R&D", b.depart.getText().toString());
        text = AppRun.text(team.getView());
        // After the filter the headcount is taken from the chosen department.
        assertTrue(text, text.contains("2 people should attend"));

        // Week shows an MM.dd-MM.dd range and month shows yyyy.MM; the test goes back to week for
        // the rows it checks next.
        Attendance.tap(b.week);
        assertTrue(b.time.getText().toString(), b.time.getText().toString().matches("\\d\\d\\.\\d\\d-\\d\\d\\.\\d\\d"));
        Attendance.tap(b.month);
        assertTrue(b.time.getText().toString(), b.time.getText().toString().matches("\\d{4}\\.\\d\\d"));
        Attendance.tap(b.week);
        shadowOf(AppRun.app()).clearNextStartedActivities();
        // the week page's "Normal" row
        android.view.View week = ((androidx.fragment.app.Fragment) ((java.util.List<?>) Attendance.field(team, "fragments")).get(1)).getView();
        // The team fragment keeps one page per period in "fragments"; index 1 is the week page,
        // and index 0, the day page, is used in the last test.
        String weekText = AppRun.text(week);
        assertTrue(weekText, weekText.contains("Normal\n2 people\n"));
        // The tap goes to the parent of the "Normal" label, that is, the row that holds it.
        Attendance.tap((android.view.View) AppRun.find(week, "Normal").getParent());
        Activity people = run.follow();
        assertEquals(PersonListActivity.class, people.getClass());
        PersonStatisticsListBinding pb = (PersonStatisticsListBinding) Attendance.field(people, "binding");
        // The search runs on the keyboard's search action, so the text is set first and the action
        // is sent after it.
        pb.searchInput.setText("Li");
        pb.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        text = AppRun.text(pb.list);
        assertTrue(text, text.contains("Li Na") && !text.contains("Zhao Lei"));
        assertTrue(AppRun.text(people), !AppRun.text(people).contains("No people"));
        // The first matching row opens that person's report.
        Attendance.tap(pb.list.getChildAt(0));
        Activity report = run.follow();
        assertEquals(AttendanceDetailActivity.class, report.getClass());
        assertTrue(AppRun.text(report).contains("Li Na"));
    }

    /** A colleague's calendar opened on an earlier month: the arrows step from that month (the month offset). */
    @Test
    public void personCalendarArrowsStepFromTheOpenedMonth() {
        Attendance.location(true);
        Activity main = run.signIn();
        // The calendar is opened three months back, so each arrow has to step from that month: one
        // left gives the month before it, and two rights then give the month after it.
        java.time.LocalDate opened = java.time.LocalDate.now().minusMonths(3);
        java.time.format.DateTimeFormatter month = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM");
        shadowOf(AppRun.app()).clearNextStartedActivities();
        // The activity is started directly with a name, an id and a yyyy.MM.dd date, without going
        // through the statistics screens.
        com.galrenex.system.attendance.personCanlender.PersonAttendanceCanlenderActivity.Companion.start(main, "Li Na", "2",
                opened.format(java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd")));
        Activity cal = run.follow();
        app.portal.binding.PersonAttendanceCalendarBinding cb = (app.portal.binding.PersonAttendanceCalendarBinding) Attendance.field(cal, "_binding");
        assertEquals(opened.format(month), cb.timeText.getText().toString());
        Attendance.tap(cb.timeLeft);
        assertEquals(opened.minusMonths(1).format(month), cb.timeText.getText().toString());
        Attendance.tap(cb.timeRight);
        Attendance.tap(cb.timeRight);
        assertEquals(opened.plusMonths(1).format(month), cb.timeText.getText().toString());
    }

    /** The staff list pages by ten; a load-more error keeps the pages shown, a refresh error empties the list. */
    @Test
    public void staffListPagesAndLoadErrors() {
        Attendance.location(true);
        // Eleven extra employees are added in department 1 on shift 1; with the pages of ten the
        // list then needs two pages.
        for (int i = 0; i < 11; i++) {
            com.google.gson.JsonObject e = new com.google.gson.JsonObject();
            e.addProperty("id", 100 + i);
            e.addProperty("userId", 100 + i);
            e.addProperty("tenantId", 1);
            e.addProperty("deptId", 1);
            e.addProperty("postId", 1);
            e.addProperty("name", "Staff " + i);
            e.addProperty("shiftId", 1);
            run.backend.state().insert("employees", e);
        }
        Activity main = Attendance.open(run);
        AppRun.click(main, "Statistics");
        ((TabLayout) main.findViewById(R.id.attendance_statistices_tab_layout)).getTabAt(1).select();
        AppRun.settle();
        TeamAttendanceFragment team = Attendance.fragment(main, TeamAttendanceFragment.class);
        androidx.fragment.app.Fragment day = (androidx.fragment.app.Fragment) ((java.util.List<?>) Attendance.field(team, "fragments")).get(0);
        // today nobody in my department has clocked in: all twelve are "no clock-in"
        Attendance.tap(day.getView().findViewById(R.id.team_attendance_statistices_unattendance_number));
        // The "no clock-in" number opens the people list for that category.
        Activity people = run.follow();
        assertEquals(PersonListActivity.class, people.getClass());
        PersonStatisticsListBinding pb = (PersonStatisticsListBinding) Attendance.field(people, "binding");
        java.util.List<?> records = (java.util.List<?>) Attendance.field(people, "records");
        // The first page holds ten rows; loading more adds the remaining two, which gives twelve.
        assertEquals(10, records.size());
        pb.refreshLayout.autoLoadMore();
        AppRun.settle();
        assertEquals(12, records.size());

        // A refresh starts again from page one, so the list is back to ten.
        pb.refreshLayout.autoRefresh();
        AppRun.settle();
        assertEquals(10, records.size());
        // the stand-in now refuses: I am no longer in the company
        run.backend.state().byId("employees", 1).addProperty("tenantId", 99);
        // Load more is enabled before the failing attempt so autoLoadMore can start it.
        pb.refreshLayout.setEnableLoadMore(true);
        pb.refreshLayout.autoLoadMore();
        AppRun.settle();
        // A failed load-more keeps the ten rows shown, stops the loading state and leaves the list
        // visible.
        assertEquals(10, records.size());
        assertEquals(false, pb.refreshLayout.isLoading());
        assertEquals(android.view.View.VISIBLE, pb.list.getVisibility());
        pb.refreshLayout.autoRefresh();
        AppRun.settle();
        // A failed refresh empties the records, stops refreshing and shows the no-data layout
        // instead.
        assertEquals(0, records.size());
        assertEquals(false, pb.refreshLayout.isRefreshing());
        assertEquals(android.view.View.VISIBLE, pb.noDataLayout.getVisibility());
    }
}
