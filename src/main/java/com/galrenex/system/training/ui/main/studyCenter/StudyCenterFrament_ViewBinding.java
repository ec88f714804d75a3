/*
 * Wires StudyCenterFrament's view fields and click handler to an inflated layout. The constructor
 * looks up each required view by id and casts it to its field's type. It gives the search group,
 * the type icon and the add button a debouncing listener that forwards clicks to onViewClicked.
 * unbind reverses this by nulling the fields and listeners; a second call throws
 * IllegalStateException.
 */
package com.galrenex.system.training.ui.main.studyCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;
import com.youth.banner.Banner;

public class StudyCenterFrament_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
     */
    private StudyCenterFrament target;

    /**
     * The clickable views are kept so that unbind can remove their listeners after the fragment's
     * fields are cleared.
     */
    private View viewSearchGroup;

    private View viewTopType;

    private View viewAdd;

    /**
     * A missing id or wrong view type makes the Utils lookup throw, and the quoted field
     * description appears in that error.
     */
    public StudyCenterFrament_ViewBinding(final StudyCenterFrament target, View source) {
        this.target = target;

        target.mStudyCenterTopGuider = Utils.findRequiredViewAsType(source, R.id.study_center_top_guider, "field 'mStudyCenterTopGuider'", TextView.class);
        View view;
        // Found as a plain View first so the same instance can be cast into the field and also
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.study_center_search_group, "field 'mStudyCenterSearchGroup' and method 'onViewClicked'");
        target.mStudyCenterSearchGroup = Utils.castView(view, R.id.study_center_search_group, "field 'mStudyCenterSearchGroup'", LinearLayout.class);
        viewSearchGroup = view;
        // Debouncing drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_center_top_type, "field 'mStudyCenterTopSetting' and method 'onViewClicked'");
        target.mStudyCenterTopSetting = Utils.castView(view, R.id.study_center_top_type, "field 'mStudyCenterTopSetting'", ImageView.class);
        viewTopType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mStudyCenterTopParent = Utils.findRequiredViewAsType(source, R.id.study_center_top_parent, "field 'mStudyCenterTopParent'", LinearLayout.class);
        target.mStudyCenterTablayout = Utils.findRequiredViewAsType(source, R.id.study_center_tablayout, "field 'mStudyCenterTablayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.study_center_add, "field 'mStudyCenterAdd' and method 'onViewClicked'");
        target.mStudyCenterAdd = Utils.castView(view, R.id.study_center_add, "field 'mStudyCenterAdd'", TextView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mStudyCenterViewpager = Utils.findRequiredViewAsType(source, R.id.study_center_viewpager, "field 'mStudyCenterViewpager'", ViewPager.class);
        target.mStudyCenterBanner = Utils.findRequiredViewAsType(source, R.id.study_center_banner, "field 'mStudyCenterBanner'", Banner.class);
    }

    @Override
    public void unbind() {
        StudyCenterFrament target = this.target;
        // Clearing target first makes any later unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStudyCenterTopGuider = null;
        target.mStudyCenterSearchGroup = null;
        target.mStudyCenterTopSetting = null;
        target.mStudyCenterTopParent = null;
        target.mStudyCenterTablayout = null;
        target.mStudyCenterAdd = null;
        target.mStudyCenterViewpager = null;
        target.mStudyCenterBanner = null;

        // Removing the listeners leaves the views with no reference back to the fragment.
        viewSearchGroup.setOnClickListener(null);
        viewSearchGroup = null;
        viewTopType.setOnClickListener(null);
        viewTopType = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
