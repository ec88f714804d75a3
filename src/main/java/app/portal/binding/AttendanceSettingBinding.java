/*
 * Turns the attendance settings fragment layout into typed references under a LinearLayout root:
 * four SwitchButton toggles, a company-name label and a delete image. inflate builds the tree, and
 * bind resolves each child by ID in a fixed order. It throws a NullPointerException naming the
 * first unresolved view. No nested binding is created.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class AttendanceSettingBinding {
  private final LinearLayout rootView;

  public final SwitchButton monthStatisticsRemind;

  public final SwitchButton offWorkRemind;

  public final SwitchButton weekStatisticsRemind;

  public final SwitchButton workRemind;

  public final TextView companyName;

  public final ImageView deleteButton;

  private AttendanceSettingBinding(LinearLayout rootView,
      SwitchButton monthStatisticsRemind, SwitchButton offWorkRemind,
      SwitchButton weekStatisticsRemind, SwitchButton workRemind,
      TextView companyName, ImageView deleteButton) {
    this.rootView = rootView;
    this.monthStatisticsRemind = monthStatisticsRemind;
    this.offWorkRemind = offWorkRemind;
    this.weekStatisticsRemind = weekStatisticsRemind;
    this.workRemind = workRemind;
    this.companyName = companyName;
    this.deleteButton = deleteButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AttendanceSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params while
    // keeping it detached until the next step.
    View root = inflater.inflate(R.layout.fragment_attendance_setting, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AttendanceSettingBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so whichever check breaks leaves id on that view. For example,
    // if the month and off-work switches resolve but the week one is missing, id holds the week
    // switch's ID when control reaches the throw.
    missingId: {
      id = R.id.attendance_setting_monthstatics_remind;
      SwitchButton monthStatisticsRemind = ViewBindings.findChildViewById(rootView, id);
      if (monthStatisticsRemind == null) {
        break missingId;
      }

      id = R.id.attendance_setting_offwork_remind;
      SwitchButton offWorkRemind = ViewBindings.findChildViewById(rootView, id);
      if (offWorkRemind == null) {
        break missingId;
      }

      id = R.id.attendance_setting_weeekstatics_remind;
      SwitchButton weekStatisticsRemind = ViewBindings.findChildViewById(rootView, id);
      if (weekStatisticsRemind == null) {
        break missingId;
      }

      id = R.id.attendance_setting_work_remind;
      SwitchButton workRemind = ViewBindings.findChildViewById(rootView, id);
      if (workRemind == null) {
        break missingId;
      }

      id = R.id.clock_in_company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.clock_in_delect;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // All six children were found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new AttendanceSettingBinding((LinearLayout) rootView, monthStatisticsRemind,
          offWorkRemind, weekStatisticsRemind, workRemind, companyName, deleteButton);
    }
    // Throwing instead of returning null means callers never receive a partly bound instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
