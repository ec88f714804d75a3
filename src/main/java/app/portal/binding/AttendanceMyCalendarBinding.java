/*
 * Turns the attendance calendar fragment layout into ten typed view references under a
 * LinearLayout root, grouped as a calendar pager area, a list, a detail block of count labels and
 * a time label with two image views beside it. inflate builds the tree and hands it to bind, which
 * looks up each child in declaration order. On the first miss it throws a NullPointerException
 * carrying that view's resource name. No nested binding is created here.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cysator.riverchief.framework.util.calendarView.MyMonthPager;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class AttendanceMyCalendarBinding {
  private final LinearLayout rootView;

  public final MyMonthPager calendarView;

  public final CoordinatorLayout calendarContent;

  public final RecyclerView clockList;

  public final LinearLayout detailLayout;

  public final TextView lateTimes;

  public final TextView leaveTimes;

  public final TextView miscardTimes;

  public final TextView time;

  public final ImageView timeLeft;

  public final ImageView timeRight;

  private AttendanceMyCalendarBinding(LinearLayout rootView,
      MyMonthPager calendarView, CoordinatorLayout calendarContent,
      RecyclerView clockList, LinearLayout detailLayout,
      TextView lateTimes, TextView leaveTimes, TextView miscardTimes,
      TextView time, ImageView timeLeft, ImageView timeRight) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.calendarContent = calendarContent;
    this.clockList = clockList;
    this.detailLayout = detailLayout;
    this.lateTimes = lateTimes;
    this.leaveTimes = leaveTimes;
    this.miscardTimes = miscardTimes;
    this.time = time;
    this.timeLeft = timeLeft;
    this.timeRight = timeRight;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AttendanceMyCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout's root, not parent; parent is
    // used only for layout params at this step.
    View root = inflater.inflate(R.layout.fragment_attendance_my_canlender, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AttendanceMyCalendarBinding bind(View rootView) {
    int id;
    // The labeled block gives all failures a single exit: id is overwritten before each of the ten
    // lookups, so after a break it holds the ID that was not found. For instance, if the first
    // four views resolve and lateTimes does not, the exception names the late-times ID.
    missingId: {
      id = R.id.my_attendance_statistices_calendar_view;
      // ViewBindings.findChildViewById returns null when no child with that ID exists, and the
      // following check turns that into a break.
      MyMonthPager calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.my_attendance_statistices_calender_content;
      CoordinatorLayout calendarContent = ViewBindings.findChildViewById(rootView, id);
      if (calendarContent == null) {
        break missingId;
      }

      id = R.id.my_attendance_statistices_clock_list;
      RecyclerView clockList = ViewBindings.findChildViewById(rootView, id);
      if (clockList == null) {
        break missingId;
      }

      id = R.id.my_attendance_statistices_detail;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.my_attendance_statistices_late_times;
      TextView lateTimes = ViewBindings.findChildViewById(rootView, id);
      if (lateTimes == null) {
        break missingId;
      }

      id = R.id.my_attendance_statistices_leave_times;
      TextView leaveTimes = ViewBindings.findChildViewById(rootView, id);
      if (leaveTimes == null) {
        break missingId;
      }

      id = R.id.my_attendance_statistices_miscard_times;
      TextView miscardTimes = ViewBindings.findChildViewById(rootView, id);
      if (miscardTimes == null) {
        break missingId;
      }

      id = R.id.my_attendance_statistices_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.my_attendance_statistices_time_left;
      ImageView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.my_attendance_statistices_time_right;
      ImageView timeRight = ViewBindings.findChildViewById(rootView, id);
      if (timeRight == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new AttendanceMyCalendarBinding((LinearLayout) rootView, calendarView,
          calendarContent, clockList, detailLayout, lateTimes, leaveTimes, miscardTimes, time,
          timeLeft, timeRight);
    }
    // getResourceName yields the package-qualified name of the ID, so the message points at the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
