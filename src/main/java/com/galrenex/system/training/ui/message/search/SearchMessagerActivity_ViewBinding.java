/*
 * Binds the views of SearchMessagerActivity by id and later releases them. The constructor looks
 * up each required view in the source view, stores it in the activity's fields, and wires the
 * cancel button to onViewClicked through a debouncing listener. unbind clears those fields and
 * removes the listener, and it can run only once per binding.
 */
package com.galrenex.system.training.ui.message.search;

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

public class SearchMessagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a second unbind is detected.
     */
    private SearchMessagerActivity target;

    /**
     * Kept so that unbind can remove the click listener set on the cancel button.
     */
    private View cancelView;

    public SearchMessagerActivity_ViewBinding(final SearchMessagerActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is missing from the layout or the view
        // has a different type, so none of these fields is left null.
        target.mSearchTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.search_title_bar_guider, "field 'mSearchTitleBarGuider'", TextView.class);
        target.mSearchTopSearch = Utils.findRequiredViewAsType(source, R.id.search_top_search, "field 'mSearchTopSearch'", ClearEditText.class);
        target.mSearchSearchGroup = Utils.findRequiredViewAsType(source, R.id.search_search_group, "field 'mSearchSearchGroup'", LinearLayout.class);
        // The cancel button is looked up as a plain view first, so one reference serves for the
        // field, for cancelView and for the listener.
        view = Utils.findRequiredView(source, R.id.search_top_cancel, "field 'mSearchTopCancel' and method 'onViewClicked'");
        target.mSearchTopCancel = Utils.castView(view, R.id.search_top_cancel, "field 'mSearchTopCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself, so
        // a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mCommonSearchListEmptGroup = Utils.findRequiredViewAsType(source, R.id.common_search_list_empt_group, "field 'mCommonSearchListEmptGroup'", LinearLayout.class);
        target.mCommonSearchList = Utils.findRequiredViewAsType(source, R.id.common_search_list, "field 'mCommonSearchList'", RecyclerView.class);
        target.mCommonSearchListSmartview = Utils.findRequiredViewAsType(source, R.id.common_search_list_smartview, "field 'mCommonSearchListSmartview'", SmartRefreshLayout.class);
        target.mSearchTitleBarParent = Utils.findRequiredViewAsType(source, R.id.search_title_bar_parent, "field 'mSearchTitleBarParent'", LinearLayout.class);
        target.mCommonSearchListEmptTv = Utils.findRequiredViewAsType(source, R.id.common_search_list_empt_tv, "field 'mCommonSearchListEmptTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchMessagerActivity target = this.target;
        // A second unbind fails at once instead of clearing an activity that is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchTitleBarGuider = null;
        target.mSearchTopSearch = null;
        target.mSearchSearchGroup = null;
        target.mSearchTopCancel = null;
        target.mCommonSearchListEmptGroup = null;
        target.mCommonSearchList = null;
        target.mCommonSearchListSmartview = null;
        target.mSearchTitleBarParent = null;
        target.mCommonSearchListEmptTv = null;

        // Removing the listener drops its reference to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
