package com.cysator.riverchief.framework.util.view;

import android.content.Context;
import android.view.View;

import com.cysator.riverchief.framework.R;
import com.cysator.riverchief.framework.util.calendarView.CalendarDayData;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;

/**
 * A day of the attendance calendar, drawn as {@link CustomDayView} draws a day. The dot comes from
 * the day's {@link CalendarDayData.DayItem}: status "1" (normal) is blue, "0" or none shows no dot,
 * any other status (late, early leave, missing card...) is red.
 */
public class AttendanceCustomDayView extends CustomDayView {

    public AttendanceCustomDayView(Context context, int layoutResource, CalendarDayData calendarDayData) {
        super(context, layoutResource, calendarDayData, R.id.attendance_custom_day_date, R.id.attendance_custom_day_point);
    }

    @Override
    protected void showDot(CalendarDate date, boolean inShownMonth) {
        CalendarDayData.DayItem item = inShownMonth ? calendarDayData.getDayItem(date) : null;
        String status = item == null ? null : item.getStatus();
        if (status == null || status.isEmpty() || "0".equals(status)) {
            pointView.setVisibility(View.INVISIBLE);
            return;
        }
        pointView.setImageResource("1".equals(status) ? R.drawable.point_blue_5dp : R.drawable.point_red);
        pointView.setVisibility(View.VISIBLE);
    }

    @Override
    public IDayRenderer copy() {
        return new AttendanceCustomDayView(context, layoutResource, calendarDayData);
    }
}
