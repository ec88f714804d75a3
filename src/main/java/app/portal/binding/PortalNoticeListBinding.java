/*
 * Wraps the views of the activity_portal_notice_list layout so callers reach a RecyclerView, a
 * ClearEditText, a SmartRefreshLayout, title bar views and a nested EmptyViewBinding as typed
 * final fields. Both inflate methods end in bind, which looks up seven views in a fixed order and
 * throws a NullPointerException naming the first ID it cannot find. The view found under
 * portal_notice_list_empt is handed to EmptyViewBinding.bind partway through, before the remaining
 * four lookups run.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_portal_notice_list.xml
 */
public final class PortalNoticeListBinding {

    private final LinearLayout rootView;
    public final RecyclerView noticeList;
    /**
     * Holds the binding made by EmptyViewBinding.bind from the portal_notice_list_empt view, not
     * the view itself.
     */
    public final EmptyViewBinding emptyView;
    public final ClearEditText searchInput;
    public final SmartRefreshLayout smartRefreshLayout;
    public final ImageView titleBarBack;
    public final TextView titleBarGuider;
    public final TextView titleBarText;

    private PortalNoticeListBinding(LinearLayout rootView, RecyclerView noticeList,
            EmptyViewBinding emptyView, ClearEditText searchInput,
            SmartRefreshLayout smartRefreshLayout, ImageView titleBarBack, TextView titleBarGuider,
            TextView titleBarText) {
        this.rootView = rootView;
        this.noticeList = noticeList;
        this.emptyView = emptyView;
        this.searchInput = searchInput;
        this.smartRefreshLayout = smartRefreshLayout;
        this.titleBarBack = titleBarBack;
        this.titleBarGuider = titleBarGuider;
        this.titleBarText = titleBarText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PortalNoticeListBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so nothing is attached and the root gets no layout parameters from
        // a container.
        return inflate(inflater, null, false);
    }

    public static PortalNoticeListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout's own root is returned. When attachToParent is
        // true the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_portal_notice_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PortalNoticeListBinding bind(View rootView) {
        int id;
        // id holds the ID of whichever lookup is running, so a break reports exactly that view.
        // For example, if portal_notice_list_smartlayout is missing, the first three views and the
        // nested binding were built, and the message names portal_notice_list_smartlayout.
        missingId: {
            id = R.id.portal_notice_list;
            RecyclerView noticeList = ViewBindings.findChildViewById(rootView, id);
            if (noticeList == null) {
                break missingId;
            }

            id = R.id.portal_notice_list_empt;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // Runs before the search input and title bar lookups, so an exception from
            // EmptyViewBinding.bind surfaces even when one of those later views is also missing.
            EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

            id = R.id.portal_notice_list_input;
            ClearEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.portal_notice_list_smartlayout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.portal_notice_list_title_bar_back;
            ImageView titleBarBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBarBack == null) {
                break missingId;
            }

            id = R.id.portal_notice_list_title_bar_guider;
            TextView titleBarGuider = ViewBindings.findChildViewById(rootView, id);
            if (titleBarGuider == null) {
                break missingId;
            }

            id = R.id.portal_notice_list_title_bar_text;
            TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
            if (titleBarText == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root cast throws a ClassCastException
            // if the layout's root is not a LinearLayout.
            return new PortalNoticeListBinding((LinearLayout) rootView, noticeList, binding_emptyView,
                    searchInput, smartRefreshLayout, titleBarBack, titleBarGuider, titleBarText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
