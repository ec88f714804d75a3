/*
 * Turns the attendance statistics layout into typed references under a LinearLayout root: an image
 * button, a TabLayout and a ViewPager. bind resolves the three in that order and throws a
 * NullPointerException naming the first missing ID.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class AttendanceStatisticsBinding {
  private final LinearLayout rootView;

  public final ImageView deleteButton;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  private AttendanceStatisticsBinding(LinearLayout rootView,
      ImageView deleteButton, TabLayout tabLayout,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AttendanceStatisticsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root; parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.fragment_attendance_statistics, parent, false);
    // parent must be non-null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AttendanceStatisticsBinding bind(View rootView) {
    int id;
    // Each lookup first stores its ID in id; if the tab layout is found but the pager is not, the
    // break leaves the pager's ID for the message.
    missingId: {
      id = R.id.attendance_statistices_delect;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.attendance_statistices_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.attendance_statistices_viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new AttendanceStatisticsBinding((LinearLayout) rootView, deleteButton, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
