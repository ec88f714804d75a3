/*
 * Gives typed references to the views of the activity_attendance_detail layout so callers do not
 * repeat id lookups. Either inflate overload builds the view tree from that layout and passes its
 * root to bind, and bind can also be called directly on a tree inflated elsewhere. bind resolves
 * twelve child views by id in a fixed order and wraps them, together with the root, in an instance
 * whose fields never change. The root must be a LinearLayout and every listed id must be present,
 * otherwise construction fails with an exception instead of producing a partly filled binding.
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

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBindings;

public final class AttendanceDetailBinding {
  /**
   * Root of the bound tree, which is the view handed to bind, cast to LinearLayout; it is
   * reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView departJob;

  @NonNull
  public final CircleImageView head;

  @NonNull
  public final TextView headText;

  @NonNull
  public final ImageView leftTime;

  @NonNull
  public final RadioButton month;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rightTime;

  @NonNull
  public final TextView time;

  /**
   * Nested binding rather than a widget: bind finds the view under attendance_detail_title and
   * hands it to TitleBarBinding.bind, so title bar children are reached through this object's own
   * fields.
   */
  @NonNull
  public final TitleBarBinding title;

  @NonNull
  public final RadioGroup typeRadioGroup;

  @NonNull
  public final ControlScrollViewPager viewPager;

  @NonNull
  public final RadioButton week;

  /**
   * Private so that instances only come from bind, which constructs one only after every lookup
   * has returned a non-null view.
   */
  private AttendanceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView departJob,
      @NonNull CircleImageView head, @NonNull TextView headText, @NonNull ImageView leftTime,
      @NonNull RadioButton month, @NonNull TextView name, @NonNull ImageView rightTime,
      @NonNull TextView time, @NonNull TitleBarBinding title, @NonNull RadioGroup typeRadioGroup,
      @NonNull ControlScrollViewPager viewPager, @NonNull RadioButton week) {
    this.rootView = rootView;
    this.departJob = departJob;
    this.head = head;
    this.headText = headText;
    this.leftTime = leftTime;
    this.month = month;
    this.name = name;
    this.rightTime = rightTime;
    this.time = time;
    this.title = title;
    this.typeRadioGroup = typeRadioGroup;
    this.viewPager = viewPager;
    this.week = week;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's XML layout parameters are not
    // resolved against any container and the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return the parent
    // instead of the layout's own root, and bind needs that root; parent is still used to build
    // the root's layout parameters, and attachment happens explicitly below.
    View root = inflater.inflate(R.layout.activity_attendance_detail, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent reaches this call and throws
      // NullPointerException, so a parent is required whenever attachment is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so when a null check breaks out of this labeled
    // block the id variable still names the view that was not found; views after it are never
    // searched, and only the first missing one is reported.
    missingId: {
      id = R.id.attendance_detail_depart_job;
      TextView departJob = ViewBindings.findChildViewById(rootView, id);
      if (departJob == null) {
        break missingId;
      }

      id = R.id.attendance_detail_head;
      CircleImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.attendance_detail_head_tv;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.attendance_detail_left_time;
      ImageView leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      id = R.id.attendance_detail_month;
      RadioButton month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.attendance_detail_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.attendance_detail_right_time;
      ImageView rightTime = ViewBindings.findChildViewById(rootView, id);
      if (rightTime == null) {
        break missingId;
      }

      id = R.id.attendance_detail_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.attendance_detail_title;
      // The title is an included layout, so it is looked up as a plain View and its own children
      // are resolved by TitleBarBinding.bind on the next step.
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      TitleBarBinding title = TitleBarBinding.bind(titleView);

      id = R.id.attendance_detail_type_radiogroup;
      RadioGroup typeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeRadioGroup == null) {
        break missingId;
      }

      id = R.id.attendance_detail_viewpager;
      ControlScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.attendance_detail_week;
      RadioButton week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast assumes the layout root is a
      // LinearLayout and throws ClassCastException for any other root type.
      return new AttendanceDetailBinding((LinearLayout) rootView, departJob, head, headText,
          leftTime, month, name, rightTime, time, title, typeRadioGroup, viewPager, week);
    }
    // Reached only through a break; the numeric id is turned into its resource name, so a missing
    // week button, for example, gives a message ending in attendance_detail_week.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
