package com.cysator.riverchief.framework.util.calendarView;

import com.ldf.calendar.model.CalendarDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Calendar days as text. */
public final class CalendarDateFormatter {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private CalendarDateFormatter() {
    }

    /** The day as yyyy-MM-dd, e.g. 2024-03-05. */
    public static String format(CalendarDate date) {
        return String.format(Locale.US, "%04d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());
    }

    /**
     * Whether {@code day} (yyyy-MM-dd) is one of the days from {@code startTime} to
     * {@code endTime} (yyyy-MM-dd HH:mm:ss), both days included; only the dates count. Text that
     * does not parse gives false.
     */
    public static boolean isDateInRange(String day, String startTime, String endTime) {
        if (day == null || startTime == null || endTime == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.US);
        try {
            // parse reads the date at the start of the text and ignores the time after it
            Date current = format.parse(day);
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            return !current.before(start) && !current.after(end);
        } catch (ParseException e) {
            return false;
        }
    }
}
