/*
 * Looks up six views by id in the given root view, casts each to its expected widget type and
 * stores it in the matching field of the SearchCourseFragment. The rank and type text views also
 * get click listeners that forward to the fragment's onViewClicked, and both views are kept here
 * so their listeners can be removed later. unbind reverses all of this: it clears every bound
 * field and listener, and a second call throws.
 */
package com.galrenex.system.training.ui.search.searchresult.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchCourseFragment_ViewBinding implements Unbinder {
  private SearchCourseFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on the rank view.
   */
  private View courseRankView;
  /**
   * Kept only so unbind can remove the click listener installed on the type view.
   */
  private View courseTypeView;

  public SearchCourseFragment_ViewBinding(final SearchCourseFragment target, View source) {
    this.target = target;

    // The description string names both the field and the click method, so the error raised for a
    // missing id says which binding failed.
    View view = Utils.findRequiredView(source, R.id.course_list_rank, "field 'mCourseListRank' and method 'onViewClicked'");
    target.mCourseListRank = Utils.castView(view, R.id.course_list_rank, "field 'mCourseListRank'", TextView.class);
    courseRankView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_list_type, "field 'mCourseListType' and method 'onViewClicked'");
    target.mCourseListType = Utils.castView(view, R.id.course_list_type, "field 'mCourseListType'", TextView.class);
    courseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each remaining lookup finds the view, casts it and assigns it in one step, and fails if the
    // id is missing or the type does not match.
    target.mCourseListRecycle = Utils.findRequiredViewAsType(source, R.id.course_list_recycle, "field 'mCourseListRecycle'", RecyclerView.class);
    target.mCourseListRecycleEmpt = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_empt, "field 'mCourseListRecycleEmpt'", LinearLayout.class);
    target.mCourseListRecycleSmartview = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_smartview, "field 'mCourseListRecycleSmartview'", SmartRefreshLayout.class);
    target.mCourseListRecycleEmptTv = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_empt_tv, "field 'mCourseListRecycleEmptTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCourseFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseListRank = null;
    target.mCourseListType = null;
    target.mCourseListRecycle = null;
    target.mCourseListRecycleEmpt = null;
    target.mCourseListRecycleSmartview = null;
    target.mCourseListRecycleEmptTv = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment, so the views no
    // longer reference it.
    courseRankView.setOnClickListener(null);
    courseRankView = null;
    courseTypeView.setOnClickListener(null);
    courseTypeView = null;
  }
}
