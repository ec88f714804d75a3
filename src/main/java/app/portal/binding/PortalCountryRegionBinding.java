/*
 * Binds activity_portal_country_region: a search EditText and icon, a back image, a title
 * TextView, a ListView and a DLSideBar. The inflate methods inflate the layout and pass it to
 * bind. bind looks up six ids in a fixed order and builds the binding, or throws a
 * NullPointerException naming the first id it can't find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrenex.softweb.android.portal.view.utils.view.dlsidebar.DLSideBar;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class PortalCountryRegionBinding {
    private final LinearLayout rootView;

    public final EditText searchEditText;

    public final ImageView imgBack;

    public final ImageView searchIcon;

    public final ListView areaList;

    /**
     * Typed as the project's DLSideBar; a layout view of another class at sb_index fails with
     * ClassCastException at the lookup's assignment, not with the missing-view message.
     */
    public final DLSideBar sideBar;

    public final TextView txtTittle;

    /**
     * Parameter names follow the ids, and several differ from the field names: etSearch becomes
     * searchEditText, imgSearch becomes searchIcon, lvArea becomes areaList and sbIndex becomes
     * sideBar. imgBack and txtTittle keep theirs.
     */
    private PortalCountryRegionBinding(LinearLayout rootView, EditText etSearch,
            ImageView imgBack, ImageView imgSearch, ListView lvArea,
            DLSideBar sbIndex, TextView txtTittle) {
        this.rootView = rootView;
        this.searchEditText = etSearch;
        this.imgBack = imgBack;
        this.searchIcon = imgSearch;
        this.areaList = lvArea;
        this.sideBar = sbIndex;
        this.txtTittle = txtTittle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PortalCountryRegionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PortalCountryRegionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout params. When attachToParent
        // is true, the view is added before bind runs, and a null parent then throws at addView.
        View root = inflater.inflate(R.layout.activity_portal_country_region, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PortalCountryRegionBinding bind(View rootView) {
        int id;
        missingId: {
            // Each id is assigned before its lookup so a break can report it. Example: if lv_area
            // is missing, et_search, img_back and img_search are found, and the break skips
            // sb_index and txt_tittle.
            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_search;
            ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.lv_area;
            ListView lvArea = ViewBindings.findChildViewById(rootView, id);
            if (lvArea == null) {
                break missingId;
            }

            id = R.id.sb_index;
            DLSideBar sbIndex = ViewBindings.findChildViewById(rootView, id);
            if (sbIndex == null) {
                break missingId;
            }

            id = R.id.txt_tittle;
            TextView txtTittle = ViewBindings.findChildViewById(rootView, id);
            if (txtTittle == null) {
                break missingId;
            }

            // Reached only when all six views were found; the root must be a LinearLayout for this
            // cast.
            return new PortalCountryRegionBinding((LinearLayout) rootView, etSearch, imgBack, imgSearch, lvArea,
                    sbIndex, txtTittle);
        }
        // The message uses the full resource name of the first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
