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
 * A day of the training calendars: the day number and a dot under it when the day is marked
 * (it has activities). The selected day sits on a blue circle, today is blue, days of the months
 * around the shown one are grey.
 */
public class CustomDayView extends DayView {

    private final CalendarDayData calendarDayData;
    private final TextView dateText;
    private final ImageView pointView;
    private final CalendarDate today = new CalendarDate();
    private final GradientDrawable selectedBackground = new GradientDrawable();

    public CustomDayView(Context context, int layoutResource, CalendarDayData calendarDayData) {
        super(context, layoutResource);
        this.calendarDayData = calendarDayData;
        dateText = findViewById(R.id.custom_day_date);
        pointView = findViewById(R.id.custom_day_point);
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
            boolean marked = state != State.PAST_MONTH && state != State.NEXT_MONTH && calendarDayData.isMarked(date);
            pointView.setVisibility(marked ? View.VISIBLE : View.INVISIBLE);
        }
        super.refreshContent();
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource, calendarDayData);
    }
}
