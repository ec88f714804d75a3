/*
 * Turns the confirm-list layout into typed view references under a LinearLayout root, including a
 * refresh container, an empty-state block and a nested title bar binding. Both inflate overloads
 * create the tree and delegate to bind, which resolves children in a fixed order and stops at the
 * first ID it cannot find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class AttendanceConfirmListBinding {
  private final LinearLayout rootView;

  public final RecyclerView list;

  public final LinearLayout noDataLayout;

  public final TextView noDataText;

  public final SmartRefreshLayout smartLayout;

  public final TitleBarBinding titleBar;

  private AttendanceConfirmListBinding(LinearLayout rootView,
      RecyclerView list, LinearLayout noDataLayout,
      TextView noDataText, SmartRefreshLayout smartLayout,
      TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.list = list;
    this.noDataLayout = noDataLayout;
    this.noDataText = noDataText;
    this.smartLayout = smartLayout;
    this.titleBar = titleBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AttendanceConfirmListBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and comes back detached.
    return inflate(inflater, null, false);
  }

  public static AttendanceConfirmListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the inflated root instead
    // of parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_attendance_confirm_list, parent, false);
    // A true flag requires a non-null parent; addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AttendanceConfirmListBinding bind(View rootView) {
    int id;
    // Every lookup assigns id first, so a break leaves id on the missing view; for example, a
    // found list but an absent no-data layout yields the no-data ID in the message.
    missingId: {
      id = R.id.attendance_confirm_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.attendance_confirm_list_nodata;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.attendance_confirm_list_nodata_empt_tv;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.attendance_confirm_list_smartlayout;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.attendance_confirm_list_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // TitleBarBinding.bind is given the found title view rather than rootView.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new AttendanceConfirmListBinding((LinearLayout) rootView, list, noDataLayout,
          noDataText, smartLayout, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
