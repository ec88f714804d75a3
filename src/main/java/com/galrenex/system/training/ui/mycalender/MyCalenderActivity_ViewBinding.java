/*
 * Links MyCalenderActivity's view fields to the views of an inflated layout, and sends clicks on
 * the four title-bar views to its onViewClicked. The constructor looks up each view by id and
 * casts it to the field's type. The four clickable views are also kept here so that unbind can
 * remove their listeners. unbind clears every field it set and those listeners, and it can run
 * only once.
 */
package com.galrenex.system.training.ui.mycalender;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.calendarView.MyMonthPager;
import com.galrenex.panwen.portal.prd.R;

public class MyCalenderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already released.
   */
  private MyCalenderActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the three view fields
   * below.
   */
  private View backView;

  private View rightImgView;

  private View rightTvView;

  private View backPartalView;

  public MyCalenderActivity_ViewBinding(final MyCalenderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, so the layout must contain every bound
    // view.
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    backView = view;
    // Clicks pass through DebouncingOnClickListener before onViewClicked, which then applies its
    // own ClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg' and method 'onViewClicked'");
    target.mNativeTitleRigthImg = Utils.castView(view, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_rigth_tv, "field 'mNativeTitleRigthTv' and method 'onViewClicked'");
    target.mNativeTitleRigthTv = Utils.castView(view, R.id.native_title_rigth_tv, "field 'mNativeTitleRigthTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_back_partal, "field 'mNativeTitleBackPartal' and method 'onViewClicked'");
    target.mNativeTitleBackPartal = Utils.castView(view, R.id.native_title_back_partal, "field 'mNativeTitleBackPartal'", ImageView.class);
    backPartalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four views are bound as fields only, with no click listener.
    target.mMyCanlenderTime = Utils.findRequiredViewAsType(source, R.id.my_canlender_time, "field 'mMyCanlenderTime'", TextView.class);
    target.mMyCanlenderCalendarView = Utils.findRequiredViewAsType(source, R.id.my_canlender_calendar_view, "field 'mMyCanlenderCalendarView'", MyMonthPager.class);
    target.mMyCanlenderList = Utils.findRequiredViewAsType(source, R.id.my_canlender_list, "field 'mMyCanlenderList'", RecyclerView.class);
    target.mMyCanlenderContent = Utils.findRequiredViewAsType(source, R.id.my_canlender_content, "field 'mMyCanlenderContent'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    MyCalenderActivity target = this.target;
    // A second call to unbind throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mNativeTitleRigthImg = null;
    target.mNativeTitleRigthTv = null;
    target.mNativeTitleBackPartal = null;
    target.mMyCanlenderTime = null;
    target.mMyCanlenderCalendarView = null;
    target.mMyCanlenderList = null;
    target.mMyCanlenderContent = null;

    // Listeners are removed before the references are dropped, so the views no longer reference
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backPartalView.setOnClickListener(null);
    backPartalView = null;
  }
}
