// Stand-in for ldf SuperCalendar (com.ldf.calendar): the members this app calls, written from its callers.
package com.ldf.calendar.component;

/** How one calendar page is shown: a month or a week, weeks starting on Sunday or Monday. */
public class CalendarAttr {

    public enum WeekArrayType {
        Sunday, Monday
    }

    public enum CalendarType {
        WEEK, MONTH
    }

    private WeekArrayType weekArrayType = WeekArrayType.Sunday;
    private CalendarType calendarType = CalendarType.MONTH;
    private int cellHeight;
    private int cellWidth;

    public WeekArrayType getWeekArrayType() {
        return weekArrayType;
    }

    public void setWeekArrayType(WeekArrayType weekArrayType) {
        this.weekArrayType = weekArrayType;
    }

    public CalendarType getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(CalendarType calendarType) {
        this.calendarType = calendarType;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }
}
