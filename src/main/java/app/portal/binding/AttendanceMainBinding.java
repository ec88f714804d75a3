/*
 * Gives typed access to the five child views of the activity_attendence_main layout, built either
 * by inflating that layout through one of the inflate overloads or by passing an existing tree to
 * bind. bind looks up each id in turn, stops at the first one it cannot find and throws an
 * exception naming it. On success it wraps the root, which must be a LinearLayout, and the five
 * views in a binding whose fields never change.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysator.riverchief.framework.util.ControlScrollViewPager;
import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

public final class AttendanceMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton clockIn;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Filled from the id attendance_main_statistices, whose spelling differs from this field name,
   * so search for that id when editing the layout.
   */
  @NonNull
  public final RadioButton statistics;

  @NonNull
  public final TextView titleBarGuider;

  @NonNull
  public final ControlScrollViewPager viewPager;

  private AttendanceMainBinding(@NonNull LinearLayout rootView, @NonNull RadioButton clockIn,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton statistics,
      @NonNull TextView titleBarGuider, @NonNull ControlScrollViewPager viewPager) {
    this.rootView = rootView;
    this.clockIn = clockIn;
    this.radioGroup = radioGroup;
    this.statistics = statistics;
    this.titleBarGuider = titleBarGuider;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the caller adds
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater, so the call returns the layout root that bind
    // expects; when attachment is requested it is performed by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_attendence_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so after a break it identifies the first missing view
    // and the remaining ids are left unchecked.
    missingId: {
      id = R.id.attendance_main_clock_in;
      RadioButton clockIn = ViewBindings.findChildViewById(rootView, id);
      if (clockIn == null) {
        break missingId;
      }

      id = R.id.attendance_main_radiogroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.attendance_main_statistices;
      RadioButton statistics = ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }

      id = R.id.attendance_main_title_bar_guider;
      TextView titleBarGuider = ViewBindings.findChildViewById(rootView, id);
      if (titleBarGuider == null) {
        break missingId;
      }

      id = R.id.attendance_main_viewpager;
      ControlScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException even though every child was found.
      return new AttendanceMainBinding((LinearLayout) rootView, clockIn, radioGroup, statistics,
          titleBarGuider, viewPager);
    }
    // Converts the numeric id to its resource name so the thrown message points at the layout
    // element that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
