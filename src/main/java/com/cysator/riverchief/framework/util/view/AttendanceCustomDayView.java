package com.cysator.riverchief.framework.util.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cysator.riverchief.framework.R;
import com.cysator.riverchief.framework.util.calendarView.CalendarDayData;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

/**
 * A day of the attendance calendar: the day number and a status dot under it. The selected day
 * sits on a blue circle, today is blue, days of the months around the shown one are grey. The dot
 * comes from the day's {@link CalendarDayData.DayItem}: status "1" (normal) is blue, "0" or none
 * shows no dot, any other status (late, early leave, missing card...) is red.
 */
public class AttendanceCustomDayView extends DayView {

    private final CalendarDayData calendarDayData;
    private final TextView dateText;
    private final ImageView pointView;
    private final CalendarDate today = new CalendarDate();
    private final GradientDrawable selectedBackground = new GradientDrawable();

    public AttendanceCustomDayView(Context context, int layoutResource, CalendarDayData calendarDayData) {
        super(context, layoutResource);
        this.calendarDayData = calendarDayData;
        dateText = findViewById(R.id.attendance_custom_day_date);
        pointView = findViewById(R.id.attendance_custom_day_point);
        selectedBackground.setShape(GradientDrawable.OVAL);
        selectedBackground.setColor(ContextCompat.getColor(context, R.color.blue_3e7));
    }

    @Override
    public void refreshContent() {
        if (day != null) {
            CalendarDate date = day.getDate();
            State state = day.getState();
            dateText.setText(String.valueOf(date.getDay()));
            if (state == State.SELECT) {
                dateText.setBackground(selectedBackground);
                dateText.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                dateText.setBackground(null);
                int color;
                if (state == State.PAST_MONTH || state == State.NEXT_MONTH) {
                    color = R.color.gray_bf;
                } else if (date.equals(today)) {
                    color = R.color.blue_3e7;
                } else {
                    color = R.color.res_text_primary;
                }
                dateText.setTextColor(ContextCompat.getColor(context, color));
            }
            showStatus(state == State.PAST_MONTH || state == State.NEXT_MONTH
                    ? null : calendarDayData.getDayItem(date));
        }
        super.refreshContent();
    }

    private void showStatus(CalendarDayData.DayItem item) {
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
