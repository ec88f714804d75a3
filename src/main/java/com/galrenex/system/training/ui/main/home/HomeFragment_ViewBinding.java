/*
 * Binds HomeFragment's views from its layout, wires the guider, search group and scan views to its
 * onViewClicked, and undoes both on unbind. The three clickable views are kept in fields so unbind
 * can detach their listeners; the other three are only looked up and cast. Each lookup fails if
 * the id is missing or has the wrong type.
 */
package com.galrenex.system.training.ui.main.home;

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

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View homeTopGuiderView;
    private View searchGroupView;
    private View homeTopScanView;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // view is reused for each clickable lookup: it is found once, cast into the fragment's
        // field, stored for unbind and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.home_top_guider, "field 'mHomeTopGuider' and method 'onViewClicked'");
        target.mHomeTopGuider = Utils.castView(view, R.id.home_top_guider, "field 'mHomeTopGuider'", TextView.class);
        homeTopGuiderView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // pending, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_search_group, "field 'mCommonSearchGroup' and method 'onViewClicked'");
        target.mCommonSearchGroup = Utils.castView(view, R.id.common_search_group, "field 'mCommonSearchGroup'", LinearLayout.class);
        searchGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_top_scan, "field 'mHomeTopScan' and method 'onViewClicked'");
        target.mHomeTopScan = Utils.castView(view, R.id.home_top_scan, "field 'mHomeTopScan'", ImageView.class);
        homeTopScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mHomeTopParent = Utils.findRequiredViewAsType(source, R.id.home_top_parent, "field 'mHomeTopParent'", LinearLayout.class);
        target.mHomeTopTablayout = Utils.findRequiredViewAsType(source, R.id.home_top_tablayout, "field 'mHomeTopTablayout'", TabLayout.class);
        target.mHomeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mHomeViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because target is cleared right below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeTopGuider = null;
        target.mCommonSearchGroup = null;
        target.mHomeTopScan = null;
        target.mHomeTopParent = null;
        target.mHomeTopTablayout = null;
        target.mHomeViewpager = null;

        // Removing the listeners drops their reference to the fragment, and nulling the fields
        // lets the views go.
        homeTopGuiderView.setOnClickListener(null);
        homeTopGuiderView = null;

        searchGroupView.setOnClickListener(null);
        searchGroupView = null;
        homeTopScanView.setOnClickListener(null);
        homeTopScanView = null;
    }
}
