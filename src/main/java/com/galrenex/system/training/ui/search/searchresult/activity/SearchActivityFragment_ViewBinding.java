/*
 * Connects the views of a SearchActivityFragment layout to that fragment's fields, sends clicks on
 * the rank and type labels to its onViewClicked, and undoes all of it in unbind. The constructor
 * looks up each required view in source, casts it and assigns it to the target. The two clickable
 * views are also kept here so that unbind can detach their listeners. unbind may run once per
 * binding; a second call throws.
 */
package com.galrenex.system.training.ui.search.searchresult.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivityFragment_ViewBinding implements Unbinder {
    private SearchActivityFragment target;
    /**
     * Held only so unbind can clear the click listener, because the target's own fields are nulled
     * before the listeners are removed.
     */
    private View courseListTypeView;
    private View courseListRankView;

    public SearchActivityFragment_ViewBinding(final SearchActivityFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the description string is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.course_list_rank, "field 'mCourseListRank' and method 'onViewClicked'");
        target.mCourseListRank = Utils.castView(view, R.id.course_list_rank, "field 'mCourseListRank'", TextView.class);
        courseListRankView = view;
        // The debouncing listener filters out rapid repeated clicks before forwarding the clicked
        // view to the target's shared handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_list_type, "field 'mCourseListType' and method 'onViewClicked'");
        target.mCourseListType = Utils.castView(view, R.id.course_list_type, "field 'mCourseListType'", TextView.class);
        courseListTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCourseListRecycleEmpt = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_empt, "field 'mCourseListRecycleEmpt'", LinearLayout.class);
        target.mCourseListRecycle = Utils.findRequiredViewAsType(source, R.id.course_list_recycle, "field 'mCourseListRecycle'", RecyclerView.class);
        target.mCourseListRecycleSmartview = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_smartview, "field 'mCourseListRecycleSmartview'", SmartRefreshLayout.class);
        target.mCourseListRecycleEmptTv = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_empt_tv, "field 'mCourseListRecycleEmptTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first makes any later call fail the null check
        // instead of touching views that were already released.
        SearchActivityFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCourseListRank = null;
        target.mCourseListType = null;
        target.mCourseListRecycleEmpt = null;
        target.mCourseListRecycle = null;
        target.mCourseListRecycleSmartview = null;
        target.mCourseListRecycleEmptTv = null;

        // Removing the listeners drops the anonymous listener objects, which each hold a reference
        // to the target.
        courseListRankView.setOnClickListener(null);
        courseListRankView = null;
        courseListTypeView.setOnClickListener(null);
        courseListTypeView = null;
    }
}
