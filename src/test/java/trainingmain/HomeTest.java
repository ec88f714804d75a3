/*
 * Drives the training home screen against the app's in-process backend. Two seeded activities are
 * moved to today, and each row's button is tapped and confirmed. The backend's applicant and
 * sign-in lists are then checked. The test then toggles the calendar between month and week, taps
 * a day on the week page, and lets the today button restore the selection. Last, it opens my
 * calendar and switches it to week. Each tap is preceded by Steps.tapLater so the app's double-tap
 * guard accepts it.
 */
package trainingmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.mycalender.MyCalenderActivity;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.Day;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Json;
import testing.AppRun;

/** The training home's calendar, the day's activities (apply, sign in), my calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen lays out every row of the short lists
public class HomeTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own run, which stop releases.
     */
    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void dayActivitiesApplySignInAndMyCalendar() {
        // Applying stays open until the start time, so with a start of 23:58:00 the row offers
        // apply for most of the day.
        Steps.activityToday(run, 3, "23:58:00", "23:59:00"); // later today, applying open: "need_apply"
        // Starting at 00:00:01, the activity is already running, so the same row button signs in
        // instead.
        Steps.activityToday(run, 1, "00:00:01", "23:59:00"); // running, the user applied: "need_signIn"
        Activity main = Steps.training(run);
        int user = Steps.userId(run);
        View list = main.findViewById(R.id.home_new_canlender_list);
        String shown = AppRun.text(list);
        assertTrue(shown, shown.contains("年度产品发布会") && shown.contains("夏季技术分享会"));

        Steps.tapLater();
        // Apply and sign-in share one button id; Steps.row climbs from the shown name up to the
        // row container.
        Steps.row(list, "年度产品发布会", R.id.item_search_activity_parent).findViewById(R.id.item_search_activity_apply).performClick();
        AppRun.click(main, main.getString(R.string.sure));
        assertTrue(Json.listed(run.backend.state().byId("activities", 3), "applicants", user));

        Steps.tapLater();
        Steps.row(list, "夏季技术分享会", R.id.item_search_activity_parent).findViewById(R.id.item_search_activity_apply).performClick();
        AppRun.click(main, main.getString(R.string.sure));
        assertTrue(Json.listed(run.backend.state().byId("activities", 1), "signedIn", user));

        // the sort button flips the home calendar between month and week
        Object home = Steps.fragment(main, com.galrenex.system.training.ui.main.home.HomeNewFragment.class);
        Steps.tap(main, R.id.home_new_calenday_sort);
        // The type is read after the first tap and compared after the second, so the check holds
        // whichever type the calendar starts in.
        Object first = Steps.field(Steps.field(home, "calendarManager"), "calendarType");
        Steps.tap(main, R.id.home_new_calenday_sort);
        assertNotEquals(first, Steps.field(Steps.field(home, "calendarManager"), "calendarType"));

        // a day picked on the week's calendar, then "Today": today is highlighted
        CalendarDate today = new CalendarDate();
        Calendar page = page(main);
        // One column is a seventh of the width. 0.5 aims at the centre of the first cell, and 1.5
        // at the second when the first cell is today, so the tapped day is never today. With a
        // width of 400, x is about 28.6 or 85.7.
        float x = page.getWidth() / 7f * (Steps.<Day[][]>field(page, "days")[0][0].getDate().equals(today) ? 1.5f : 0.5f);
        // A DOWN followed by an UP at the same point forms the tap the calendar reads.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        AppRun.settle();
        assertNotEquals(today, highlighted(main));
        Steps.tap(main, R.id.home_new_today);
        assertEquals(today, highlighted(main));

        Steps.tap(main, R.id.home_new_canlender_mycanlender_parent);
        Activity calendar = run.follow();
        assertTrue(calendar instanceof MyCalenderActivity);
        assertTrue(AppRun.text(calendar), AppRun.text(calendar).contains("年度产品发布会"));
        Steps.tap(calendar, R.id.native_title_rigth_img);
        Steps.click(Steps.popup().getContentView(), calendar.getString(R.string.week));
        Object controller = Steps.field(calendar, "controller");
        assertEquals(CalendarAttr.CalendarType.WEEK, Steps.field(Steps.field(controller, "mCalendarAdapter"), "calendarType"));
    }

    private static Calendar page(Activity main) {
        ViewPager pager = main.findViewById(R.id.home_new_canlender_calendar_view);
        // The adapter cycles three pages, so the current item modulo 3 picks the page on screen;
        // for example, item 4 gives page 1.
        return ((CalendarViewAdapter) pager.getAdapter()).getPagers().get(pager.getCurrentItem() % 3);
    }

    /** The day the shown calendar page draws selected. */
    private static CalendarDate highlighted(Activity main) {
        // Scans row by row; the first cell in SELECT state wins, and null comes back when no cell
        // is selected.
        for (Day[] row : Steps.<Day[][]>field(page(main), "days")) {
            for (Day d : row) {
                if (d != null && d.getState() == State.SELECT) {
                    return d.getDate();
                }
            }
        }
        return null;
    }
}
