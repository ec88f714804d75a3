package com.cysator.riverchief.framework.util.calendarView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.model.CalendarDate;

import java.util.HashMap;
import java.util.Map;

/**
 * What the day renderers show under each day, shared by a {@link CalendarAdapter} and its day
 * renderer: a {@link DayItem} per day (shift and attendance status), and the plain marks set with
 * {@link CalendarAdapter#setMarkData}. Keys are {@link CalendarDate#toString()}, e.g. "2024-3-5".
 */
public class CalendarDayData {

    private final HashMap<String, DayItem> dayItems = new HashMap<>();

    public void setDayItems(Map<String, DayItem> items) {
        dayItems.clear();
        if (items != null) {
            dayItems.putAll(items);
        }
    }

    /** The item of {@code date}, or null. */
    public DayItem getDayItem(CalendarDate date) {
        return dayItems.get(date.toString());
    }

    /** Whether {@code date} has a mark or an item. */
    public boolean isMarked(CalendarDate date) {
        String key = date.toString();
        return Utils.loadMarkData().containsKey(key) || dayItems.containsKey(key);
    }

    /** One day of a work calendar. */
    public static class DayItem {

        private final String key;
        private final String unixTime;
        private final String shiftName;
        private final String shift;
        private final String status;

        public DayItem(String key, String unixTime, String shiftName, String shift, String status) {
            this.key = key;
            this.unixTime = unixTime;
            this.shiftName = shiftName;
            this.shift = shift;
            this.status = status;
        }

        public String getKey() {
            return key;
        }

        public String getUnixTime() {
            return unixTime;
        }

        public String getShiftName() {
            return shiftName;
        }

        public String getShift() {
            return shift;
        }

        public String getStatus() {
            return status;
        }
    }
}
