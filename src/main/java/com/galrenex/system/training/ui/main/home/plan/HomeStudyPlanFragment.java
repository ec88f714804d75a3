package com.galrenex.system.training.ui.main.home.plan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galrenex.system.training.ui.main.home.plan.studyPlanSonFragment.HomePlanCanlenderFragment;
import com.ldf.calendar.component.CalendarAttr;

import java.util.ArrayList;
import java.util.List;

import adapter.TabPagerAdapter;
import app.core.BaseLazyFragment;

/**
 * The old home's study plan page: two activity calendars (index 0 all activities, index 1 the
 * user's own) side by side in a pager. The month/week mode is kept here so both pages show the
 * same one.
 */
public class HomeStudyPlanFragment extends BaseLazyFragment {

    private CalendarAttr.CalendarType calendarType = CalendarAttr.CalendarType.MONTH;
    private ViewPager pager;

    @Override
    protected int getBodyLayoutId() {
        return 0;
    }

    @Override
    protected View createCustomView(LayoutInflater inflater, ViewGroup container) {
        pager = new ViewPager(inflater.getContext());
        pager.setId(View.generateViewId());
        return pager;
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void initViews(android.os.Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomePlanCanlenderFragment(0, this));
        fragments.add(new HomePlanCanlenderFragment(1, this));
        pager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(CalendarAttr.CalendarType calendarType) {
        this.calendarType = calendarType;
    }
}
