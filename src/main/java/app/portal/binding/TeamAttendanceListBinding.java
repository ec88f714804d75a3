/*
 * Wraps the three views of the fragment_team_attendance_list layout, a RecyclerView and two
 * TextViews, as typed final fields. The only inflate method takes a parent and an attach flag and
 * ends in bind. bind looks up the three views in order and throws a NullPointerException naming
 * the first missing ID; otherwise it builds an instance around the LinearLayout root.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for fragment_team_attendance_list.xml
 */
public final class TeamAttendanceListBinding {

    private final LinearLayout rootView;
    public final RecyclerView sonList;
    public final TextView attendanceNumber;
    public final TextView unattendanceNumber;

    /**
     * attendanceNumber and unattendanceNumber are both TextViews filled by position, so swapping
     * them in bind's constructor call compiles but assigns each view to the other field.
     */
    private TeamAttendanceListBinding(LinearLayout rootView, RecyclerView sonList,
            TextView attendanceNumber, TextView unattendanceNumber) {
        this.rootView = rootView;
        this.sonList = sonList;
        this.attendanceNumber = attendanceNumber;
        this.unattendanceNumber = unattendanceNumber;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TeamAttendanceListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root by hand when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_team_attendance_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TeamAttendanceListBinding bind(View rootView) {
        int id;
        // If team_attendance_son_list is found but the attendance number view is not, id still
        // holds team_attendance_statistices_attendance_number, which the message names.
        missingId: {
            id = R.id.team_attendance_son_list;
            RecyclerView sonList = ViewBindings.findChildViewById(rootView, id);
            if (sonList == null) {
                break missingId;
            }

            id = R.id.team_attendance_statistices_attendance_number;
            TextView attendanceNumber = ViewBindings.findChildViewById(rootView, id);
            if (attendanceNumber == null) {
                break missingId;
            }

            id = R.id.team_attendance_statistices_unattendance_number;
            TextView unattendanceNumber = ViewBindings.findChildViewById(rootView, id);
            if (unattendanceNumber == null) {
                break missingId;
            }

            // The root cast throws a ClassCastException if the layout's root is not a
            // LinearLayout.
            return new TeamAttendanceListBinding((LinearLayout) rootView, sonList, attendanceNumber,
                    unattendanceNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
