/*
 * Binds and releases the three views that MyCourseFragment declares with @BindView: the
 * constructor finds each one by id under the given root and casts it, and unbind sets them and the
 * target to null. findRequiredViewAsType fails when a view is missing or has the wrong type, and a
 * second unbind throws IllegalStateException.
 */
package com.galrenex.system.training.ui.main.myStudy.myCourse;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    target.mMyActivityListEmpt = Utils.findRequiredViewAsType(source, R.id.my_activity_list_empt, "field 'mMyActivityListEmpt'", LinearLayout.class);
    target.mMyActivityList = Utils.findRequiredViewAsType(source, R.id.my_activity_list, "field 'mMyActivityList'", RecyclerView.class);
    target.mMyActivitySmartview = Utils.findRequiredViewAsType(source, R.id.my_activity_smartview, "field 'mMyActivitySmartview'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyActivityListEmpt = null;
    target.mMyActivityList = null;
    target.mMyActivitySmartview = null;
  }
}
