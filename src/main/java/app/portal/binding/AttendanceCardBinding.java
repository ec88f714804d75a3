/*
 * Binds an attendance card layout that the caller has already inflated. bind takes its root, looks
 * up eighteen required children in a fixed order and passes them, with the root cast to
 * LinearLayout, to the private constructor. There is no inflate method here, so callers supply the
 * view themselves. The returned object only holds references and reads or changes nothing in the
 * views. If any lookup finds nothing, bind throws a NullPointerException naming the missing id
 * instead of returning a partial binding.
 */
package app.portal.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class AttendanceCardBinding {
  /**
   * Root view given to bind, and the same object getRoot returns. It must be a LinearLayout for
   * the cast in bind to succeed.
   */
  private final LinearLayout rootView;

  public final TextView bannerText;

  public final LinearLayout clockGroup;

  public final LinearLayout attendanceGroup;

  public final LinearLayout card1;

  public final LinearLayout card2;

  public final HorizontalScrollView cardScroll;

  public final TextView noSetGroupText;

  public final LinearLayout noAttendanceGroup;

  public final ImageView noAttendanceImage;

  public final TextView noAttendanceText;

  public final TextView workingClockStatus;

  public final TextView workingClockTime;

  public final TextView offClockStatus;

  public final TextView offClockTime;

  public final TextView offTimeText;

  public final ImageView offTimeImage;

  public final TextView workingTime;

  public final ImageView workingTimeImage;

  /**
   * Called only from bind, after every child argument has passed its null check, so each child
   * view field holds a non-null view.
   */
  private AttendanceCardBinding(LinearLayout rootView, TextView bannerText,
      LinearLayout clockGroup, LinearLayout attendanceGroup,
      LinearLayout card1, LinearLayout card2,
      HorizontalScrollView cardScroll, TextView noSetGroupText,
      LinearLayout noAttendanceGroup, ImageView noAttendanceImage,
      TextView noAttendanceText, TextView workingClockStatus,
      TextView workingClockTime, TextView offClockStatus,
      TextView offClockTime, TextView offTimeText,
      ImageView offTimeImage, TextView workingTime,
      ImageView workingTimeImage) {
    this.rootView = rootView;
    this.bannerText = bannerText;
    this.clockGroup = clockGroup;
    this.attendanceGroup = attendanceGroup;
    this.card1 = card1;
    this.card2 = card2;
    this.cardScroll = cardScroll;
    this.noSetGroupText = noSetGroupText;
    this.noAttendanceGroup = noAttendanceGroup;
    this.noAttendanceImage = noAttendanceImage;
    this.noAttendanceText = noAttendanceText;
    this.workingClockStatus = workingClockStatus;
    this.workingClockTime = workingClockTime;
    this.offClockStatus = offClockStatus;
    this.offClockTime = offClockTime;
    this.offTimeText = offTimeText;
    this.offTimeImage = offTimeImage;
    this.workingTime = workingTime;
    this.workingTimeImage = workingTimeImage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a root already inflated from the matching layout. Each of the eighteen children below
   * is required, and no optional view may be left null.
   */
  public static AttendanceCardBinding bind(View rootView) {
    // Any child view that is missing ends the lookup with the resource name of its id.
    int id;
    missingId: {
      // id keeps the value of the lookup in progress, so a break leaves it on the child that was
      // not found. For example, if both card1 and workingTime are absent, card1's id is checked
      // first and is the one named.
      id = R.id.portal_workbench_attendance_banzhi;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.portal_workbench_attendance_clock_group;
      LinearLayout clockGroup = ViewBindings.findChildViewById(rootView, id);
      if (clockGroup == null) {
        break missingId;
      }

      id = R.id.portal_workbench_attendance_group;
      LinearLayout attendanceGroup = ViewBindings.findChildViewById(rootView, id);
      if (attendanceGroup == null) {
        break missingId;
      }

      id = R.id.portal_workbench_card1;
      LinearLayout card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.portal_workbench_card2;
      LinearLayout card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.portal_workbench_horizontal_card;
      // findChildViewById returns whatever type it is assigned to. If the view with this id is not
      // a HorizontalScrollView, the assignment throws ClassCastException rather than reaching the
      // break.
      HorizontalScrollView cardScroll =
          ViewBindings.findChildViewById(rootView, id);
      if (cardScroll == null) {
        break missingId;
      }

      id = R.id.portal_workbench_no_setgroup_tv;
      TextView noSetGroupText = ViewBindings.findChildViewById(rootView, id);
      if (noSetGroupText == null) {
        break missingId;
      }

      id = R.id.portal_workbench_noattendance_group;
      LinearLayout noAttendanceGroup = ViewBindings.findChildViewById(rootView, id);
      if (noAttendanceGroup == null) {
        break missingId;
      }

      id = R.id.portal_workbench_noattendance_img;
      ImageView noAttendanceImage = ViewBindings.findChildViewById(rootView, id);
      if (noAttendanceImage == null) {
        break missingId;
      }

      id = R.id.portal_workbench_noattendance_tv;
      TextView noAttendanceText = ViewBindings.findChildViewById(rootView, id);
      if (noAttendanceText == null) {
        break missingId;
      }

      id = R.id.portal_workbench_working_clock_status;
      TextView workingClockStatus = ViewBindings.findChildViewById(rootView, id);
      if (workingClockStatus == null) {
        break missingId;
      }

      id = R.id.portal_workbench_working_clock_time;
      TextView workingClockTime = ViewBindings.findChildViewById(rootView, id);
      if (workingClockTime == null) {
        break missingId;
      }

      id = R.id.portal_workbench_working_off_clock_status;
      TextView offClockStatus = ViewBindings.findChildViewById(rootView, id);
      if (offClockStatus == null) {
        break missingId;
      }

      id = R.id.portal_workbench_working_off_clock_time;
      TextView offClockTime = ViewBindings.findChildViewById(rootView, id);
      if (offClockTime == null) {
        break missingId;
      }

      id = R.id.portal_workbench_working_off_time;
      TextView offTimeText = ViewBindings.findChildViewById(rootView, id);
      if (offTimeText == null) {
        break missingId;
      }

      id = R.id.portal_workbench_working_off_time_img;
      ImageView offTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (offTimeImage == null) {
        break missingId;
      }

      id = R.id.portal_workbench_working_time;
      TextView workingTime = ViewBindings.findChildViewById(rootView, id);
      if (workingTime == null) {
        break missingId;
      }

      id = R.id.portal_workbench_working_time_img;
      ImageView workingTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (workingTimeImage == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The root cast happens here, after the
      // children are found, so a wrong root type shows up only once every child is present.
      return new AttendanceCardBinding((LinearLayout) rootView, bannerText, clockGroup,
          attendanceGroup, card1, card2, cardScroll, noSetGroupText, noAttendanceGroup,
          noAttendanceImage, noAttendanceText, workingClockStatus, workingClockTime, offClockStatus,
          offClockTime, offTimeText, offTimeImage, workingTime, workingTimeImage);
    }
    // getResourceName returns the full name in the form package:type/entry, so the message ends
    // with something like :id/portal_workbench_card1. An id absent from the resources would make
    // this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
