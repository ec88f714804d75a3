/*
 * Binds the fragment_attendance_team_atten layout: three RadioButtons in a RadioGroup's id set,
 * two TextViews, three ImageViews and a ControlScrollViewPager under a LinearLayout root. Only the
 * three-argument inflate is offered, so callers always give the parent and the attach choice. bind
 * looks up the ten children in a fixed order and either builds an immutable binding or throws an
 * exception naming the first id it could not find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysator.riverchief.framework.util.ControlScrollViewPager;
import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

public final class TeamAttendanceStatisticsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton day;

  @NonNull
  public final TextView depart;

  @NonNull
  public final ImageView departArrow;

  @NonNull
  public final RadioButton month;

  /**
   * Found under team_attendance_statistices_right, while its counterpart on the other side is
   * timeLeft from team_attendance_statistices_time_left.
   */
  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView timeLeft;

  @NonNull
  public final RadioGroup typeRadioGroup;

  @NonNull
  public final ControlScrollViewPager viewPager;

  @NonNull
  public final RadioButton week;

  /**
   * Parameters of the same type, three RadioButtons, three ImageViews and two TextViews, must stay
   * in the same order as the arguments in bind's final call, since a swap would compile and
   * misassign fields.
   */
  private TeamAttendanceStatisticsBinding(@NonNull LinearLayout rootView, @NonNull RadioButton day,
      @NonNull TextView depart, @NonNull ImageView departArrow, @NonNull RadioButton month,
      @NonNull ImageView right, @NonNull TextView time, @NonNull ImageView timeLeft,
      @NonNull RadioGroup typeRadioGroup, @NonNull ControlScrollViewPager viewPager,
      @NonNull RadioButton week) {
    this.rootView = rootView;
    this.day = day;
    this.depart = depart;
    this.departArrow = departArrow;
    this.month = month;
    this.right = right;
    this.time = time;
    this.timeLeft = timeLeft;
    this.typeRadioGroup = typeRadioGroup;
    this.viewPager = viewPager;
    this.week = week;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamAttendanceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, which bind expects; parent
    // contributes only layout parameters.
    View root = inflater.inflate(R.layout.fragment_attendance_team_atten, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamAttendanceStatisticsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still names the first view that was not
    // found and later ids go unchecked.
    missingId: {
      id = R.id.team_attendance_statistices_day;
      RadioButton day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.team_attendance_statistices_depart;
      TextView depart = ViewBindings.findChildViewById(rootView, id);
      if (depart == null) {
        break missingId;
      }

      id = R.id.team_attendance_statistices_depart_arrow;
      ImageView departArrow = ViewBindings.findChildViewById(rootView, id);
      if (departArrow == null) {
        break missingId;
      }

      id = R.id.team_attendance_statistices_month;
      RadioButton month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.team_attendance_statistices_right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.team_attendance_statistices_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.team_attendance_statistices_time_left;
      ImageView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.team_attendance_statistices_type_radiogroup;
      RadioGroup typeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeRadioGroup == null) {
        break missingId;
      }

      id = R.id.team_attendance_statistices_viewpager;
      ControlScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.team_attendance_statistices_week;
      RadioButton week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new TeamAttendanceStatisticsBinding((LinearLayout) rootView, day, depart, departArrow,
          month, right, time, timeLeft, typeRadioGroup, viewPager, week);
    }
    // Converts the missing id to its resource name, so a missing week button, for example, yields
    // a message ending in team_attendance_statistices_week.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
