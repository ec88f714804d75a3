package com.cysator.riverchief.framework.util.calendarView;

import android.content.Context;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;

/** One page of a {@link CalendarAdapter}: a month (or week) grid around its seed date. */
public class MyCalendar extends Calendar {

    public MyCalendar(Context context, OnSelectDateListener onSelectDateListener, CalendarAttr attr) {
        super(context, onSelectDateListener, attr);
    }

    /** Makes {@code date} the selected day (one for all pages) and redraws this page with it. */
    public void selectDate(CalendarDate date) {
        CalendarViewAdapter.saveSelectedDate(date);
        update();
    }
}
