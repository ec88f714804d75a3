// Stand-in for ldf SuperCalendar (com.ldf.calendar): the members this app calls, written from its callers.
package com.ldf.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;

/**
 * The pager of calendar pages. It is {@link #setViewHeight view height} tall in month mode and one
 * cell (a sixth of it) in week mode; pages around {@link #CURRENT_DAY_INDEX} show the months (or
 * weeks) before and after the seed date.
 */
public class MonthPager extends ViewPager {

    public static int CURRENT_DAY_INDEX = 1000;

    private int currentPosition = CURRENT_DAY_INDEX;
    private int cellHeight;
    private int viewHeight;
    private int rowIndex = 6;
    private int pageScrollState = SCROLL_STATE_IDLE;
    private OnPageChangeListener monthPageChangeListener;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (monthPageChangeListener != null) {
                    monthPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (monthPageChangeListener != null) {
                    monthPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
                if (monthPageChangeListener != null) {
                    monthPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        this.monthPageChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight <= 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        cellHeight = viewHeight / 6;
        boolean week = getAdapter() instanceof CalendarViewAdapter
                && ((CalendarViewAdapter) getAdapter()).getCalendarType() == CalendarAttr.CalendarType.WEEK;
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(week ? cellHeight : viewHeight, MeasureSpec.EXACTLY));
    }

    /** Moves one page back (-1) or forward (1) and redraws the pages around the saved selection. */
    public void selectOtherMonth(int offset) {
        setCurrentItem(currentPosition + offset);
        CalendarViewAdapter adapter = (CalendarViewAdapter) getAdapter();
        adapter.notifyDataChanged(CalendarViewAdapter.loadSelectedDate());
    }

    public int getPageScrollState() {
        return pageScrollState;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setViewHeight(int viewHeight) {
        this.cellHeight = viewHeight / 6;
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /** The grid row of the current page's selected (or seed) day. */
    public int getRowIndex() {
        CalendarViewAdapter adapter = (CalendarViewAdapter) getAdapter();
        rowIndex = adapter.getPagers().get(currentPosition % 3).getSelectedRowIndex();
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }
}
