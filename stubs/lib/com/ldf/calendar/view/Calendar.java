// Stand-in for ldf SuperCalendar (com.ldf.calendar): the members this app calls, written from its callers.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnAdapterSelectListener;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

/**
 * One calendar page. In month mode it holds the 6 x 7 grid of the seed date's month (with the
 * tail of the month before and the head of the month after); in week mode one row, the week of
 * the seed date. The day saved in {@link CalendarViewAdapter#loadSelectedDate()} is in the SELECT
 * state. A tap selects a day and tells the listener.
 */
public class Calendar extends View {

    private static final int TOTAL_ROW = 6;
    private static final int TOTAL_COL = 7;

    private final CalendarAttr calendarAttr;
    private final OnSelectDateListener onSelectDateListener;
    private final float touchSlop;
    private final Day[][] days = new Day[TOTAL_ROW][TOTAL_COL];
    private IDayRenderer dayRenderer;
    private OnAdapterSelectListener onAdapterSelectListener;
    private CalendarDate seedDate = new CalendarDate();
    private int selectedRowIndex;
    private float posX;
    private float posY;

    public Calendar(Context context, OnSelectDateListener onSelectDateListener, CalendarAttr attr) {
        super(context);
        this.onSelectDateListener = onSelectDateListener;
        this.calendarAttr = attr;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int rows() {
        return calendarAttr.getCalendarType() == CalendarAttr.CalendarType.MONTH ? TOTAL_ROW : 1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        calendarAttr.setCellWidth(getWidth() / TOTAL_COL);
        calendarAttr.setCellHeight(getHeight() / rows());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dayRenderer == null) {
            return;
        }
        for (int row = 0; row < rows(); row++) {
            for (int col = 0; col < TOTAL_COL; col++) {
                if (days[row][col] != null) {
                    dayRenderer.drawDay(canvas, days[row][col]);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                posX = event.getX();
                posY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int cellWidth = getWidth() / TOTAL_COL;
                int cellHeight = getCellHeight();
                if (Math.abs(event.getX() - posX) < touchSlop && Math.abs(event.getY() - posY) < touchSlop
                        && cellWidth > 0 && cellHeight > 0) {
                    performClick();
                    if (onAdapterSelectListener != null) {
                        onAdapterSelectListener.cancelSelectState();
                    }
                    onClickDate((int) (posX / cellWidth), (int) (posY / cellHeight));
                    if (onAdapterSelectListener != null) {
                        onAdapterSelectListener.updateSelectState();
                    }
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private void onClickDate(int col, int row) {
        if (col >= TOTAL_COL || row >= rows() || days[row][col] == null) {
            return;
        }
        Day day = days[row][col];
        CalendarDate date = day.getDate();
        State state = day.getState();
        day.setState(State.SELECT);
        CalendarViewAdapter.saveSelectedDate(date);
        if (calendarAttr.getCalendarType() == CalendarAttr.CalendarType.MONTH && state == State.PAST_MONTH) {
            onSelectDateListener.onSelectOtherMonth(-1);
        } else if (calendarAttr.getCalendarType() == CalendarAttr.CalendarType.MONTH && state == State.NEXT_MONTH) {
            onSelectDateListener.onSelectOtherMonth(1);
        } else {
            seedDate = date;
            if (calendarAttr.getCalendarType() == CalendarAttr.CalendarType.MONTH) {
                selectedRowIndex = row;
            }
        }
        onSelectDateListener.onSelectDate(date);
    }

    // ---- grid ----

    private void instantiateMonth() {
        CalendarDate selected = CalendarViewAdapter.loadSelectedDate();
        int lastMonthDays = Utils.getMonthDays(seedDate.year, seedDate.month - 1);
        int currentMonthDays = Utils.getMonthDays(seedDate.year, seedDate.month);
        int first = Utils.getFirstDayWeekPosition(seedDate.year, seedDate.month, calendarAttr.getWeekArrayType());
        boolean selectedHere = false;
        for (int row = 0; row < TOTAL_ROW; row++) {
            for (int col = 0; col < TOTAL_COL; col++) {
                int position = row * TOTAL_COL + col;
                CalendarDate date;
                State state;
                if (position < first) {
                    date = new CalendarDate(seedDate.year, seedDate.month - 1, lastMonthDays - (first - position - 1));
                    state = State.PAST_MONTH;
                } else if (position < first + currentMonthDays) {
                    date = new CalendarDate(seedDate.year, seedDate.month, position - first + 1);
                    state = State.CURRENT_MONTH;
                    if (date.equals(selected)) {
                        state = State.SELECT;
                        selectedRowIndex = row;
                        selectedHere = true;
                    } else if (!selectedHere && date.day == seedDate.day) {
                        selectedRowIndex = row;
                    }
                } else {
                    date = new CalendarDate(seedDate.year, seedDate.month + 1, position - first - currentMonthDays + 1);
                    state = State.NEXT_MONTH;
                }
                days[row][col] = new Day(state, date, row, col);
            }
        }
    }

    private void instantiateWeek() {
        CalendarDate selected = CalendarViewAdapter.loadSelectedDate();
        CalendarDate start = Utils.addDays(seedDate, -Utils.getWeekColumn(seedDate, calendarAttr.getWeekArrayType()));
        for (int col = 0; col < TOTAL_COL; col++) {
            CalendarDate date = Utils.addDays(start, col);
            days[0][col] = new Day(date.equals(selected) ? State.SELECT : State.CURRENT_MONTH, date, 0, col);
        }
    }

    private void rebuild() {
        if (calendarAttr.getCalendarType() == CalendarAttr.CalendarType.MONTH) {
            instantiateMonth();
        } else {
            instantiateWeek();
        }
        invalidate();
    }

    // ---- API ----

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarAttr.getCalendarType();
    }

    public void switchCalendarType(CalendarAttr.CalendarType calendarType) {
        calendarAttr.setCalendarType(calendarType);
        requestLayout();
    }

    public int getCellHeight() {
        return getHeight() / rows();
    }

    public void setDayRenderer(IDayRenderer dayRenderer) {
        this.dayRenderer = dayRenderer;
        invalidate();
    }

    public void setOnAdapterSelectListener(OnAdapterSelectListener onAdapterSelectListener) {
        this.onAdapterSelectListener = onAdapterSelectListener;
    }

    /** Shows the page of {@code current}: its month, or in week mode its week. */
    public void showDate(CalendarDate current) {
        seedDate = current;
        rebuild();
    }

    /**
     * Shows the week of the seed date. {@code rowIndex} is the row of that week in its month
     * grid, kept as this page's row.
     */
    public void updateWeek(int rowIndex) {
        selectedRowIndex = rowIndex;
        instantiateWeek();
        invalidate();
    }

    /** Rebuilds the page from the seed date and the saved selection. */
    public void update() {
        rebuild();
    }

    public void cancelSelectState() {
        for (Day[] row : days) {
            for (Day day : row) {
                if (day != null && day.getState() == State.SELECT) {
                    day.setState(State.CURRENT_MONTH);
                }
            }
        }
        invalidate();
    }

    public void resetSelectedRowIndex() {
        selectedRowIndex = 0;
    }

    public int getSelectedRowIndex() {
        return selectedRowIndex;
    }

    public void setSelectedRowIndex(int selectedRowIndex) {
        this.selectedRowIndex = selectedRowIndex;
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }
}
