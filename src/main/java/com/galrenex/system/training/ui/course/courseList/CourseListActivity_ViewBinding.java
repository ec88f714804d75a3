/*
 * Connects the activity's annotated fields to the views in the given layout and sends clicks on
 * the back, rank and type views to onViewClicked. Those three views are kept so unbind can remove
 * their listeners. The required-view lookups throw if an id is missing from the layout, so the
 * constructor fails instead of leaving a field null. unbind nulls every bound field and works once
 * only.
 */
package com.galrenex.system.training.ui.course.courseList;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; its being null is how a second unbind call is detected.
     */
    private CourseListActivity target;

    /**
     * These three views are kept only so unbind can clear the click listeners set on them.
     */
    private View backView;
    private View rankView;
    private View typeView;

    public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
        this.target = target;

        target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
        target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
        target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener ignores a rapid repeat click. The three click views
        // all call the same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mNativeTitleRigthImg = Utils.findRequiredViewAsType(source, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.course_list_rank, "field 'mCourseListRank' and method 'onViewClicked'");
        target.mCourseListRank = Utils.castView(view, R.id.course_list_rank, "field 'mCourseListRank'", TextView.class);
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_list_type, "field 'mCourseListType' and method 'onViewClicked'");
        target.mCourseListType = Utils.castView(view, R.id.course_list_type, "field 'mCourseListType'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mCourseListRecycle = Utils.findRequiredViewAsType(source, R.id.course_list_recycle, "field 'mCourseListRecycle'", RecyclerView.class);
        target.mCourseListRecycleEmpt = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_empt, "field 'mCourseListRecycleEmpt'", LinearLayout.class);
        target.mCourseListRecycleSmartview = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_smartview, "field 'mCourseListRecycleSmartview'", SmartRefreshLayout.class);
        target.mCourseListTopSearch = Utils.findRequiredViewAsType(source, R.id.course_list_top_search, "field 'mCourseListTopSearch'", ClearEditText.class);
        target.mCourseListSearchGroup = Utils.findRequiredViewAsType(source, R.id.course_list_search_group, "field 'mCourseListSearchGroup'", LinearLayout.class);
        target.mCourseListRecycleEmptTv = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_empt_tv, "field 'mCourseListRecycleEmptTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseListActivity bound = target;
        // A second unbind call fails here, before any field is touched.
        if (bound == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        bound.mNativeTitleBarGuider = null;
        bound.mNativeTitleBarText = null;
        bound.mNativeTitleBarBack = null;
        bound.mNativeTitleRigthImg = null;
        bound.mCourseListRank = null;
        bound.mCourseListType = null;
        bound.mCourseListRecycle = null;
        bound.mCourseListRecycleEmpt = null;
        bound.mCourseListRecycleSmartview = null;
        bound.mCourseListTopSearch = null;
        bound.mCourseListSearchGroup = null;
        bound.mCourseListRecycleEmptTv = null;
        // Clearing the listeners drops the anonymous classes that still reference the activity
        // through target.
        backView.setOnClickListener(null);
        backView = null;
        rankView.setOnClickListener(null);
        rankView = null;
        typeView.setOnClickListener(null);
        typeView = null;
    }
}
