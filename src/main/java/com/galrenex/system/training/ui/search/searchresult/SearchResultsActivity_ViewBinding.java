/*
 * Binds the search results activity's view fields from an inflated source view and routes taps on
 * three views to onViewClicked. The constructor looks up each id, casts it to the field's type and
 * installs a debouncing click listener where a method is bound. unbind reverses this: it nulls the
 * fields, removes the listeners and can run only once.
 */
package com.galrenex.system.training.ui.search.searchresult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;

public class SearchResultsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here is how a second unbind call is detected.
   */
  private SearchResultsActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewTopSearch;

  private View viewTopCancel;

  /**
   * The back view is bound only to the click method, so this is the only reference to it.
   */
  private View viewTopBackPartal;

  public SearchResultsActivity_ViewBinding(SearchResultsActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchResultTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.search_result_title_bar_guider, "field 'mSearchResultTitleBarGuider'", TextView.class);
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.search_result_top_search, "field 'mSearchResultTopSearch' and method 'onViewClicked'");
    target.mSearchResultTopSearch = Utils.castView(view, R.id.search_result_top_search, "field 'mSearchResultTopSearch'", TextView.class);
    viewTopSearch = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchResultSearchGroup = Utils.findRequiredViewAsType(source, R.id.search_result_search_group, "field 'mSearchResultSearchGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_result_top_cancel, "field 'mSearchResultTopCancel' and method 'onViewClicked'");
    target.mSearchResultTopCancel = Utils.castView(view, R.id.search_result_top_cancel, "field 'mSearchResultTopCancel'", TextView.class);
    viewTopCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchResultTablayout = Utils.findRequiredViewAsType(source, R.id.search_result_tablayout, "field 'mSearchResultTablayout'", TabLayout.class);
    target.mSearchResultViewpager = Utils.findRequiredViewAsType(source, R.id.search_result_viewpager, "field 'mSearchResultViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_result_top_back_partal, "method 'onViewClicked'");
    viewTopBackPartal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultsActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchResultTitleBarGuider = null;
    target.mSearchResultTopSearch = null;
    target.mSearchResultSearchGroup = null;
    target.mSearchResultTopCancel = null;
    target.mSearchResultTablayout = null;
    target.mSearchResultViewpager = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    viewTopSearch.setOnClickListener(null);
    viewTopSearch = null;
    viewTopCancel.setOnClickListener(null);
    viewTopCancel = null;
    viewTopBackPartal.setOnClickListener(null);
    viewTopBackPartal = null;
  }
}
