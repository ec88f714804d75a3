/*
 * Binds the activity's view fields to views found by id in a source view, and routes clicks on
 * both back icons to onViewClicked through debouncing listeners. The constructor fills every field
 * and keeps the two clickable views; unbind clears them all, removes the listeners and may run
 * only once.
 */
package com.galrenex.system.training.ui.coursedetail.catalog;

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

public class CatalogEstimateListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private CatalogEstimateListActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been cleared.
   */
  private View backView;

  private View backPartalView;

  public CatalogEstimateListActivity_ViewBinding(final CatalogEstimateListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    backView = view;
    // Both back icons share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_back_partal, "field 'mNativeTitleBarBackPartal' and method 'onViewClicked'");
    target.mNativeTitleBarBackPartal = Utils.castView(view, R.id.native_title_back_partal, "field 'mNativeTitleBarBackPartal'", ImageView.class);
    backPartalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
    target.mMoreCatalogEstimateCount = Utils.findRequiredViewAsType(source, R.id.more_catalog_estimate_count, "field 'mMoreCatalogEstimateCount'", TextView.class);
    target.mMoreCatalogEstimateCountParent = Utils.findRequiredViewAsType(source, R.id.more_catalog_estimate_count_parent, "field 'mMoreCatalogEstimateCountParent'", LinearLayout.class);
    target.mMoreCatalogEstimateListEmpt = Utils.findRequiredViewAsType(source, R.id.more_catalog_estimate_list_empt, "field 'mMoreCatalogEstimateListEmpt'", LinearLayout.class);
    target.mMoreCatalogEstimateList = Utils.findRequiredViewAsType(source, R.id.more_catalog_estimate_list, "field 'mMoreCatalogEstimateList'", RecyclerView.class);
    target.mMoreCatalogEstimateSmartview = Utils.findRequiredViewAsType(source, R.id.more_catalog_estimate_smartview, "field 'mMoreCatalogEstimateSmartview'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CatalogEstimateListActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mNativeTitleBarBackPartal = null;
    target.mTitleParent = null;
    target.mMoreCatalogEstimateCount = null;
    target.mMoreCatalogEstimateCountParent = null;
    target.mMoreCatalogEstimateListEmpt = null;
    target.mMoreCatalogEstimateList = null;
    target.mMoreCatalogEstimateSmartview = null;

    // Listeners are removed through the stored views, because the matching activity fields were
    // just set to null.
    backView.setOnClickListener(null);
    backView = null;
    backPartalView.setOnClickListener(null);
    backPartalView = null;
  }
}
