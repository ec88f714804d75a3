package com.galrenex.system.training.ui.credits;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Assigns the activity's views by id into its fields. It routes clicks on the back icon and the
 * month label through ButterKnife debouncing listeners, which drop a click that comes too soon
 * after another, and those listeners call the activity's onClick. unbind reverses this by nulling
 * every field and detaching both listeners. It works once only: a second call finds target already
 * null and throws IllegalStateException.
 */
public class CreditsRecordListActivity_ViewBinding implements Unbinder {
  private CreditsRecordListActivity target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View viewNativeTitleBarBack;

  private View viewCreditsRecordListCurrentMonth;

  public CreditsRecordListActivity_ViewBinding(CreditsRecordListActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is missing from source or the view has the wrong
    // type. The string argument names the field in that error.
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    // These views are looked up first as plain Views, so that the same reference can both be cast
    // into the field and receive a click listener.
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onClick'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    viewNativeTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNativeTitleRigthImg = Utils.findRequiredViewAsType(source, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg'", ImageView.class);
    target.mNativeTitleRigthTv = Utils.findRequiredViewAsType(source, R.id.native_title_rigth_tv, "field 'mNativeTitleRigthTv'", TextView.class);
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
    target.mCreditsRecordListTotalCredits = Utils.findRequiredViewAsType(source, R.id.credits_record_list_total_credits, "field 'mCreditsRecordListTotalCredits'", TextView.class);
    view = Utils.findRequiredView(source, R.id.credits_record_list_current_month, "field 'mCreditsRecordListCurrentMonth' and method 'onClick'");
    target.mCreditsRecordListCurrentMonth = Utils.castView(view, R.id.credits_record_list_current_month, "field 'mCreditsRecordListCurrentMonth'", TextView.class);
    viewCreditsRecordListCurrentMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCreditsRecordListCurrentMonthCredits = Utils.findRequiredViewAsType(source, R.id.credits_record_list_current_month_credits, "field 'mCreditsRecordListCurrentMonthCredits'", TextView.class);
    target.mCreditsRecordListEmptGroup = Utils.findRequiredViewAsType(source, R.id.credits_record_list_empt_group, "field 'mCreditsRecordListEmptGroup'", LinearLayout.class);
    target.mCreditsRecordList = Utils.findRequiredViewAsType(source, R.id.credits_record_list, "field 'mCreditsRecordList'", RecyclerView.class);
    target.mCreditsRecordSmartview = Utils.findRequiredViewAsType(source, R.id.credits_record_smartview, "field 'mCreditsRecordSmartview'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CreditsRecordListActivity target = this.target;
    // This guard makes a repeated unbind fail loudly instead of clearing an already cleared
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mNativeTitleRigthImg = null;
    target.mNativeTitleRigthTv = null;
    target.mTitleParent = null;
    target.mCreditsRecordListTotalCredits = null;
    target.mCreditsRecordListCurrentMonth = null;
    target.mCreditsRecordListCurrentMonthCredits = null;
    target.mCreditsRecordListEmptGroup = null;
    target.mCreditsRecordList = null;
    target.mCreditsRecordSmartview = null;

    // The listeners are removed here because they hold the target, and leaving them set would keep
    // the activity reachable from its views.
    viewNativeTitleBarBack.setOnClickListener(null);
    viewNativeTitleBarBack = null;
    viewCreditsRecordListCurrentMonth.setOnClickListener(null);
    viewCreditsRecordListCurrentMonth = null;
  }
}
