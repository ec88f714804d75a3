package com.cysator.riverchief.framework.util.calendarView;

import android.content.Context;
import android.util.AttributeSet;

import com.ldf.calendar.view.MonthPager;

/**
 * The pager of a {@link CalendarAdapter}: full {@link #setViewHeight view height} in month mode,
 * one cell high in week mode; it opens on page {@link #CURRENT_DAY_INDEX}.
 */
public class MyMonthPager extends MonthPager {

    /** Told about page scrolls and page changes of the calendar. */
    public interface OnMonthPageChangeListener extends MonthPager.OnPageChangeListener {
    }

    public MyMonthPager(Context context) {
        super(context);
    }

    public MyMonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
