/*
 * Binds MainActivity's view fields to the views of its inflated layout and clears them again on
 * unbind. The constructor looks up each id in source and casts it to the field's type, and it
 * fails if a view is missing or has the wrong type. unbind may run only once.
 */
package com.galrenex.system.training.ui.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.ControlScrollViewPager;
import com.galrenex.panwen.portal.prd.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mMainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mMainViewpager'", ControlScrollViewPager.class);
        target.mMianHomeBt = Utils.findRequiredViewAsType(source, R.id.main_home_bt, "field 'mMianHomeBt'", RadioButton.class);
        target.mMianStudyCenterBt = Utils.findRequiredViewAsType(source, R.id.main_study_center_bt, "field 'mMianStudyCenterBt'", RadioButton.class);
        target.mMianMystudyBt = Utils.findRequiredViewAsType(source, R.id.main_mystudy_bt, "field 'mMianMystudyBt'", RadioButton.class);
        target.mMainRadiogroup = Utils.findRequiredViewAsType(source, R.id.main_radiogroup, "field 'mMainRadiogroup'", RadioGroup.class);

    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the IllegalStateException above; the
        // view fields are then nulled so the activity no longer holds its views.
        this.target = null;

        target.mMainViewpager = null;
        target.mMianHomeBt = null;
        target.mMianStudyCenterBt = null;
        target.mMianMystudyBt = null;
        target.mMainRadiogroup = null;

    }
}
