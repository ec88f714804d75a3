package listener;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

/** Told by a calendar built with a CalendarAdapter when the user taps a day. */
public interface CalendarDateListener extends OnSelectDateListener {

    /** A day was tapped and is now the selected day. */
    @Override
    void onSelectDate(CalendarDate date);

    /** A day of the month before (-1) or after (1) the shown month was tapped. */
    @Override
    void onSelectOtherMonth(int offset);
}
