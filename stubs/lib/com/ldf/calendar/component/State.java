// Stand-in for ldf SuperCalendar (com.ldf.calendar): the members this app calls, written from its callers.
package com.ldf.calendar.component;

/** A grid day's state: in the page's month, in the month before or after, or the selected day. */
public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
