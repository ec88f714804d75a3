/*
 * Looks up four views by id in the given root, casts each to its widget type and assigns it to the
 * matching field of a SearchMessageListFragment. These are the empty-state text and layout, the
 * result list and the refresh layout. unbind clears the same fields and can be called only once.
 */
package com.galrenex.system.training.ui.search.searchresult.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMessageListFragment_ViewBinding implements Unbinder {
  private SearchMessageListFragment target;

  /**
   * Any missing id or wrong view type fails here, before the fragment uses the fields.
   */
  public SearchMessageListFragment_ViewBinding(SearchMessageListFragment target, View source) {
    this.target = target;

    target.mSearchMessageFragmentNodeta = Utils.findRequiredViewAsType(source, R.id.search_message_fragment_nodeta, "field 'mSearchMessageFragmentNodeta'", TextView.class);
    target.mSearchMessageFragmentEmpt = Utils.findRequiredViewAsType(source, R.id.search_message_fragment_empt, "field 'mSearchMessageFragmentEmpt'", LinearLayout.class);
    target.mSearchMessageFragmentRecycle = Utils.findRequiredViewAsType(source, R.id.search_message_fragment_recycle, "field 'mSearchMessageFragmentRecycle'", RecyclerView.class);
    target.mSearchMessageFragmentSmartview = Utils.findRequiredViewAsType(source, R.id.search_message_fragment_smartview, "field 'mSearchMessageFragmentSmartview'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchMessageListFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchMessageFragmentNodeta = null;
    target.mSearchMessageFragmentEmpt = null;
    target.mSearchMessageFragmentRecycle = null;
    target.mSearchMessageFragmentSmartview = null;
  }
}
