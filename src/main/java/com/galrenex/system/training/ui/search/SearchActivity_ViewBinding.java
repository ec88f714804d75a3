/*
 * Binds SearchActivity's annotated fields to views in the inflated layout and routes clicks on
 * four of them to onViewClicked; unbind later clears the fields and listeners. Lookups throw if an
 * id is missing or the view has the wrong type. The four clickable views are kept in private
 * fields so their listeners can be removed after the activity's references are nulled. A second
 * unbind throws because target is already null.
 */
package com.galrenex.system.training.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and checked at the start of unbind.
   */
  private SearchActivity target;

  /**
   * Kept so that unbind can remove this view's click listener after the activity's field is
   * cleared.
   */
  private View viewSearchTopCancel;

  private View viewSearchAcDelect;

  private View viewSearchAcEdit;

  private View viewSearchTopBackPartal;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.search_title_bar_guider, "field 'mSearchTitleBarGuider'", TextView.class);
    // The search box is cast to ClearEditText, so the layout must declare that type for this id.
    target.mSearchTopSearch = Utils.findRequiredViewAsType(source, R.id.search_top_search, "field 'mSearchTopSearch'", ClearEditText.class);
    target.mSearchSearchGroup = Utils.findRequiredViewAsType(source, R.id.search_search_group, "field 'mSearchSearchGroup'", LinearLayout.class);
    // The single description names both the field and the method, so a failed lookup reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.search_top_cancel, "field 'mSearchTopCancel' and method 'onViewClicked'");
    target.mSearchTopCancel = Utils.castView(view, R.id.search_top_cancel, "field 'mSearchTopCancel'", TextView.class);
    viewSearchTopCancel = view;
    // Each click goes through ButterKnife's debouncing listener before onViewClicked, which
    // applies ClickUtils' own throttle as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ac_delect, "field 'mSearchAcDelect' and method 'onViewClicked'");
    target.mSearchAcDelect = Utils.castView(view, R.id.search_ac_delect, "field 'mSearchAcDelect'", ImageView.class);
    viewSearchAcDelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ac_edit, "field 'mSearchAcEdit' and method 'onViewClicked'");
    target.mSearchAcEdit = Utils.castView(view, R.id.search_ac_edit, "field 'mSearchAcEdit'", TextView.class);
    viewSearchAcEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchHisSearchList = Utils.findRequiredViewAsType(source, R.id.search_his_search_list, "field 'mSearchHisSearchList'", TagFlowLayout.class);
    // The top-search tag list is bound as a field only and has no click listener.
    target.mSearchTopSearchList = Utils.findRequiredViewAsType(source, R.id.search_top_search_list, "field 'mSearchTopSearchList'", TagFlowLayout.class);
    target.mSearchHisSearchGroup = Utils.findRequiredViewAsType(source, R.id.search_his_search_group, "field 'mSearchHisSearchGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_top_back_partal, "field 'mSearchTopBackPartal' and method 'onViewClicked'");
    target.mSearchTopBackPartal = Utils.castView(view, R.id.search_top_back_partal, "field 'mSearchTopBackPartal'", ImageView.class);
    viewSearchTopBackPartal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Stops a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, including the ones without click bindings.
    target.mSearchTitleBarGuider = null;
    target.mSearchTopSearch = null;
    target.mSearchSearchGroup = null;
    target.mSearchTopCancel = null;
    target.mSearchAcDelect = null;
    target.mSearchAcEdit = null;
    target.mSearchHisSearchList = null;
    target.mSearchTopSearchList = null;
    target.mSearchHisSearchGroup = null;
    target.mSearchTopBackPartal = null;

    // Detaches the four listeners, each of which holds the activity, and then drops the views.
    viewSearchTopCancel.setOnClickListener(null);
    viewSearchTopCancel = null;
    viewSearchAcDelect.setOnClickListener(null);
    viewSearchAcDelect = null;
    viewSearchAcEdit.setOnClickListener(null);
    viewSearchAcEdit = null;
    viewSearchTopBackPartal.setOnClickListener(null);
    viewSearchTopBackPartal = null;
  }
}
