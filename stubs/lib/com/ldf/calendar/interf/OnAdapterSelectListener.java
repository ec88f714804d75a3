// Stand-in for ldf SuperCalendar (com.ldf.calendar): the members this app calls, written from its callers.
package com.ldf.calendar.interf;

public interface OnAdapterSelectListener {
    void cancelSelectState();

    void updateSelectState();
}
