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

    protected final CalendarDayData calendarDayData;
    private final TextView dateText;
    protected final ImageView pointView;
    private final CalendarDate today = new CalendarDate();
    private final GradientDrawable selectedBackground = new GradientDrawable();

    public CustomDayView(Context context, int layoutResource, CalendarDayData calendarDayData) {
        this(context, layoutResource, calendarDayData, R.id.custom_day_date, R.id.custom_day_point);
    }

    /** For a day layout whose date text and dot have other ids. */
    protected CustomDayView(Context context, int layoutResource, CalendarDayData calendarDayData, int dateId, int pointId) {
        super(context, layoutResource);
        this.calendarDayData = calendarDayData;
        dateText = findViewById(dateId);
        pointView = findViewById(pointId);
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
            showDot(date, state != State.PAST_MONTH && state != State.NEXT_MONTH);
        }
        super.refreshContent();
    }

    /** The dot under a day of the shown month: shown when the day is marked. */
    protected void showDot(CalendarDate date, boolean inShownMonth) {
        pointView.setVisibility(inShownMonth && calendarDayData.isMarked(date) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource, calendarDayData);
    }
}
