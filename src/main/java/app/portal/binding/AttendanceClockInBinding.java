/*
 * Maps the activity_attendance_clock_in layout to typed views: five TextViews, a TimeLineView and
 * a nested TitleBarBinding, under a LinearLayout root. inflate builds the tree and bind resolves
 * each child by id in order, wrapping the included title bar view with TitleBarBinding.bind. The
 * first missing id stops binding and is reported in a NullPointerException.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.portal.view.utils.view.timeLine.TimeLineView;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class AttendanceClockInBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clockInButton;

  @NonNull
  public final TextView gpsText;

  @NonNull
  public final TextView gpsLocationText;

  @NonNull
  public final TextView openWifiText;

  @NonNull
  public final TimeLineView timeLine;

  /**
   * A nested binding rather than a view: bind wraps the included title bar view with
   * TitleBarBinding.bind.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView wifiText;

  private AttendanceClockInBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clockInButton, @NonNull TextView gpsText,
      @NonNull TextView gpsLocationText, @NonNull TextView openWifiText,
      @NonNull TimeLineView timeLine, @NonNull TitleBarBinding titleBar,
      @NonNull TextView wifiText) {
    this.rootView = rootView;
    this.clockInButton = clockInButton;
    this.gpsText = gpsText;
    this.gpsLocationText = gpsLocationText;
    this.openWifiText = openWifiText;
    this.timeLine = timeLine;
    this.titleBar = titleBar;
    this.wifiText = wifiText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceClockInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent only shapes layout parameters, and addView below
    // attaches when asked, needing a non-null parent.
    View root = inflater.inflate(R.layout.activity_attendance_clock_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceClockInBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id on the missing
    // view and the code after the block reports it.
    missingId: {
      id = R.id.attendance_clock_in_bt;
      TextView clockInButton = ViewBindings.findChildViewById(rootView, id);
      if (clockInButton == null) {
        break missingId;
      }

      id = R.id.attendance_clock_in_gps;
      TextView gpsText = ViewBindings.findChildViewById(rootView, id);
      if (gpsText == null) {
        break missingId;
      }

      id = R.id.attendance_clock_in_gps_location;
      TextView gpsLocationText = ViewBindings.findChildViewById(rootView, id);
      if (gpsLocationText == null) {
        break missingId;
      }

      id = R.id.attendance_clock_in_open_wifi;
      TextView openWifiText = ViewBindings.findChildViewById(rootView, id);
      if (openWifiText == null) {
        break missingId;
      }

      id = R.id.attendance_clock_in_timeline;
      TimeLineView timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.attendance_clock_in_title;
      // Looked up as a plain View because only the included root is needed here;
      // TitleBarBinding.bind then handles its children, and any exception it throws propagates out
      // of this bind.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // If this last lookup fails, the title bar binding already built is discarded and the
      // exception names attendance_clock_in_wifi.
      id = R.id.attendance_clock_in_wifi;
      TextView wifiText = ViewBindings.findChildViewById(rootView, id);
      if (wifiText == null) {
        break missingId;
      }

      return new AttendanceClockInBinding((LinearLayout) rootView, clockInButton, gpsText,
          gpsLocationText, openWifiText, timeLine, binding_titleBar, wifiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
