/*
 * Turns the confirm-detail layout into typed references: a confirm TextView, a RecyclerView and a
 * nested TitleBarBinding under a LinearLayout root. Both inflate overloads end in bind, which
 * finds each required child by ID and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class AttendanceConfirmDetailBinding {
  private final LinearLayout rootView;

  public final TextView confirmButton;

  public final RecyclerView detailList;

  public final TitleBarBinding titleBar;

  private AttendanceConfirmDetailBinding(LinearLayout rootView,
      TextView confirmButton, RecyclerView detailList,
      TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.detailList = detailList;
    this.titleBar = titleBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AttendanceConfirmDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AttendanceConfirmDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root and not
    // parent; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_attendance_confirm_detail, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AttendanceConfirmDetailBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the first missing view: if the
    // button is found but the list is not, the message names the list's ID.
    missingId: {
      id = R.id.attendance_conifrm_detail_bt;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.attendance_conifrm_detail_list;
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.attendance_conifrm_detail_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new AttendanceConfirmDetailBinding((LinearLayout) rootView, confirmButton, detailList,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
