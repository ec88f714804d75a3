package com.cysator.riverchief.framework.util.calendarView;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;

import java.util.ArrayList;
import java.util.HashMap;

import listener.CalendarDateListener;

/**
 * The adapter of a {@link MyMonthPager}: three {@link MyCalendar} pages around a seed date, in
 * month or week mode, each day drawn by the given day renderer. The renderer and this adapter
 * share one {@link CalendarDayData}, so day data set here is what the days show.
 */
public class CalendarAdapter extends CalendarViewAdapter {

    private final CalendarDayData calendarDayData;
    private final ScrollHelper scrollHelper = new ScrollHelper();

    public CalendarAdapter(Context context, CalendarDateListener listener, CalendarAttr.CalendarType calendarType,
            CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer, CalendarDayData calendarDayData) {
        super(context, listener, calendarType, weekArrayType, dayRenderer);
        this.calendarDayData = calendarDayData;
    }

    @Override
    protected Calendar createCalendar(Context context, OnSelectDateListener onSelectDateListener, CalendarAttr attr) {
        return new MyCalendar(context, onSelectDateListener, attr);
    }

    /** The three pages; pager position p shows page p % 3. */
    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<MyCalendar> getPagers() {
        // every page comes from createCalendar
        return (ArrayList<MyCalendar>) super.getPagers();
    }

    /** Told when the adapter switches between month and week mode. */
    public void setOnCalendarTypeChangeListener(OnCalendarTypeChanged listener) {
        setOnCalendarTypeChangedListener(listener);
    }

    /** The current page shows the month (week) of {@code date}, the pages around it the ones before and after. */
    public void setSeedDate(CalendarDate date) {
        notifyDataChanged(date);
    }

    /** Makes {@code date} the selected day and redraws the pages. */
    public void setSelectedDate(CalendarDate date) {
        saveSelectedDate(date);
        invalidateCurrentCalendar();
    }

    /** Moves the current page to the month of {@code date}; a day past that month's end becomes its last day. */
    public void showMonth(CalendarDate date) {
        int day = Math.min(date.getDay(), Utils.getMonthDays(date.getYear(), date.getMonth()));
        notifyDataChanged(new CalendarDate(date.getYear(), date.getMonth(), day));
    }

    /**
     * Replaces the day data (keys like {@link CalendarDate#toString()}, e.g. "2024-3-5"). The pages
     * show it on their next redraw.
     */
    public void setDayData(HashMap<String, CalendarDayData.DayItem> dayData) {
        calendarDayData.setDayItems(dayData);
    }

    /** Slides the list under the pager when the calendar grows to a month or shrinks to a week. */
    public ScrollHelper getScrollHelper() {
        return scrollHelper;
    }

    public static class ScrollHelper {

        /** Slides the top of {@code list} to {@code y} in {@code content} over {@code duration} ms. */
        public void scrollTo(CoordinatorLayout content, RecyclerView list, int y, int duration) {
            Utils.scrollTo(content, list, y, duration);
        }
    }
}
