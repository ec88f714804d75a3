/*
 * Wraps the twenty views of the fragment_portal_worktable layout, two of them as nested bindings,
 * so callers reach them as typed final fields. The only inflate method takes a parent and an
 * attach flag and ends in bind, and bind can also be given an existing root. bind looks up every
 * view in a fixed order and throws a NullPointerException naming the first ID it cannot find. The
 * attendance card and nodata views are each passed to their own binding's bind as soon as they are
 * found. Only when all lookups succeed is an instance built around the LinearLayout root.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.softweb.android.galrenex.portal.R;
import com.youth.banner.Banner;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for fragment_portal_worktable.xml
 */
public final class PortalWorktableBinding {

    /**
     * Private and exposed through getRoot. bind casts the root to LinearLayout, so any other root
     * type throws a ClassCastException after all twenty lookups.
     */
    private final LinearLayout rootView;
    public final TextView allAppsText;
    public final LinearLayout workbenchAllAppsParent;
    public final LinearLayout announcementGroup;
    public final RecyclerView announcementList;
    public final TextView announcementMore;
    /**
     * Holds the binding made by AttendanceCardBinding.bind from the
     * portal_workbench_attendance_card view, not the view itself.
     */
    public final AttendanceCardBinding attendanceCard;
    public final Banner banner;
    public final ImageView companyManager;
    public final LinearLayout companyTitle;
    public final TextView dayText;
    /**
     * Same Banner type as banner but found under a different ID, portal_workbench_function_banner.
     * The two are told apart only by the lookup that fills them.
     */
    public final Banner functionBanner;
    public final TextView functionBannerBottom;
    public final TextView functionBannerHeight;
    public final NestedScrollView havedataParent;
    public final LinearLayout informationGroup;
    public final RecyclerView informationList;
    public final LinearLayout informationListEmpty;
    public final TextView informationMore;
    /**
     * Holds the binding made by PortalNoCompanyBinding.bind from the portal_workbench_nodata view.
     * The LinearLayout found under portal_workbench_nodata_parent is kept separately in
     * nodataParent.
     */
    public final PortalNoCompanyBinding nodataCard;
    public final LinearLayout nodataParent;

    /**
     * Parameters are filled only by position, and many share a type: six LinearLayouts, six
     * TextViews, two Banners and two RecyclerViews. A swapped argument in bind therefore compiles
     * but wires the wrong view to a field.
     */
    private PortalWorktableBinding(LinearLayout rootView, TextView allAppsText, LinearLayout workbenchAllAppsParent,
            LinearLayout announcementGroup, RecyclerView announcementList, TextView announcementMore,
            AttendanceCardBinding attendanceCard, Banner banner, ImageView companyManager, LinearLayout companyTitle,
            TextView dayText, Banner functionBanner, TextView functionBannerBottom, TextView functionBannerHeight,
            NestedScrollView havedataParent, LinearLayout informationGroup, RecyclerView informationList,
            LinearLayout informationListEmpty, TextView informationMore, PortalNoCompanyBinding nodataCard,
            LinearLayout nodataParent) {
        this.rootView = rootView;
        this.allAppsText = allAppsText;
        this.workbenchAllAppsParent = workbenchAllAppsParent;
        this.announcementGroup = announcementGroup;
        this.announcementList = announcementList;
        this.announcementMore = announcementMore;
        this.attendanceCard = attendanceCard;
        this.banner = banner;
        this.companyManager = companyManager;
        this.companyTitle = companyTitle;
        this.dayText = dayText;
        this.functionBanner = functionBanner;
        this.functionBannerBottom = functionBannerBottom;
        this.functionBannerHeight = functionBannerHeight;
        this.havedataParent = havedataParent;
        this.informationGroup = informationGroup;
        this.informationList = informationList;
        this.informationListEmpty = informationListEmpty;
        this.informationMore = informationMore;
        this.nodataCard = nodataCard;
        this.nodataParent = nodataParent;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument inflate exists here. Callers without a container pass null with
     * attachToParent false, since true with a null parent fails at addView.
     */
    public static PortalWorktableBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the layout's own root rather
        // than the parent. The parent still provides layout parameters, and attaching happens by
        // hand just below.
        View root = inflater.inflate(R.layout.fragment_portal_worktable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PortalWorktableBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress, so a break reports exactly the view that failed. If
        // the first thirteen lookups pass and portal_workbench_havedata_parent is not found, id
        // holds that fourteenth ID and the message names it, whatever later views are also
        // missing.
        missingId: {
            id = R.id.portal_workbench_allapps;
            TextView allAppsText = ViewBindings.findChildViewById(rootView, id);
            if (allAppsText == null) {
                break missingId;
            }

            id = R.id.portal_workbench_allapps_parent;
            LinearLayout workbenchAllAppsParent = ViewBindings.findChildViewById(rootView, id);
            if (workbenchAllAppsParent == null) {
                break missingId;
            }

            id = R.id.portal_workbench_announcement_group;
            LinearLayout announcementGroup = ViewBindings.findChildViewById(rootView, id);
            if (announcementGroup == null) {
                break missingId;
            }

            id = R.id.portal_workbench_announcement_list;
            RecyclerView announcementList = ViewBindings.findChildViewById(rootView, id);
            if (announcementList == null) {
                break missingId;
            }

            id = R.id.portal_workbench_announcement_more;
            TextView announcementMore = ViewBindings.findChildViewById(rootView, id);
            if (announcementMore == null) {
                break missingId;
            }

            id = R.id.portal_workbench_attendance_card;
            // Looked up as a plain View and checked for null first, so a missing card is reported
            // under its own ID. Only then is it handed to AttendanceCardBinding.bind, and
            // exceptions from that call pass out of this method uncaught.
            View attendanceCard = ViewBindings.findChildViewById(rootView, id);
            if (attendanceCard == null) {
                break missingId;
            }
            AttendanceCardBinding binding_attendanceCard = AttendanceCardBinding.bind(attendanceCard);

            id = R.id.portal_workbench_banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.portal_workbench_company_manager;
            ImageView companyManager = ViewBindings.findChildViewById(rootView, id);
            if (companyManager == null) {
                break missingId;
            }

            id = R.id.portal_workbench_company_titile;
            LinearLayout companyTitle = ViewBindings.findChildViewById(rootView, id);
            if (companyTitle == null) {
                break missingId;
            }

            id = R.id.portal_workbench_day;
            TextView dayText = ViewBindings.findChildViewById(rootView, id);
            if (dayText == null) {
                break missingId;
            }

            id = R.id.portal_workbench_function_banner;
            Banner functionBanner = ViewBindings.findChildViewById(rootView, id);
            if (functionBanner == null) {
                break missingId;
            }

            id = R.id.portal_workbench_function_banner_bootom;
            TextView functionBannerBottom = ViewBindings.findChildViewById(rootView, id);
            if (functionBannerBottom == null) {
                break missingId;
            }

            id = R.id.portal_workbench_function_banner_height;
            TextView functionBannerHeight = ViewBindings.findChildViewById(rootView, id);
            if (functionBannerHeight == null) {
                break missingId;
            }

            id = R.id.portal_workbench_havedata_parent;
            NestedScrollView havedataParent = ViewBindings.findChildViewById(rootView, id);
            if (havedataParent == null) {
                break missingId;
            }

            id = R.id.portal_workbench_information_group;
            LinearLayout informationGroup = ViewBindings.findChildViewById(rootView, id);
            if (informationGroup == null) {
                break missingId;
            }

            id = R.id.portal_workbench_information_list;
            RecyclerView informationList = ViewBindings.findChildViewById(rootView, id);
            if (informationList == null) {
                break missingId;
            }

            id = R.id.portal_workbench_information_list_empt;
            LinearLayout informationListEmpty = ViewBindings.findChildViewById(rootView, id);
            if (informationListEmpty == null) {
                break missingId;
            }

            id = R.id.portal_workbench_information_more;
            TextView informationMore = ViewBindings.findChildViewById(rootView, id);
            if (informationMore == null) {
                break missingId;
            }

            id = R.id.portal_workbench_nodata;
            // The nodata view follows the same pattern as the attendance card: it is null-checked
            // here and then handed to PortalNoCompanyBinding.bind before the last lookup runs. A
            // failure inside that call is therefore raised even if portal_workbench_nodata_parent
            // is also missing.
            View nodataCard = ViewBindings.findChildViewById(rootView, id);
            if (nodataCard == null) {
                break missingId;
            }
            PortalNoCompanyBinding binding_nodataCard = PortalNoCompanyBinding.bind(nodataCard);

            id = R.id.portal_workbench_nodata_parent;
            LinearLayout nodataParent = ViewBindings.findChildViewById(rootView, id);
            if (nodataParent == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeed. The argument order must follow the
            // constructor's parameter list exactly.
            return new PortalWorktableBinding((LinearLayout) rootView, allAppsText,
                    workbenchAllAppsParent, announcementGroup, announcementList, announcementMore,
                    binding_attendanceCard, banner, companyManager, companyTitle, dayText,
                    functionBanner, functionBannerBottom, functionBannerHeight, havedataParent,
                    informationGroup, informationList, informationListEmpty, informationMore,
                    binding_nodataCard, nodataParent);
        }
        // Reached only through a break; getResourceName turns the numeric id left by the failed
        // lookup into readable text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
