// Stand-in for ldf SuperCalendar (com.ldf.calendar): the members this app calls, written from its callers.
package com.ldf.calendar.model;

import com.ldf.calendar.Utils;

import java.io.Serializable;

/** A day: year, month from 1 to 12, day of month. The no-argument form is today. */
public class CalendarDate implements Serializable {

    public int year;
    public int month;
    public int day;

    public CalendarDate(int year, int month, int day) {
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CalendarDate() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        this.year = today.get(java.util.Calendar.YEAR);
        this.month = today.get(java.util.Calendar.MONTH) + 1;
        this.day = today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * The given day of this month; 0 and below count back into the previous month (0 is its last
     * day). A day past this month's end, or before the previous month's start, keeps this date.
     */
    public CalendarDate modifyDay(int day) {
        int lastMonthDays = Utils.getMonthDays(this.year, this.month - 1);
        int currentMonthDays = Utils.getMonthDays(this.year, this.month);
        if (day > currentMonthDays) {
            return new CalendarDate(this.year, this.month, this.day);
        } else if (day > 0) {
            return new CalendarDate(this.year, this.month, day);
        } else if (day > 0 - lastMonthDays) {
            return new CalendarDate(this.year, this.month - 1, lastMonthDays + day);
        }
        return new CalendarDate(this.year, this.month, this.day);
    }

    /** This date moved by {@code offset} weeks. */
    public CalendarDate modifyWeek(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        c.add(java.util.Calendar.DATE, offset * 7);
        return new CalendarDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** The same day number {@code offset} months away, cut to that month's length. */
    public CalendarDate modifyMonth(int offset) {
        int months = year * 12 + (month - 1) + offset;
        int newYear = Math.floorDiv(months, 12);
        int newMonth = Math.floorMod(months, 12) + 1;
        return new CalendarDate(newYear, newMonth, Math.min(day, Utils.getMonthDays(newYear, newMonth)));
    }

    public CalendarDate cloneSelf() {
        return new CalendarDate(year, month, day);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }
}
