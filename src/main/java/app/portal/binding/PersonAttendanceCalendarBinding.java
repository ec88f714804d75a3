/*
 * Wraps the views of the activity_person_attendance_calender layout, including a nested title bar
 * kept as its own binding, so callers reach them as typed final fields. Both inflate methods end
 * in bind, which looks up seven views in a fixed order and throws a NullPointerException naming
 * the first ID it cannot find. The title view is found like the others and then handed to
 * TitleBarBinding.bind. Only after that returns is an instance built around the LinearLayout root.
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

import com.cysator.riverchief.framework.util.calendarView.MyMonthPager;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_person_attendance_calender.xml
 */
public final class PersonAttendanceCalendarBinding {

    private final LinearLayout rootView;
    public final MyMonthPager calendarView;
    public final RecyclerView clockList;
    public final CoordinatorLayout contentLayout;
    public final TextView timeText;
    public final ImageView timeLeft;
    public final ImageView timeRight;
    /**
     * Holds the binding object made from the person_attendance_calender_title view, not that view
     * itself.
     */
    public final TitleBarBinding titleBinding;

    private PersonAttendanceCalendarBinding(LinearLayout rootView, MyMonthPager calendarView,
            RecyclerView clockList, CoordinatorLayout contentLayout, TextView timeText,
            ImageView timeLeft, ImageView timeRight, TitleBarBinding titleBinding) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.clockList = clockList;
        this.contentLayout = contentLayout;
        this.timeText = timeText;
        this.timeLeft = timeLeft;
        this.timeRight = timeRight;
        this.titleBinding = titleBinding;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PersonAttendanceCalendarBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root is neither attached nor given layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    public static PersonAttendanceCalendarBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching so the layout's own root comes back. When
        // attachToParent is true the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_person_attendance_calender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PersonAttendanceCalendarBinding bind(View rootView) {
        int id;
        // After any break, id still holds the ID of the lookup that failed. For instance, if
        // person_attendance_calender_time_left is missing, the first four views were found and the
        // message names that ID rather than any later missing one.
        missingId: {
            id = R.id.person_attendance_calender_calendar_view;
            MyMonthPager calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.person_attendance_calender_clock_list;
            RecyclerView clockList = ViewBindings.findChildViewById(rootView, id);
            if (clockList == null) {
                break missingId;
            }

            id = R.id.person_attendance_calender_content;
            CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.person_attendance_calender_time;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.person_attendance_calender_time_left;
            ImageView timeLeft = ViewBindings.findChildViewById(rootView, id);
            if (timeLeft == null) {
                break missingId;
            }

            id = R.id.person_attendance_calender_time_right;
            ImageView timeRight = ViewBindings.findChildViewById(rootView, id);
            if (timeRight == null) {
                break missingId;
            }

            id = R.id.person_attendance_calender_title;
            // Checked for null before TitleBarBinding.bind runs, so a missing title view is
            // reported here under its own ID. An exception thrown from inside TitleBarBinding.bind
            // passes out of this method uncaught.
            View titleBinding = ViewBindings.findChildViewById(rootView, id);
            if (titleBinding == null) {
                break missingId;
            }
            TitleBarBinding binding_titleBinding = TitleBarBinding.bind(titleBinding);

            // The root must be a LinearLayout; any other root type throws a ClassCastException
            // here.
            return new PersonAttendanceCalendarBinding((LinearLayout) rootView, calendarView,
                    clockList, contentLayout, timeText, timeLeft, timeRight, binding_titleBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
