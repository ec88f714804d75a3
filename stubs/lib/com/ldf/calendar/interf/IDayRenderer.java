// Stand-in for ldf SuperCalendar (com.ldf.calendar): the members this app calls, written from its callers.
package com.ldf.calendar.interf;

import android.graphics.Canvas;

import com.ldf.calendar.view.Day;

/** Draws one grid day; each calendar page gets its own copy. */
public interface IDayRenderer {
    void refreshContent();

    void drawDay(Canvas canvas, Day day);

    IDayRenderer copy();
}
