// Stand-in for ldf SuperCalendar (com.ldf.calendar): the members this app calls, written from its callers.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnAdapterSelectListener;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Feeds a {@link MonthPager} from a ring of three {@link Calendar} pages: page
 * {@link MonthPager#CURRENT_DAY_INDEX} shows the seed date's month (or week), the pages around it
 * the months (weeks) before and after. One selected date is shared by all pages.
 */
public class CalendarViewAdapter extends PagerAdapter {

    private static CalendarDate date = new CalendarDate();

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;
    private CalendarAttr.CalendarType calendarType;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private int rowCount = 0;
    private CalendarDate seedDate;
    private OnCalendarTypeChanged onCalendarTypeChangedListener;

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
            CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType,
            IDayRenderer dayView) {
        this.calendarType = calendarType;
        this.weekArrayType = weekArrayType;
        saveSelectedDate(new CalendarDate());
        seedDate = new CalendarDate();
        for (int i = 0; i < 3; i++) {
            CalendarAttr attr = new CalendarAttr();
            attr.setCalendarType(calendarType);
            attr.setWeekArrayType(weekArrayType);
            Calendar calendar = createCalendar(context, onSelectDateListener, attr);
            calendar.setOnAdapterSelectListener(new OnAdapterSelectListener() {
                @Override
                public void cancelSelectState() {
                    cancelOtherSelectState();
                }

                @Override
                public void updateSelectState() {
                    invalidateCurrentCalendar();
                }
            });
            calendars.add(calendar);
        }
        setCustomDayRenderer(dayView);
    }

    /** Builds one of the three pages; a subclass may return its own {@link Calendar} type. */
    protected Calendar createCalendar(Context context, OnSelectDateListener onSelectDateListener,
            CalendarAttr attr) {
        return new Calendar(context, onSelectDateListener, attr);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        this.currentPosition = position;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        showPage(calendar, position - MonthPager.CURRENT_DAY_INDEX);
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    /** Shows on {@code calendar} the month (or week) {@code offset} pages from the seed date. */
    private void showPage(Calendar calendar, int offset) {
        calendar.switchCalendarType(calendarType);
        if (calendarType == CalendarAttr.CalendarType.MONTH) {
            CalendarDate current = seedDate.modifyMonth(offset);
            if (offset != 0) {
                current.setDay(1);
            }
            calendar.showDate(current);
        } else {
            calendar.showDate(seedDate.modifyWeek(offset));
            calendar.updateWeek(rowCount);
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The three pages are reused by instantiateItem, which moves each to its new place.
    }

    public ArrayList<? extends Calendar> getPagers() {
        return calendars;
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
        this.onCalendarTypeChangedListener = listener;
    }

    public void cancelOtherSelectState() {
        for (Calendar calendar : calendars) {
            calendar.cancelSelectState();
        }
    }

    public void invalidateCurrentCalendar() {
        for (Calendar calendar : calendars) {
            calendar.update();
            if (calendarType == CalendarAttr.CalendarType.WEEK) {
                calendar.updateWeek(rowCount);
            }
        }
    }

    /** Sets the day marks (keyed by {@link CalendarDate#toString()}) and redraws. */
    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        notifyDataChanged();
    }

    public void switchToMonth() {
        if (calendarType == CalendarAttr.CalendarType.MONTH) {
            return;
        }
        if (onCalendarTypeChangedListener != null) {
            onCalendarTypeChangedListener.onCalendarTypeChanged(CalendarAttr.CalendarType.MONTH);
        }
        calendarType = CalendarAttr.CalendarType.MONTH;
        MonthPager.CURRENT_DAY_INDEX = currentPosition;
        seedDate = calendars.get(currentPosition % 3).getSeedDate();
        refreshCalendar();
    }

    /** Switches to week mode on the week in grid row {@code rowIndex} of the current month page. */
    public void switchToWeek(int rowIndex) {
        rowCount = rowIndex;
        if (calendarType == CalendarAttr.CalendarType.WEEK) {
            return;
        }
        if (onCalendarTypeChangedListener != null) {
            onCalendarTypeChangedListener.onCalendarTypeChanged(CalendarAttr.CalendarType.WEEK);
        }
        Calendar current = calendars.get(currentPosition % 3);
        CalendarDate seed = current.getSeedDate();
        int first = Utils.getFirstDayWeekPosition(seed.year, seed.month, weekArrayType);
        // the first day of that row, clamped into the month
        int day = Math.max(1, Math.min(Utils.getMonthDays(seed.year, seed.month), rowIndex * 7 - first + 1));
        calendarType = CalendarAttr.CalendarType.WEEK;
        MonthPager.CURRENT_DAY_INDEX = currentPosition;
        seedDate = new CalendarDate(seed.year, seed.month, day);
        refreshCalendar();
    }

    /** Makes {@code date} the seed date of the current page and the selected date, and redraws the three pages. */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = date;
        saveSelectedDate(date);
        refreshCalendar();
    }

    public void notifyDataChanged() {
        refreshCalendar();
    }

    private void refreshCalendar() {
        MonthPager.CURRENT_DAY_INDEX = currentPosition;
        for (int offset = -1; offset <= 1; offset++) {
            showPage(calendars.get(Math.floorMod(currentPosition + offset, 3)), offset);
        }
    }

    public void setCustomDayRenderer(IDayRenderer dayRenderer) {
        calendars.get(0).setDayRenderer(dayRenderer);
        calendars.get(1).setDayRenderer(dayRenderer.copy());
        calendars.get(2).setDayRenderer(dayRenderer.copy());
    }

    public static void saveSelectedDate(CalendarDate calendarDate) {
        date = calendarDate;
    }

    public static CalendarDate loadSelectedDate() {
        return date;
    }
}
