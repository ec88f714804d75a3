/*
 * Gives typed access to a record screen's views: a RecyclerView, a LinearLayout with a TextView
 * inside it, a time TextView with two ImageViews, and a nested title bar held as a
 * TitleBarBinding. Callers either inflate the layout or bind a root that is already inflated, then
 * use the public fields. The constructor is private, so every instance comes out of bind only
 * after each required view has been found. Each field is assigned once and never changes.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

public final class ClockInRecordBinding {
    private final LinearLayout root;

    public final RecyclerView recordList;

    public final LinearLayout recordListNodata;

    public final TextView recordListNodataEmptyTv;

    /**
     * Held as a TitleBarBinding built from the included view, not as a raw View.
     */
    public final TitleBarBinding recordTitleGroup;

    public final TextView recordTime;

    public final ImageView recordTimeLeft;

    public final ImageView recordTimeRight;

    private ClockInRecordBinding(LinearLayout rootView, RecyclerView recordList,
            LinearLayout recordListNodata, TextView recordListNodataEmptyTv,
            TitleBarBinding recordTitleGroup, TextView recordTime,
            ImageView recordTimeLeft, ImageView recordTimeRight) {
        this.root = rootView;
        this.recordList = recordList;
        this.recordListNodata = recordListNodata;
        this.recordListNodataEmptyTv = recordListNodataEmptyTv;
        this.recordTitleGroup = recordTitleGroup;
        this.recordTime = recordTime;
        this.recordTimeLeft = recordTimeLeft;
        this.recordTimeRight = recordTimeRight;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the root's XML layout params have no parent to be resolved against,
     * and the view is left detached.
     */
    public static ClockInRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ClockInRecordBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps root pointing at
        // this layout's root rather than at parent.
        View root = inflater.inflate(R.layout.activity_attendance_clockin_record, parent, false);
        // With attachToParent true, parent must be non-null, or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClockInRecordBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out to report the ID that was missing.
        missingId: {
            // IDs are checked in this order, so when several are absent the exception names the
            // first one missing from this sequence.
            id = R.id.clock_in_recoed_list;
            RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
            if (recordList == null) {
                break missingId;
            }

            id = R.id.clock_in_recoed_list_nodata;
            LinearLayout recordListNodata = ViewBindings.findChildViewById(rootView, id);
            if (recordListNodata == null) {
                break missingId;
            }

            id = R.id.clock_in_recoed_list_nodata_empt_tv;
            TextView recordListNodataEmptyTv = ViewBindings.findChildViewById(rootView, id);
            if (recordListNodataEmptyTv == null) {
                break missingId;
            }

            id = R.id.clock_in_recoed_tilte_group;
            View recordTitleGroup = ViewBindings.findChildViewById(rootView, id);
            if (recordTitleGroup == null) {
                break missingId;
            }
            // The nested binding is created here, before the remaining lookups; the title view
            // itself is found only as a plain View.
            TitleBarBinding binding_recordTitleGroup = TitleBarBinding.bind(recordTitleGroup);

            id = R.id.clock_in_recoed_time;
            TextView recordTime = ViewBindings.findChildViewById(rootView, id);
            if (recordTime == null) {
                break missingId;
            }

            id = R.id.clock_in_recoed_time_left;
            ImageView recordTimeLeft = ViewBindings.findChildViewById(rootView, id);
            if (recordTimeLeft == null) {
                break missingId;
            }

            id = R.id.clock_in_recoed_time_right;
            ImageView recordTimeRight = ViewBindings.findChildViewById(rootView, id);
            if (recordTimeRight == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type ends in a
            // ClassCastException after every lookup has succeeded.
            return new ClockInRecordBinding((LinearLayout) rootView, recordList, recordListNodata,
                    recordListNodataEmptyTv, binding_recordTitleGroup, recordTime, recordTimeLeft,
                    recordTimeRight);
        }
        // id still holds the last value assigned, which is the lookup that failed; getResourceName
        // turns it into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
