/*
 * About screen that sets up the title bar and shows the version, then handles taps on the back
 * arrow, the official-website text and the privacy-agreement entry in one handler.
 * AboutActivity_ViewBinding fills the annotated fields and sends each of those taps to
 * onViewClicked, so the ids here must match the ones it binds.
 */
package com.galrenex.system.training.ui.about;

import util.BrowserHelper;
import titlebar.TitleBarHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.web.CommonWebActivity;

import util.DateUtils;
import common.UserManager;
import util.ClickUtils;
import util.Logger;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.about_app_version)
    TextView mAboutAppVersion;
    @BindView(R.id.setting_officical_website)
    TextView mSettingOfficicalWebsite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarText.setText(getString(R.string.about_us));
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        //QUECTION: 此处是不是 应该用 applicationId 还是 versionName
        String version = DateUtils.getVersionName();
        // Two spaces separate the label from the version, so a version of 1.2.3 shows as the
        // version label, two spaces, then 1.2.3.
        String versionInfo = getString(R.string.version) + "  " + version;
        mAboutAppVersion.setText(versionInfo);
    }

    @OnClick({R.id.setting_privacy_agreement, R.id.native_title_bar_back, R.id.setting_officical_website})
    public void onViewClicked(View view) {
        // Each case matches one id listed in the OnClick annotation; any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.native_title_bar_back:
                finish();
                break;
            case R.id.setting_officical_website:
                // Any exception while building or opening the link is logged and swallowed, so a
                // failed launch leaves the user on this screen.
                try {
                    // The address is the text shown on screen, so changing that label's text in
                    // the layout or resources changes where the browser goes.
                    String url = mSettingOfficicalWebsite.getText().toString();
                    if (!url.startsWith("https://")) {
                        url = "https://" + url;
                    }
                    // The browser opens only when ClickUtils.isValidClick() passes.
                    if (ClickUtils.isValidClick()) {
                        BrowserHelper.openUrl(this, url);
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
                break;
            case R.id.setting_privacy_agreement:
                if (ClickUtils.isValidClick()) {
                    // Language code 1 selects the en page; any other value selects cn.
                    startActivity(CommonWebActivity.newIntent(this, "https://learning-survey.example/appPage?lang=" + (UserManager.getInstance().getLanguage()==1?"en":"cn"),
                            getString(R.string.privacy_agreement), false, true));
                }

                break;
        }
    }
}
