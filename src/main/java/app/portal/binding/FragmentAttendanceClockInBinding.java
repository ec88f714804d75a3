/*
 * Binds a clock-in fragment's layout, exposing twenty-eight views as public final fields. Their
 * types include platform widgets such as TextClock and custom or library views such as RadarView,
 * TimeLineView, MySpannableTextView and CircleImageView. inflate creates the tree and passes it to
 * bind. bind looks up twenty-seven IDs under the root, takes the root itself as clockInRoot, and
 * either constructs the binding or throws naming the first absent ID. No nested bindings are
 * involved, and the only inflate takes an explicit parent and attach flag.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.cysator.riverchief.framework.util.view.RadarView;
import com.galrenex.softweb.android.portal.view.utils.view.MySpannableTextView;
import com.galrenex.softweb.android.portal.view.utils.view.timeLine.TimeLineView;
import com.galrenex.softweb.android.galrenex.portal.R;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBindings;

public final class FragmentAttendanceClockInBinding {
    /**
     * The layout root, cast to LinearLayout in bind; clockInRoot refers to the same object.
     */
    private final LinearLayout root;

    public final TextView clockInBtCannot;

    public final TextView clockInBtContent;

    public final FrameLayout clockInBtGroup;

    /**
     * A TextClock shows the current time and updates it by itself, so no code has to keep setting
     * its text.
     */
    public final TextClock clockInBtTime;

    public final LinearLayout clockInBtTimeGroup;

    public final TextView clockInCantnotGoto;

    public final LinearLayout clockInCantnotGroup;

    public final ImageView clockInCantnotImg;

    public final TextView clockInCantnotTv;

    public final TextView clockInCompanyName;

    public final TextView clockInDays;

    public final ImageView clockInDelect;

    public final TextView clockInDepartJob;

    public final CircleImageView clockInHead;

    public final TextView clockInHeadTv;

    public final TextView clockInName;

    /**
     * Never looked up: bind assigns the root view here, so this field and getRoot() return the
     * same instance.
     */
    public final LinearLayout clockInRoot;

    /**
     * The field name differs from its ID: bind fills it from R.id.clock_in_radarview.
     */
    public final RadarView radarView;

    public final TextView clockInShiftsTimes;

    public final TextView clockInShiftsType;

    /**
     * A custom TextView type, so the layout must declare that class at clock_in_status_address, or
     * the typed lookup fails.
     */
    public final MySpannableTextView clockInStatusAddress;

    public final LinearLayout clockInStatusAddressGroup;

    public final ImageView clockInStatusAddressStatusImg;

    public final ImageView clockInStatusImg;

    public final TextView clockInStatusSwitch;

    public final TextView clockInStatusTv;

    public final LinearLayout clockInStatusWifiGroup;

    /**
     * Looked up last, so it is reported as missing only when every earlier view was found.
     */
    public final TimeLineView clockInTimeline;

    /**
     * Takes the root first, then the views in bind's lookup order, with clockInRoot placed between
     * clockInName and radarView, where bind assigns it.
     */
    private FragmentAttendanceClockInBinding(LinearLayout rootView, TextView clockInBtCannot,
            TextView clockInBtContent, FrameLayout clockInBtGroup,
            TextClock clockInBtTime, LinearLayout clockInBtTimeGroup,
            TextView clockInCantnotGoto, LinearLayout clockInCantnotGroup,
            ImageView clockInCantnotImg, TextView clockInCantnotTv,
            TextView clockInCompanyName, TextView clockInDays,
            ImageView clockInDelect, TextView clockInDepartJob,
            CircleImageView clockInHead, TextView clockInHeadTv,
            TextView clockInName, LinearLayout clockInRoot,
            RadarView radarView, TextView clockInShiftsTimes,
            TextView clockInShiftsType, MySpannableTextView clockInStatusAddress,
            LinearLayout clockInStatusAddressGroup,
            ImageView clockInStatusAddressStatusImg, ImageView clockInStatusImg,
            TextView clockInStatusSwitch, TextView clockInStatusTv,
            LinearLayout clockInStatusWifiGroup,
            TimeLineView clockInTimeline) {
        // Assignments only: bind has already guaranteed that every argument is non-null.
        this.root = rootView;
        this.clockInBtCannot = clockInBtCannot;
        this.clockInBtContent = clockInBtContent;
        this.clockInBtGroup = clockInBtGroup;
        this.clockInBtTime = clockInBtTime;
        this.clockInBtTimeGroup = clockInBtTimeGroup;
        this.clockInCantnotGoto = clockInCantnotGoto;
        this.clockInCantnotGroup = clockInCantnotGroup;
        this.clockInCantnotImg = clockInCantnotImg;
        this.clockInCantnotTv = clockInCantnotTv;
        this.clockInCompanyName = clockInCompanyName;
        this.clockInDays = clockInDays;
        this.clockInDelect = clockInDelect;
        this.clockInDepartJob = clockInDepartJob;
        this.clockInHead = clockInHead;
        this.clockInHeadTv = clockInHeadTv;
        this.clockInName = clockInName;
        this.clockInRoot = clockInRoot;
        this.radarView = radarView;
        this.clockInShiftsTimes = clockInShiftsTimes;
        this.clockInShiftsType = clockInShiftsType;
        this.clockInStatusAddress = clockInStatusAddress;
        this.clockInStatusAddressGroup = clockInStatusAddressGroup;
        this.clockInStatusAddressStatusImg = clockInStatusAddressStatusImg;
        this.clockInStatusImg = clockInStatusImg;
        this.clockInStatusSwitch = clockInStatusSwitch;
        this.clockInStatusTv = clockInStatusTv;
        this.clockInStatusWifiGroup = clockInStatusWifiGroup;
        this.clockInTimeline = clockInTimeline;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Callers pass the parent, or null, and decide on attachment themselves.
     */
    public static FragmentAttendanceClockInBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the return value is the layout's root; parent, when non-null, still
        // provides the LayoutParams.
        View root = inflater.inflate(R.layout.fragment_attendance_clock_in, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAttendanceClockInBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out to report the ID that was missing.
        missingId: {
            // Each result is cast to the declared local type through the generic return of
            // findChildViewById; a view of another class at the ID throws a ClassCastException
            // instead of breaking out.
            id = R.id.clock_in_bt_cannot;
            TextView clockInBtCannot = ViewBindings.findChildViewById(rootView, id);
            if (clockInBtCannot == null) {
                break missingId;
            }

            id = R.id.clock_in_bt_content;
            TextView clockInBtContent = ViewBindings.findChildViewById(rootView, id);
            if (clockInBtContent == null) {
                break missingId;
            }

            id = R.id.clock_in_bt_group;
            // This group is a FrameLayout while the other containers are LinearLayouts; changing
            // its tag in the layout means changing this field type as well.
            FrameLayout clockInBtGroup = ViewBindings.findChildViewById(rootView, id);
            if (clockInBtGroup == null) {
                break missingId;
            }

            id = R.id.clock_in_bt_time;
            TextClock clockInBtTime = ViewBindings.findChildViewById(rootView, id);
            if (clockInBtTime == null) {
                break missingId;
            }

            id = R.id.clock_in_bt_time_group;
            LinearLayout clockInBtTimeGroup = ViewBindings.findChildViewById(rootView, id);
            if (clockInBtTimeGroup == null) {
                break missingId;
            }

            id = R.id.clock_in_cantnot_goto;
            TextView clockInCantnotGoto = ViewBindings.findChildViewById(rootView, id);
            if (clockInCantnotGoto == null) {
                break missingId;
            }

            id = R.id.clock_in_cantnot_group;
            LinearLayout clockInCantnotGroup = ViewBindings.findChildViewById(rootView, id);
            if (clockInCantnotGroup == null) {
                break missingId;
            }

            id = R.id.clock_in_cantnot_img;
            ImageView clockInCantnotImg = ViewBindings.findChildViewById(rootView, id);
            if (clockInCantnotImg == null) {
                break missingId;
            }

            id = R.id.clock_in_cantnot_tv;
            TextView clockInCantnotTv = ViewBindings.findChildViewById(rootView, id);
            if (clockInCantnotTv == null) {
                break missingId;
            }

            id = R.id.clock_in_company_name;
            TextView clockInCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (clockInCompanyName == null) {
                break missingId;
            }

            id = R.id.clock_in_days;
            TextView clockInDays = ViewBindings.findChildViewById(rootView, id);
            if (clockInDays == null) {
                break missingId;
            }

            id = R.id.clock_in_delect;
            ImageView clockInDelect = ViewBindings.findChildViewById(rootView, id);
            if (clockInDelect == null) {
                break missingId;
            }

            id = R.id.clock_in_depart_job;
            TextView clockInDepartJob = ViewBindings.findChildViewById(rootView, id);
            if (clockInDepartJob == null) {
                break missingId;
            }

            id = R.id.clock_in_head;
            CircleImageView clockInHead = ViewBindings.findChildViewById(rootView, id);
            if (clockInHead == null) {
                break missingId;
            }

            id = R.id.clock_in_head_tv;
            TextView clockInHeadTv = ViewBindings.findChildViewById(rootView, id);
            if (clockInHeadTv == null) {
                break missingId;
            }

            id = R.id.clock_in_name;
            TextView clockInName = ViewBindings.findChildViewById(rootView, id);
            if (clockInName == null) {
                break missingId;
            }

            // Casting here, midway through the lookups, means a root that is not a LinearLayout
            // throws a ClassCastException before later IDs such as clock_in_radarview are checked.
            LinearLayout clockInRoot = (LinearLayout) rootView;

            // Each lookup covers the whole subtree below the root, so how deeply these views are
            // nested does not matter, but the root itself is excluded.
            id = R.id.clock_in_radarview;
            RadarView radarView = ViewBindings.findChildViewById(rootView, id);
            if (radarView == null) {
                break missingId;
            }

            id = R.id.clock_in_shifts_times;
            TextView clockInShiftsTimes = ViewBindings.findChildViewById(rootView, id);
            if (clockInShiftsTimes == null) {
                break missingId;
            }

            id = R.id.clock_in_shifts_type;
            TextView clockInShiftsType = ViewBindings.findChildViewById(rootView, id);
            if (clockInShiftsType == null) {
                break missingId;
            }

            id = R.id.clock_in_status_address;
            // Example: if clock_in_status_address is absent, id holds that value when the break
            // happens, and the message names it even if later IDs are also missing.
            MySpannableTextView clockInStatusAddress = ViewBindings.findChildViewById(rootView, id);
            if (clockInStatusAddress == null) {
                break missingId;
            }

            id = R.id.clock_in_status_address_group;
            LinearLayout clockInStatusAddressGroup = ViewBindings.findChildViewById(rootView, id);
            if (clockInStatusAddressGroup == null) {
                break missingId;
            }

            id = R.id.clock_in_status_address_status_img;
            ImageView clockInStatusAddressStatusImg = ViewBindings.findChildViewById(rootView, id);
            if (clockInStatusAddressStatusImg == null) {
                break missingId;
            }

            id = R.id.clock_in_status_img;
            ImageView clockInStatusImg = ViewBindings.findChildViewById(rootView, id);
            if (clockInStatusImg == null) {
                break missingId;
            }

            id = R.id.clock_in_status_switch;
            TextView clockInStatusSwitch = ViewBindings.findChildViewById(rootView, id);
            if (clockInStatusSwitch == null) {
                break missingId;
            }

            id = R.id.clock_in_status_tv;
            TextView clockInStatusTv = ViewBindings.findChildViewById(rootView, id);
            if (clockInStatusTv == null) {
                break missingId;
            }

            id = R.id.clock_in_status_wifi_group;
            LinearLayout clockInStatusWifiGroup = ViewBindings.findChildViewById(rootView, id);
            if (clockInStatusWifiGroup == null) {
                break missingId;
            }

            id = R.id.clock_in_timeline;
            TimeLineView clockInTimeline = ViewBindings.findChildViewById(rootView, id);
            if (clockInTimeline == null) {
                break missingId;
            }

            // rootView is cast a second time for the private root field; clockInRoot already holds
            // the same object.
            return new FragmentAttendanceClockInBinding((LinearLayout) rootView, clockInBtCannot,
                    clockInBtContent, clockInBtGroup, clockInBtTime, clockInBtTimeGroup,
                    clockInCantnotGoto, clockInCantnotGroup, clockInCantnotImg, clockInCantnotTv,
                    clockInCompanyName, clockInDays, clockInDelect, clockInDepartJob, clockInHead,
                    clockInHeadTv, clockInName, clockInRoot, radarView, clockInShiftsTimes,
                    clockInShiftsType, clockInStatusAddress, clockInStatusAddressGroup,
                    clockInStatusAddressStatusImg, clockInStatusImg, clockInStatusSwitch,
                    clockInStatusTv, clockInStatusWifiGroup, clockInTimeline);
        }
        // getResourceName produces the package:type/entry string that is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Either every field of the binding is non-null or this exception is thrown; no partial
        // binding escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
