/*
 * Drives a paged month/week calendar and turns the user's navigation into data loads through an
 * ActivityListPresenter. init must run first: it records the starting day and month, builds the
 * pager and adapter in setupCalendar, and requests the first month's activity list and that day's
 * activities. After that, page changes, date taps and gotoToday update the shared selection fields
 * (mSelectedCalendarDate, selectDay, selectYM and the two date parameters). They then call
 * refreshData or notifyDateChanged, and refreshData skips the reload when the month has not
 * changed. toggleViewMode and applyInitialState switch the adapter between month and week layouts
 * and keep mCalendarType in step.
 */
package com.galrenex.system.training.ui.mycalender;

import android.content.Context;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.riverchief.framework.util.calendarView.CalendarAdapter;
import com.cysator.riverchief.framework.util.calendarView.CalendarDateFormatter;
import com.cysator.riverchief.framework.util.calendarView.CalendarDayData;
import com.cysator.riverchief.framework.util.calendarView.MyCalendar;
import com.cysator.riverchief.framework.util.calendarView.MyMonthPager;
import com.cysator.riverchief.framework.util.view.CustomDayView;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.model.CalendarDate;
import com.galrenex.panwen.portal.prd.R;

import java.util.ArrayList;

import listener.CalendarDateListener;
import app.activity.mvp.ActivityListPresenter;
import util.DateUtils;
import util.Logger;
import com.ldf.calendar.component.CalendarViewAdapter;

public class CalendarController {
    private ArrayList<MyCalendar> mCalendars = new ArrayList<>();
    /**
     * Month of the starting date as "year-month" without zero padding; set once in init and used
     * by gotoToday as its target.
     */
    private String currentYearMonth;
    /**
     * Starting day as formatted by CalendarDateFormatter; it stays empty until init runs, and
     * while empty gotoToday returns early.
     */
    private String currentDay = "";
    private CalendarAdapter mCalendarAdapter;
    private CalendarDate mSelectedCalendarDate;
    private CalendarDateListener dateListener;
    /**
     * Formatted day whose activities were last requested; gotoToday compares it with currentDay to
     * skip a repeated day reload.
     */
    private String selectDay;
    /**
     * Month whose activity list was last requested, in the same "year-month" form; refreshData
     * reloads only when a page's month differs from it.
     */
    private String selectYM = "";
    /**
     * Start of the month range passed to loadActivityList; it and endDateParam are written just
     * before each refreshData call.
     */
    private String startDateParam;
    private String endDateParam;
    /**
     * Mirror of the adapter's layout type, kept in step by the type-change listener and by
     * toggleViewMode.
     */
    private CalendarAttr.CalendarType mCalendarType = CalendarAttr.CalendarType.MONTH;

    /**
     * Builds the listener handed to the adapter: a tapped date becomes the selection and triggers
     * a day reload, while a jump to another month is forwarded to the pager.
     */
    private CalendarDateListener createDateListener(MyMonthPager pager) {
        return new CalendarDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                mSelectedCalendarDate = date;
                // selectDay must be set before notifyDateChanged, which builds the day range from
                // it.
                selectDay = CalendarDateFormatter.format(date);
                notifyDateChanged();
            }

            @Override
            public void onSelectOtherMonth(int year) {
                pager.selectOtherMonth(year);
            }
        };
    }

    private void setupCalendar(Context context, RecyclerView rvCalendars, MyMonthPager pager) {
        // The listener is created before the adapter because the adapter takes it in its
        // constructor.
        dateListener = createDateListener(pager);
        CalendarDayData calendarDayData = new CalendarDayData();
        CustomDayView dayView = new CustomDayView(context, R.layout.custom_day, calendarDayData);
        mCalendarAdapter = new CalendarAdapter(context, dateListener, mCalendarType, CalendarAttr.WeekArrayType.Sunday, dayView, calendarDayData);
        // When the adapter changes between month and week, the list scrolls back to its top and
        // mCalendarType follows the new type.
        mCalendarAdapter.setOnCalendarTypeChangeListener(calendarType -> {
            rvCalendars.scrollToPosition(0);
            mCalendarType = calendarType;
        });
        // The selection is saved before the adapter is attached to the pager.
        mCalendarAdapter.saveSelectedDate(mSelectedCalendarDate);
        pager.setAdapter(mCalendarAdapter);
        pager.setCurrentItem(MyMonthPager.CURRENT_DAY_INDEX);
        // fade pages out as they move away from the centre
        pager.setPageTransformer(false, (view, position) -> {
            // The square root keeps pages visible longer as they slide: at position 0.75, 1 - 0.75
            // = 0.25 and its root gives alpha 0.5, while the centred page at 0 keeps alpha 1.
            float alpha = 1 - Math.abs(position);
            alpha = (float) Math.sqrt(alpha);
            view.setAlpha(alpha);
        });
        pager.addOnPageChangeListener(new MyMonthPager.OnMonthPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Pager positions can exceed the number of page calendars, so the position is
                // wrapped with a modulo: with 3 pages held, position 7 maps to index 1.
                mCalendars = mCalendarAdapter.getPagers();
                if (mCalendars.get(position % mCalendars.size()) != null) {
                    MyCalendar myCalendar = mCalendars.get(position % mCalendars.size());
                    CalendarDate seedDate = myCalendar.getSeedDate();
                    String calendarYearMonth = seedDate.getYear() + "-" + seedDate.getMonth();
                    // The stored selection is re-applied only when this page shows the selected
                    // date's year and month and the adapter is in month layout.
                    if (mSelectedCalendarDate != null && seedDate.getYear() == mSelectedCalendarDate.getYear()
                            && seedDate.getMonth() == mSelectedCalendarDate.getMonth()
                            && mCalendarAdapter.getCalendarType() == CalendarAttr.CalendarType.MONTH) {
                        myCalendar.selectDate(mSelectedCalendarDate);
                    }
                    // The boundaries are recomputed from the page's seed date first, because
                    // refreshData reads them when it issues the reload.
                    startDateParam = DateUtils.getMonthBoundary(true, seedDate.year, seedDate.month);
                    endDateParam = DateUtils.getMonthBoundary(false, seedDate.year, seedDate.month);
                    refreshData(calendarYearMonth);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The calendar starts in month layout; applyInitialState later collapses it to week.
        mCalendarAdapter.switchToMonth();
        CalendarDate cd = mCalendarAdapter.loadSelectedDate();
        Logger.log("loadSelectedDate  calendarDate==" + cd.getYear() + "-" + cd.getMonth() + "-" + cd.getDay());
    }

    /**
     * Receiver of every data load; while null, refreshData and notifyDateChanged do nothing.
     */
    private ActivityListPresenter dataCallback;

    /**
     * Switches only when viewMode matches the localized month or week label and the adapter is in
     * the other layout; any other text, a null adapter or a repeated request changes nothing.
     * Month mode scrolls to the pager's full view height and week mode to one cell height before
     * the adapter switches.
     */
    void toggleViewMode(String viewMode, Context context, CoordinatorLayout mCoordLayout, RecyclerView calendarList, MyMonthPager calendarPager) {
        if (TextUtils.equals(viewMode, context.getString(R.string.month))) {
            CalendarAdapter calendarAdapter = this.mCalendarAdapter;
            if (calendarAdapter != null) {
                if (calendarAdapter.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                    calendarAdapter.getScrollHelper().scrollTo(mCoordLayout, calendarList, calendarPager.getViewHeight(), 200);
                    calendarAdapter.switchToMonth();
                    mCalendarType = CalendarAttr.CalendarType.MONTH;
                }
            }
        } else if (TextUtils.equals(viewMode, context.getString(R.string.week))) {
            CalendarAdapter calendarAdapter = this.mCalendarAdapter;
            if (calendarAdapter != null) {
                if (calendarAdapter.getCalendarType() == CalendarAttr.CalendarType.MONTH) {
                    calendarAdapter.getScrollHelper().scrollTo(mCoordLayout, calendarList, calendarPager.getCellHeight(), 200);
                    calendarAdapter.switchToWeek(calendarPager.getRowIndex());
                    mCalendarType = CalendarAttr.CalendarType.WEEK;
                }
            }
        }
    }

    private boolean firstShow = true;

    /**
     * One-time setup after init: it saves the selection in both the adapter and
     * CalendarViewAdapter's static store, refreshes the adapter, then collapses to week layout. It
     * needs mCalendarAdapter from init.
     */
    void applyInitialState(Context context, CoordinatorLayout mCoordLayout, RecyclerView calendarList, MyMonthPager calendarPagr) {
        if (firstShow) {
            firstShow = false;
            mCalendarAdapter.saveSelectedDate(mSelectedCalendarDate);
            CalendarViewAdapter.saveSelectedDate(mSelectedCalendarDate);
            mCalendarAdapter.notifyDataChanged();
            toggleViewMode(context.getString(R.string.week), context, mCoordLayout, calendarList, calendarPagr);
        }
    }

    void notifyDateChanged() {
        if (dataCallback != null) {
            // Requests activities for the whole selected day by appending 00:00:00 and 23:59:59 to
            // the formatted day.
            dataCallback.loadDayActivities(true, selectDay + " 00:00:00", selectDay + " 23:59:59");
        }
    }

    CalendarAdapter getCalendarAdapter() {
        return mCalendarAdapter;
    }

    /**
     * Returns the calendar to the starting day. If the loaded month differs, it splits
     * currentYearMonth into year and month, recomputes the boundaries and reloads; a parse failure
     * is logged and skips only that reload. The selection is then reset to a fresh CalendarDate,
     * and the day's activities reload only when selectDay differs from currentDay.
     */
    void gotoToday() {
        Logger.log("gotoToday  selectYearMonth==" + selectYM + "  currentYm==" + currentYearMonth + "  currentDay==" + currentDay + "  selectDay==" + selectDay);
        // Both values are empty before init, so a call made earlier does nothing.
        if (TextUtils.isEmpty(currentDay) || TextUtils.isEmpty(currentYearMonth)) {
            return;
        }
        if (!TextUtils.equals(selectYM, currentYearMonth)) {
            String[] ary = currentYearMonth.split("-");
            if (ary.length == 2) {
                try {
                    String year = ary[0];
                    String month = ary[1];
                    startDateParam = DateUtils.getMonthBoundary(true, Integer.parseInt(year), Integer.parseInt(month));
                    endDateParam = DateUtils.getMonthBoundary(false, Integer.parseInt(year), Integer.parseInt(month));

                    refreshData(currentYearMonth);
                } catch (Exception e) {
                    Logger.log("gotoToday  " + e.getMessage());
                }
            }
            // The selection is reset even when parsing failed above.
            mSelectedCalendarDate = new CalendarDate();
            if (mCalendarAdapter != null) {
                mCalendarAdapter.notifyDataChanged(mSelectedCalendarDate);
            }

        } else {
            if (mCalendarAdapter != null) {
                mSelectedCalendarDate = new CalendarDate();
                mCalendarAdapter.notifyDataChanged(mSelectedCalendarDate);
            }
        }
        if (!TextUtils.equals(currentDay, selectDay)) {
            selectDay = currentDay;
            notifyDateChanged();
        }
    }

    /**
     * selectYM changes only when a load is actually issued; with no callback it stays as it was,
     * so a later call for the same month still loads.
     */
    private void refreshData(String currentYearMonth) {
        if (!TextUtils.equals(selectYM, currentYearMonth) && dataCallback != null) {
            selectYM = currentYearMonth;
            dataCallback.loadActivityList(startDateParam, endDateParam, true, false);
        }
    }

    public void init(Context context, RecyclerView calendarList, MyMonthPager calendarPag, ActivityListPresenter dateCallback) {
        this.dataCallback = dateCallback;
        // A fresh CalendarDate is the starting selection; currentDay and selectDay both take its
        // formatted form, so the first notifyDateChanged loads that day.
        mSelectedCalendarDate = new CalendarDate();
        currentDay = CalendarDateFormatter.format(mSelectedCalendarDate);
        selectDay = CalendarDateFormatter.format(mSelectedCalendarDate);
        // Both month fields start equal, so the first page-selected event for this month does not
        // reload through refreshData; the list is requested explicitly below instead.
        this.selectYM = this.currentYearMonth = mSelectedCalendarDate.getYear() + "-" + mSelectedCalendarDate.getMonth();

        // This first range comes from the system clock and passes explicit time-of-day formats,
        // unlike the page-change path, which uses the three-argument getMonthBoundary.
        int cYear = Integer.parseInt(DateUtils.getSysetemCurrentTime("yyyy"));
        int cMonth = Integer.parseInt(DateUtils.getSysetemCurrentTime("MM"));
        startDateParam = DateUtils.getMonthBoundary(true, cYear, cMonth, "yyyy-MM-dd 00:00:00");
        endDateParam = DateUtils.getMonthBoundary(false, cYear, cMonth, "yyyy-MM-dd 23:59:59");

        // setupCalendar reads dataCallback and mSelectedCalendarDate, so both are set before it
        // runs.
        setupCalendar(context, calendarList, calendarPag);
        if (this.dataCallback != null) {
            this.dataCallback.loadActivityList(startDateParam, endDateParam, true, false);
        }
        notifyDateChanged();
    }
}
