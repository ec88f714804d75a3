/*
 * Binds the all-apps layout to typed fields. inflate builds the view tree from
 * R.layout.activity_portal_all_apps and passes its root to bind. bind looks up five required
 * children, wraps the title view in a TitleBarBinding and returns one instance holding them. The
 * constructor is private, so bind is the only way to get an instance, and each view it stores has
 * passed a null check.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class AllAppsBinding {
  /**
   * Root of the inflated tree, also returned by getRoot. bind casts it to LinearLayout, so any
   * other root type fails there with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final RecyclerView allAppsList;

  public final LinearLayout visibleGroup;

  public final LinearLayout searchGroup;

  public final TabLayout tabLayout;

  public final TitleBarBinding titleBar;

  private AllAppsBinding(LinearLayout rootView, RecyclerView allAppsList,
      LinearLayout visibleGroup, LinearLayout searchGroup,
      TabLayout tabLayout, TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.allAppsList = allAppsList;
    this.visibleGroup = visibleGroup;
    this.searchGroup = searchGroup;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach, so the root gets no layout params from a
   * parent.
   */
  public static AllAppsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AllAppsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false here, so the parent only supplies layout params.
    // Attaching happens in the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_portal_all_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AllAppsBinding bind(View rootView) {
    // Any child view that is missing ends the lookup with the resource name of its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id just searched
      // for. Because the lookups run in this order, the first absent child is the one reported.
      id = R.id.portal_allapps_list;
      RecyclerView allAppsList = ViewBindings.findChildViewById(rootView, id);
      if (allAppsList == null) {
        break missingId;
      }

      id = R.id.portal_allapps_only_visiable;
      LinearLayout visibleGroup = ViewBindings.findChildViewById(rootView, id);
      if (visibleGroup == null) {
        break missingId;
      }

      id = R.id.portal_allapps_search_group;
      LinearLayout searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.portal_allapps_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.portal_allapps_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new AllAppsBinding((LinearLayout) rootView, allAppsList, visibleGroup, searchGroup,
          tabLayout, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
