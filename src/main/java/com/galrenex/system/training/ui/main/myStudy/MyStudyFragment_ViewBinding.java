/*
 * Connects MyStudyFragment's annotated fields to its layout and routes clicks on the calendar icon
 * and the back-to-portal view to onViewClicked through debouncing listeners. The calendar icon is
 * both a field and a click target, so it is looked up once, cast to ImageView and reused for the
 * listener. The two clicked views are kept so unbind can remove their listeners; unbind nulls each
 * view field and may be called only once.
 */
package com.galrenex.system.training.ui.main.myStudy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;

public class MyStudyFragment_ViewBinding implements Unbinder {
    private MyStudyFragment target;

    private View myCalenderView;
    private View backPortalView;

    public MyStudyFragment_ViewBinding(final MyStudyFragment target, View source) {
        this.target = target;

        target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.mystuday_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
        target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.mystudy_tilte, "field 'mNativeTitleBarText'", TextView.class);

        // One lookup serves two bindings, and the description names both, so a missing view
        // reports the field as well as the method.
        View view = Utils.findRequiredView(source, R.id.mystudy_mycalender, "field 'mNativeTitleRigthImg' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and fails with the field's
        // description otherwise.
        target.mNativeTitleRigthImg = Utils.castView(view, R.id.mystudy_mycalender, "field 'mNativeTitleRigthImg'", ImageView.class);
        myCalenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mMystudyTablayout = Utils.findRequiredViewAsType(source, R.id.mystudy_tablayout, "field 'mMystudyTablayout'", TabLayout.class);
        target.mMystudyViewpager = Utils.findRequiredViewAsType(source, R.id.mystudy_viewpager, "field 'mMystudyViewpager'", ViewPager.class);
        target.mMystudyToTotalCredits = Utils.findRequiredViewAsType(source, R.id.mystudy_to_total_credits, "field 'mMystudyToTotalCredits'", ImageView.class);
        target.mMystudyTotalCredits = Utils.findRequiredViewAsType(source, R.id.mystudy_total_credits, "field 'mMystudyTotalCredits'", TextView.class);
        target.mMystudyTodayCredits = Utils.findRequiredViewAsType(source, R.id.mystudy_today_credits, "field 'mMystudyTodayCredits'", TextView.class);

        // The fragment has no field for this view; it is kept only so unbind can clear its
        // listener.
        backPortalView = Utils.findRequiredView(source, R.id.mystudy_tilte_back_portal, "method 'onViewClicked'");
        backPortalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyStudyFragment target = this.target;
        // A null target means unbind already ran; calling it again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mNativeTitleBarGuider = null;
        target.mNativeTitleBarText = null;
        target.mNativeTitleRigthImg = null;
        target.mMystudyTablayout = null;
        target.mMystudyViewpager = null;
        target.mMystudyToTotalCredits = null;
        target.mMystudyTotalCredits = null;
        target.mMystudyTodayCredits = null;

        // Removing the listeners cuts the path from these views back to the fragment that the
        // listeners capture.
        myCalenderView.setOnClickListener(null);
        myCalenderView = null;
        backPortalView.setOnClickListener(null);
        backPortalView = null;
    }
}
