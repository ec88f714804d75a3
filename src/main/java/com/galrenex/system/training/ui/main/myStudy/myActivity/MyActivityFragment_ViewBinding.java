/*
 * ButterKnife binding for MyActivityFragment. The constructor copies the empty view, RecyclerView
 * and SmartRefreshLayout from source into the fragment's fields, and unbind clears them again.
 */
package com.galrenex.system.training.ui.main.myStudy.myActivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyActivityFragment_ViewBinding implements Unbinder {
    private MyActivityFragment target;

    public MyActivityFragment_ViewBinding(MyActivityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        target.mMyActivityListEmpt = Utils.findRequiredViewAsType(source, R.id.my_activity_list_empt, "field 'mMyActivityListEmpt'", LinearLayout.class);
        target.mMyActivityList = Utils.findRequiredViewAsType(source, R.id.my_activity_list, "field 'mMyActivityList'", RecyclerView.class);
        target.mMyActivitySmartview = Utils.findRequiredViewAsType(source, R.id.my_activity_smartview, "field 'mMyActivitySmartview'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyActivityFragment target = this.target;
        // A second unbind finds target null and throws, so each binding can be released exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyActivityListEmpt = null;
        target.mMyActivityList = null;
        target.mMyActivitySmartview = null;
    }
}
