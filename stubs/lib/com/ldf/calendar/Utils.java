// Stand-in for ldf SuperCalendar (com.ldf.calendar): the members this app calls, written from its callers.
package com.ldf.calendar;

import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.model.CalendarDate;

import java.util.HashMap;

/** Date arithmetic for the month grid, the shared day marks, and the list slide. */
public final class Utils {

    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    /** Days in the month; month 0 is December of the year before and 13 January of the next. */
    public static int getMonthDays(int year, int month) {
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0-6) of the month's 1st in a week that starts on Sunday or Monday. */
    public static int getFirstDayWeekPosition(int year, int month, CalendarAttr.WeekArrayType type) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return columnOf(c.get(java.util.Calendar.DAY_OF_WEEK), type);
    }

    /** Column (0-6) of a date in a week that starts on Sunday or Monday. */
    public static int getWeekColumn(CalendarDate date, CalendarAttr.WeekArrayType type) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(date.year, date.month - 1, date.day);
        return columnOf(c.get(java.util.Calendar.DAY_OF_WEEK), type);
    }

    private static int columnOf(int dayOfWeek, CalendarAttr.WeekArrayType type) {
        int sundayBased = dayOfWeek - java.util.Calendar.SUNDAY;
        return type == CalendarAttr.WeekArrayType.Monday ? (sundayBased + 6) % 7 : sundayBased;
    }

    /** The Saturday of the Sunday-to-Saturday week holding {@code date}. */
    public static CalendarDate getSaturday(CalendarDate date) {
        return addDays(date, 6 - getWeekColumn(date, CalendarAttr.WeekArrayType.Sunday));
    }

    /** The Sunday of the Monday-to-Sunday week holding {@code date}. */
    public static CalendarDate getSunday(CalendarDate date) {
        return addDays(date, 6 - getWeekColumn(date, CalendarAttr.WeekArrayType.Monday));
    }

    public static CalendarDate addDays(CalendarDate date, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(date.year, date.month - 1, date.day);
        c.add(java.util.Calendar.DATE, days);
        return new CalendarDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Marks keyed by {@link CalendarDate#toString()}, read by day renderers. */
    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data == null ? new HashMap<String, String>() : data;
    }

    /** Slides the list's top to {@code y} (in its parent) over {@code duration} ms. */
    public static void scrollTo(final CoordinatorLayout parent, final RecyclerView child, final int y, int duration) {
        final Scroller scroller = new Scroller(parent.getContext());
        int top = child.getTop();
        scroller.startScroll(0, top, 0, y - top, duration);
        ViewCompat.postOnAnimation(child, new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    child.offsetTopAndBottom(scroller.getCurrY() - child.getTop());
                    parent.dispatchDependentViewsChanged(child);
                    ViewCompat.postOnAnimation(child, this);
                }
            }
        });
    }
}
