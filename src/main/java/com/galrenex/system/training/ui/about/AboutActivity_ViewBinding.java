/*
 * Binds an AboutActivity to its layout. The constructor looks up each view by id, writes the ones
 * the activity declares into its fields, and attaches click listeners that call onViewClicked.
 * unbind reverses this by clearing the fields and detaching the listeners, and it may run only
 * once per binding.
 */
package com.galrenex.system.training.ui.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private AboutActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are nulled; the privacy entry has no activity field at all.
     */
    private View viewNativeTitleBarBack;
    private View viewSettingOfficicalWebsite;
    private View viewSettingPrivacyAgreement;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted description names the field in that error.
        target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
        target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
        // The view is looked up and cast in two steps because it is used both as a field value and
        // as the click source.
        view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
        target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
        viewNativeTitleBarBack = view;
        // DebouncingOnClickListener drops rapid repeat taps before onViewClicked is reached, on
        // top of the ClickUtils check inside the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAboutAppVersion = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'mAboutAppVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setting_officical_website, "field 'mSettingOfficicalWebsite' and method 'onViewClicked'");
        target.mSettingOfficicalWebsite = Utils.castView(view, R.id.setting_officical_website, "field 'mSettingOfficicalWebsite'", TextView.class);
        viewSettingOfficicalWebsite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id is bound only for clicks, so no field is assigned.
        view = Utils.findRequiredView(source, R.id.setting_privacy_agreement, "method 'onViewClicked'");
        viewSettingPrivacyAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNativeTitleBarGuider = null;
        target.mNativeTitleBarText = null;
        target.mNativeTitleBarBack = null;
        target.mAboutAppVersion = null;
        target.mSettingOfficicalWebsite = null;

        // Removing each listener stops the views from holding the activity through the anonymous
        // listeners, which capture target.
        viewNativeTitleBarBack.setOnClickListener(null);
        viewNativeTitleBarBack = null;
        viewSettingOfficicalWebsite.setOnClickListener(null);
        viewSettingOfficicalWebsite = null;
        viewSettingPrivacyAgreement.setOnClickListener(null);
        viewSettingPrivacyAgreement = null;
    }
}
