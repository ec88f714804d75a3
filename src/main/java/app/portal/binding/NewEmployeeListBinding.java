/*
 * Gives typed access to the views of the new-employee list layout under a LinearLayout root: a
 * TextView, a RecyclerView, a LinearLayout, a SmartRefreshLayout and an included title bar.
 * inflate builds the tree and passes it to bind, which finds each view by ID in field order and
 * throws NullPointerException naming the first ID not found. The title bar is found as a plain
 * View and wrapped by TitleBarBinding.bind, so it is exposed as a nested binding rather than as a
 * view.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class NewEmployeeListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseListRecycleEmptTv;

  @NonNull
  public final RecyclerView newEmployeeList;

  @NonNull
  public final LinearLayout newEmployeeListNodata;

  @NonNull
  public final SmartRefreshLayout newEmployeeListSmartlayout;

  /**
   * Holds the nested binding for the included title bar; its views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final TitleBarBinding newEmployeeListTitle;

  private NewEmployeeListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView courseListRecycleEmptTv, @NonNull RecyclerView newEmployeeList,
      @NonNull LinearLayout newEmployeeListNodata,
      @NonNull SmartRefreshLayout newEmployeeListSmartlayout,
      @NonNull TitleBarBinding newEmployeeListTitle) {
    this.rootView = rootView;
    this.courseListRecycleEmptTv = courseListRecycleEmptTv;
    this.newEmployeeList = newEmployeeList;
    this.newEmployeeListNodata = newEmployeeListNodata;
    this.newEmployeeListSmartlayout = newEmployeeListSmartlayout;
    this.newEmployeeListTitle = newEmployeeListTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewEmployeeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewEmployeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is attached by addView afterwards so that bind
    // gets the layout's root, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_portal_newemployee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewEmployeeListBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.course_list_recycle_empt_tv;
      TextView courseListRecycleEmptTv = ViewBindings.findChildViewById(rootView, id);
      if (courseListRecycleEmptTv == null) {
        break missingId;
      }

      id = R.id.new_employee_list;
      RecyclerView newEmployeeList = ViewBindings.findChildViewById(rootView, id);
      if (newEmployeeList == null) {
        break missingId;
      }

      id = R.id.new_employee_list_nodata;
      LinearLayout newEmployeeListNodata = ViewBindings.findChildViewById(rootView, id);
      if (newEmployeeListNodata == null) {
        break missingId;
      }

      id = R.id.new_employee_list_smartlayout;
      SmartRefreshLayout newEmployeeListSmartlayout = ViewBindings.findChildViewById(rootView, id);
      if (newEmployeeListSmartlayout == null) {
        break missingId;
      }

      id = R.id.new_employee_list_title;
      // Looked up as a plain View; only its presence is checked here before the view is handed to
      // TitleBarBinding.bind.
      View newEmployeeListTitle = ViewBindings.findChildViewById(rootView, id);
      if (newEmployeeListTitle == null) {
        break missingId;
      }
      // Runs only after the title view was found; anything TitleBarBinding.bind throws is not
      // caught here and leaves this method before the binding is built.
      TitleBarBinding binding_newEmployeeListTitle = TitleBarBinding.bind(newEmployeeListTitle);

      // The root is cast to LinearLayout here, so a root of another class fails with
      // ClassCastException only after all five lookups pass.
      return new NewEmployeeListBinding((LinearLayout) rootView, courseListRecycleEmptTv,
          newEmployeeList, newEmployeeListNodata, newEmployeeListSmartlayout,
          binding_newEmployeeListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
