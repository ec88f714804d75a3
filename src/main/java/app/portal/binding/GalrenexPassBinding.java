/*
 * Gives typed, final references to the views of the activity_galrenex_pass layout, whose root is a
 * RelativeLayout. Both inflate methods inflate the layout and pass the new view to bind. bind
 * looks up twenty-four ids one after another, takes the root itself as the content view, and
 * passes everything to the private constructor. The first id that can't be found stops the lookups
 * and is reported in a NullPointerException. getRoot and galrenexPassPassContent hand out the same
 * RelativeLayout.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.galrenex.softweb.android.galrenex.portal.R;

import www.linwg.org.lib.LCardView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to every view this class looks up in the activity_galrenex_pass layout.
 * Instances come only from bind, so every field is non-null once an instance exists.
 */
public final class GalrenexPassBinding {
    /**
     * This is the same object as galrenexPassPassContent, because bind passes the cast root view
     * for both.
     */
    private final RelativeLayout rootView;

    public final TextView galrenexPassAddress;

    public final LinearLayout galrenexPassAddressGroup;

    public final TextView galrenexPassAreaChoose;

    /**
     * Typed as the library's LCardView, as are galrenexPassItineryCardGroup and
     * galrenexPassMyInforGroup. The generic lookup result is cast at the assignment in bind, so a
     * layout view of another class at these ids fails with ClassCastException instead of the
     * missing-view message.
     */
    public final LCardView galrenexPassHealthCodeGroup;

    public final ImageView galrenexPassHealthCodeStatusIcorn;

    public final TextView galrenexPassHealthCodeUploadStatus;

    public final LCardView galrenexPassItineryCardGroup;

    public final TextView galrenexPassItineryCardStarText;

    public final LinearLayout galrenexPassItineryCardStarTextGroup;

    public final ImageView galrenexPassItineryCardStatusIcorn;

    public final TextView galrenexPassItineryCardUploadStatus;

    public final TextView galrenexPassMyInfoDepartment;

    public final TextView galrenexPassMyInfoEmployeeid;

    public final TextView galrenexPassMyInfoName;

    public final LCardView galrenexPassMyInforGroup;

    /**
     * Set from the cast root rather than by an id lookup, so changes made through this field and
     * through getRoot act on one view.
     */
    public final RelativeLayout galrenexPassPassContent;

    public final TextView galrenexPassPassIfelse;

    public final TextView galrenexPassPassIfelseDesc;

    public final LinearLayout galrenexPassSkeletonGroup;

    /**
     * A platform TextClock, which refreshes its shown time from the system clock by itself while
     * attached.
     */
    public final TextClock galrenexPassTimeClock;

    public final ImageView galrenexPassTitleBarBack;

    public final TextView galrenexPassTitleBarGuider;

    public final TextView galrenexPassTitleBarText;

    public final TextView galrenexPassTitleRigthTv;

    public final LinearLayout galrenexPassTopGroup;

    /**
     * Takes the root first, then the views in the order bind finds them, with the root again in
     * the galrenexPassPassContent slot. Thirteen parameters are TextView, so a swapped argument
     * still compiles and silently binds the wrong view.
     */
    private GalrenexPassBinding(RelativeLayout rootView, TextView galrenexPassAddress,
            LinearLayout galrenexPassAddressGroup, TextView galrenexPassAreaChoose,
            LCardView galrenexPassHealthCodeGroup, ImageView galrenexPassHealthCodeStatusIcorn,
            TextView galrenexPassHealthCodeUploadStatus, LCardView galrenexPassItineryCardGroup,
            TextView galrenexPassItineryCardStarText,
            LinearLayout galrenexPassItineryCardStarTextGroup,
            ImageView galrenexPassItineryCardStatusIcorn,
            TextView galrenexPassItineryCardUploadStatus, TextView galrenexPassMyInfoDepartment,
            TextView galrenexPassMyInfoEmployeeid, TextView galrenexPassMyInfoName,
            LCardView galrenexPassMyInforGroup, RelativeLayout galrenexPassPassContent,
            TextView galrenexPassPassIfelse, TextView galrenexPassPassIfelseDesc,
            LinearLayout galrenexPassSkeletonGroup, TextClock galrenexPassTimeClock,
            ImageView galrenexPassTitleBarBack, TextView galrenexPassTitleBarGuider,
            TextView galrenexPassTitleBarText, TextView galrenexPassTitleRigthTv,
            LinearLayout galrenexPassTopGroup) {
        // Every field is final and set once here, so the references can't be redirected after
        // binding.
        this.rootView = rootView;
        this.galrenexPassAddress = galrenexPassAddress;
        this.galrenexPassAddressGroup = galrenexPassAddressGroup;
        this.galrenexPassAreaChoose = galrenexPassAreaChoose;
        this.galrenexPassHealthCodeGroup = galrenexPassHealthCodeGroup;
        this.galrenexPassHealthCodeStatusIcorn = galrenexPassHealthCodeStatusIcorn;
        this.galrenexPassHealthCodeUploadStatus = galrenexPassHealthCodeUploadStatus;
        this.galrenexPassItineryCardGroup = galrenexPassItineryCardGroup;
        this.galrenexPassItineryCardStarText = galrenexPassItineryCardStarText;
        this.galrenexPassItineryCardStarTextGroup = galrenexPassItineryCardStarTextGroup;
        this.galrenexPassItineryCardStatusIcorn = galrenexPassItineryCardStatusIcorn;
        this.galrenexPassItineryCardUploadStatus = galrenexPassItineryCardUploadStatus;
        this.galrenexPassMyInfoDepartment = galrenexPassMyInfoDepartment;
        this.galrenexPassMyInfoEmployeeid = galrenexPassMyInfoEmployeeid;
        this.galrenexPassMyInfoName = galrenexPassMyInfoName;
        this.galrenexPassMyInforGroup = galrenexPassMyInforGroup;
        this.galrenexPassPassContent = galrenexPassPassContent;
        this.galrenexPassPassIfelse = galrenexPassPassIfelse;
        this.galrenexPassPassIfelseDesc = galrenexPassPassIfelseDesc;
        this.galrenexPassSkeletonGroup = galrenexPassSkeletonGroup;
        this.galrenexPassTimeClock = galrenexPassTimeClock;
        this.galrenexPassTitleBarBack = galrenexPassTitleBarBack;
        this.galrenexPassTitleBarGuider = galrenexPassTitleBarGuider;
        this.galrenexPassTitleBarText = galrenexPassTitleBarText;
        this.galrenexPassTitleRigthTv = galrenexPassTitleRigthTv;
        this.galrenexPassTopGroup = galrenexPassTopGroup;
    }

    /**
     * This is the view to pass to setContentView or add to a container when inflate ran without
     * attaching.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_* attributes are not turned into layout params until
     * the caller attaches the view.
     */
    public static GalrenexPassBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GalrenexPassBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout params and inflate returns
        // the new root, which bind needs, instead of the parent.
        View root = inflater.inflate(R.layout.activity_galrenex_pass, parent, false);
        // Attaching comes before bind, so a missing id throws with the view already added to
        // parent. attachToParent true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any inflated tree, but its root must be a RelativeLayout or the content cast throws
     * ClassCastException.
     */
    public static GalrenexPassBinding bind(View rootView) {
        // Declared outside the labeled block so that its last value can still be read after a
        // break.
        int id;
        // The labeled block is a forward jump. Each null check breaks out with id naming the
        // failed lookup, and a full run returns from inside, so the code after the block runs only
        // on failure.
        missingId: {
            // Lookup order matches the constructor's parameter order. Adding a view means adding a
            // lookup here plus a matching parameter, field and assignment.
            id = R.id.galrenex_pass_address;
            TextView galrenexPassAddress = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassAddress == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_address_group;
            LinearLayout galrenexPassAddressGroup = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassAddressGroup == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_area_choose;
            TextView galrenexPassAreaChoose = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassAreaChoose == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_health_code_group;
            LCardView galrenexPassHealthCodeGroup = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassHealthCodeGroup == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_health_code_status_icorn;
            ImageView galrenexPassHealthCodeStatusIcorn = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassHealthCodeStatusIcorn == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_health_code_upload_status;
            TextView galrenexPassHealthCodeUploadStatus = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassHealthCodeUploadStatus == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_itinery_card_group;
            LCardView galrenexPassItineryCardGroup = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassItineryCardGroup == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_itinery_card_star_text;
            TextView galrenexPassItineryCardStarText = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassItineryCardStarText == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_itinery_card_star_text_group;
            LinearLayout galrenexPassItineryCardStarTextGroup = ViewBindings.findChildViewById(rootView,
                    id);
            if (galrenexPassItineryCardStarTextGroup == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_itinery_card_status_icorn;
            ImageView galrenexPassItineryCardStatusIcorn = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassItineryCardStatusIcorn == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_itinery_card_upload_status;
            TextView galrenexPassItineryCardUploadStatus = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassItineryCardUploadStatus == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_my_info_department;
            TextView galrenexPassMyInfoDepartment = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassMyInfoDepartment == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_my_info_employeeid;
            TextView galrenexPassMyInfoEmployeeid = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassMyInfoEmployeeid == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_my_info_name;
            TextView galrenexPassMyInfoName = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassMyInfoName == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_my_infor_group;
            LCardView galrenexPassMyInforGroup = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassMyInforGroup == null) {
                break missingId;
            }

            // The content layout is the root view itself
            RelativeLayout galrenexPassPassContent = (RelativeLayout) rootView;

            // The root cast above runs between the fifteenth and sixteenth lookups. Example: with
            // a LinearLayout root and galrenex_pass_address missing, the first lookup breaks and
            // the missing-view exception is thrown. With the same root and all fifteen earlier
            // views present, the cast throws ClassCastException instead.
            id = R.id.galrenex_pass_pass_ifelse;
            TextView galrenexPassPassIfelse = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassPassIfelse == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_pass_ifelse_desc;
            TextView galrenexPassPassIfelseDesc = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassPassIfelseDesc == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_skeleton_group;
            LinearLayout galrenexPassSkeletonGroup = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassSkeletonGroup == null) {
                break missingId;
            }

            // As with the card views, a layout view at this id that is not a TextClock fails with
            // ClassCastException at this assignment.
            id = R.id.galrenex_pass_time_clock;
            TextClock galrenexPassTimeClock = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassTimeClock == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_title_bar_back;
            ImageView galrenexPassTitleBarBack = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassTitleBarBack == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_title_bar_guider;
            TextView galrenexPassTitleBarGuider = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassTitleBarGuider == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_title_bar_text;
            TextView galrenexPassTitleBarText = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassTitleBarText == null) {
                break missingId;
            }

            id = R.id.galrenex_pass_title_rigth_tv;
            TextView galrenexPassTitleRigthTv = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassTitleRigthTv == null) {
                break missingId;
            }

            // This is the last required lookup; getting past it means all twenty-four ids were
            // found.
            id = R.id.galrenex_pass_top_group;
            LinearLayout galrenexPassTopGroup = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassTopGroup == null) {
                break missingId;
            }

            // The root is passed twice: once as the binding root and once as
            // galrenexPassPassContent.
            return new GalrenexPassBinding(galrenexPassPassContent, galrenexPassAddress, galrenexPassAddressGroup,
                    galrenexPassAreaChoose, galrenexPassHealthCodeGroup, galrenexPassHealthCodeStatusIcorn,
                    galrenexPassHealthCodeUploadStatus, galrenexPassItineryCardGroup, galrenexPassItineryCardStarText,
                    galrenexPassItineryCardStarTextGroup, galrenexPassItineryCardStatusIcorn,
                    galrenexPassItineryCardUploadStatus, galrenexPassMyInfoDepartment, galrenexPassMyInfoEmployeeid,
                    galrenexPassMyInfoName, galrenexPassMyInforGroup, galrenexPassPassContent, galrenexPassPassIfelse,
                    galrenexPassPassIfelseDesc, galrenexPassSkeletonGroup, galrenexPassTimeClock, galrenexPassTitleBarBack,
                    galrenexPassTitleBarGuider, galrenexPassTitleBarText, galrenexPassTitleRigthTv, galrenexPassTopGroup);
        }
        // This is reached only through a break, so id is the first missing view in lookup order.
        // For example, if galrenex_pass_address is found but galrenex_pass_address_group is not, the
        // message names galrenex_pass_address_group and no later ids are checked.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException, so a caller that wants to catch a bad layout must
        // catch that type. The message carries the full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
