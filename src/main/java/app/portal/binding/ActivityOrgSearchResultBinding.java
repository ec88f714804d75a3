/*
 * Wraps the views of the activity_org_search_result layout in one object so callers reach them as
 * typed final fields. Both inflate methods end in bind, and bind can also be handed an existing
 * root directly. bind looks up seven child views in a fixed order, stops at the first one it
 * cannot find and throws a NullPointerException naming that ID. Only when all seven are found is
 * an instance built around the FrameLayout root.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_org_search_result.xml
 */
public final class ActivityOrgSearchResultBinding {

    /**
     * Private and exposed through getRoot. bind casts the root to FrameLayout, so a layout with
     * any other root type throws a ClassCastException after every lookup has passed.
     */
    private final FrameLayout rootView;
    public final TextView cancelText;
    public final TextView guiderText;
    public final TextView keywordText;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final TextView waterBg;
    public final LinearLayout addressSearch;

    private ActivityOrgSearchResultBinding(FrameLayout rootView, TextView cancelText, TextView guiderText,
            TextView keywordText, TabLayout tabLayout, ViewPager viewPager, TextView waterBg,
            LinearLayout addressSearch) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.guiderText = guiderText;
        this.keywordText = keywordText;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.waterBg = waterBg;
        this.addressSearch = addressSearch;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityOrgSearchResultBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root is not attached and gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    public static ActivityOrgSearchResultBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the call returns the layout's own root, not the
        // parent, while the parent still supplies layout parameters. Attaching is then done by
        // hand, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_org_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityOrgSearchResultBinding bind(View rootView) {
        int id;
        // id always holds the ID last tried, so after a break it names the missing view. For
        // example, if the first five lookups succeed and org_search_result_waterbg is not found,
        // the break leaves id at that ID and the message names it.
        missingId: {
            id = R.id.org_search_result_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.org_search_result_guider;
            TextView guiderText = ViewBindings.findChildViewById(rootView, id);
            if (guiderText == null) {
                break missingId;
            }

            id = R.id.org_search_result_keyword;
            TextView keywordText = ViewBindings.findChildViewById(rootView, id);
            if (keywordText == null) {
                break missingId;
            }

            id = R.id.org_search_result_tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.org_search_result_viewpager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.org_search_result_waterbg;
            TextView waterBg = ViewBindings.findChildViewById(rootView, id);
            if (waterBg == null) {
                break missingId;
            }

            id = R.id.portal_address_search;
            LinearLayout addressSearch = ViewBindings.findChildViewById(rootView, id);
            if (addressSearch == null) {
                break missingId;
            }

            return new ActivityOrgSearchResultBinding((FrameLayout) rootView, cancelText, guiderText,
                    keywordText, tabLayout, viewPager, waterBg, addressSearch);
        }
        // Reached only through a break; getResourceName turns the numeric id into readable text
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
