/*
 * Connects the search activity to its layout. The constructor looks up each required view by id,
 * casts it into the matching activity field, and gives the guider and cancel views debounced click
 * listeners that forward to onViewClicked. Those two clickable views are also kept here so unbind
 * can remove their listeners. unbind clears every field it set and the stored target, and a second
 * call throws because the target is already null.
 */
package com.galrenex.system.training.ui.mystudycourses.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMyStudyCourseActivity_ViewBinding implements Unbinder {
    private SearchMyStudyCourseActivity target;

    private View guiderView;
    private View cancelView;

    /**
     * Each lookup fails with the quoted field description when its id is missing from the layout
     * or the view has the wrong type, so the layout must contain all eight ids.
     */
    public SearchMyStudyCourseActivity_ViewBinding(final SearchMyStudyCourseActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.search_title_bar_guider, "field 'mSearchTitleBarGuider' and method 'onViewClicked'");
        target.mSearchTitleBarGuider = Utils.castView(view, R.id.search_title_bar_guider, "field 'mSearchTitleBarGuider'", TextView.class);
        guiderView = view;
        // The debouncing listener drops a click that comes too soon after another one, then passes
        // the clicked view, whose id onViewClicked switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mSearchTopSearch = Utils.findRequiredViewAsType(source, R.id.search_top_search, "field 'mSearchTopSearch'", ClearEditText.class);
        target.mSearchSearchGroup = Utils.findRequiredViewAsType(source, R.id.search_search_group, "field 'mSearchSearchGroup'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.search_top_cancel, "field 'mSearchTopCancel' and method 'onViewClicked'");
        target.mSearchTopCancel = Utils.castView(view, R.id.search_top_cancel, "field 'mSearchTopCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mCommonSearchListEmptGroup = Utils.findRequiredViewAsType(source, R.id.common_search_list_empt_group, "field 'mCommonSearchListEmptGroup'", LinearLayout.class);
        target.mCommonSearchList = Utils.findRequiredViewAsType(source, R.id.common_search_list, "field 'mCommonSearchList'", RecyclerView.class);
        target.mCommonSearchListSmartview = Utils.findRequiredViewAsType(source, R.id.common_search_list_smartview, "field 'mCommonSearchListSmartview'", SmartRefreshLayout.class);
        target.mCommonSearchListEmptTv = Utils.findRequiredViewAsType(source, R.id.common_search_list_empt_tv, "field 'mCommonSearchListEmptTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchMyStudyCourseActivity target = this.target;
        // The target is cleared before the fields, so a repeated call fails at this check instead
        // of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchTitleBarGuider = null;
        target.mSearchTopSearch = null;
        target.mSearchSearchGroup = null;
        target.mSearchTopCancel = null;
        target.mCommonSearchListEmptGroup = null;
        target.mCommonSearchList = null;
        target.mCommonSearchListSmartview = null;
        target.mCommonSearchListEmptTv = null;

        // Listeners are removed through the views kept in the constructor, because the activity
        // fields were already set to null above.
        guiderView.setOnClickListener(null);
        guiderView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
