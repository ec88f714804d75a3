/*
 * Binds the views of the person statistics list layout to typed fields so screen code can use them
 * without repeated lookups. The inflate methods inflate activity_person_statistics_list and hand
 * its root to bind, and a caller that already has an inflated root calls bind directly. bind finds
 * every required child by ID and wraps the title bar in its own TitleBarBinding. It throws a
 * NullPointerException naming the first ID it cannot find, so a returned instance never has a null
 * field.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class PersonStatisticsListBinding {
  /**
   * Kept private and reached through getRootView. bind casts the root it is given to LinearLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final RecyclerView list;

  public final LinearLayout noDataLayout;

  public final TextView noDataEmptyText;

  public final TextView searchNoDataText;

  public final SmartRefreshLayout refreshLayout;

  public final TextView peopleNumberText;

  public final TextView peopleTitleText;

  public final ClearEditText searchInput;

  public final TextView timeRangeText;

  /**
   * Nested binding built by TitleBarBinding.bind from the view found under
   * person_statistics_title.
   */
  public final TitleBarBinding titleBar;

  private PersonStatisticsListBinding(LinearLayout rootView, RecyclerView list,
      LinearLayout noDataLayout, TextView noDataEmptyText, TextView searchNoDataText,
      SmartRefreshLayout refreshLayout, TextView peopleNumberText, TextView peopleTitleText,
      ClearEditText searchInput, TextView timeRangeText, TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.list = list;
    this.noDataLayout = noDataLayout;
    this.noDataEmptyText = noDataEmptyText;
    this.searchNoDataText = searchNoDataText;
    this.refreshLayout = refreshLayout;
    this.peopleNumberText = peopleNumberText;
    this.peopleTitleText = peopleTitleText;
    this.searchInput = searchInput;
    this.timeRangeText = timeRangeText;
    this.titleBar = titleBar;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * With no parent, the returned root is not attached and gets no layout params from a container.
   */
  public static PersonStatisticsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PersonStatisticsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root. parent is still
    // passed so the inflater can build layout params suited to it. With attachToParent true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_person_statistics_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PersonStatisticsListBinding bind(View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a null result breaks out of this block with id
    // naming the missing view. When several views are missing, the earliest in this order is
    // reported.
    missingId: {
      id = R.id.person_statistics_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.person_statistics_list_nodata;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.person_statistics_list_nodata_empt_tv;
      TextView noDataEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (noDataEmptyText == null) {
        break missingId;
      }

      id = R.id.person_statistics_list_search_nodata;
      TextView searchNoDataText = ViewBindings.findChildViewById(rootView, id);
      if (searchNoDataText == null) {
        break missingId;
      }

      id = R.id.person_statistics_list_smartlayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.person_statistics_people_number;
      TextView peopleNumberText = ViewBindings.findChildViewById(rootView, id);
      if (peopleNumberText == null) {
        break missingId;
      }

      id = R.id.person_statistics_people_title;
      TextView peopleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (peopleTitleText == null) {
        break missingId;
      }

      id = R.id.person_statistics_search_input;
      ClearEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.person_statistics_timerange;
      TextView timeRangeText = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeText == null) {
        break missingId;
      }

      id = R.id.person_statistics_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // If the title bar is missing one of its own children, this call throws with that child's ID
      // instead of reaching the constructor.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new PersonStatisticsListBinding((LinearLayout) rootView, list, noDataLayout, noDataEmptyText, searchNoDataText, refreshLayout, peopleNumberText, peopleTitleText, searchInput, timeRangeText, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
