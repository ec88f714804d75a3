/*
 * Lets the user pick Chinese or English with two check boxes and apply the pick with the save
 * text. initViews reads the stored language into mLanguageName and checks the matching box. Taps
 * on a box only record the pick in mSelectLanguageName and flip the boxes through switchLanguage.
 * Save compares the two values and, only when they differ, stores the new language and restarts
 * either the welcome screen or the portal main screen, as chosen by the isFromWelcom intent extra.
 */
package com.galrenex.system.training.ui.settings;

import titlebar.TitleBarHelper;
import common.UserManager;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.training.MyApplication;
import com.galrenex.system.training.ui.welcome.WelcomeActivity;
import language.LanguageManager;
import util.Logger;

public class LanguageSettingActivity extends BaseActivity {


    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_rigth_tv)
    TextView mNativeTitleRigthTv;
    @BindView(R.id.language_chinese)
    CheckBox mLanguageChinese;
    @BindView(R.id.language_english)
    CheckBox mLanguageEnglish;

    /**
     * Language stored when the views were set up; save compares the pending pick against it to
     * decide whether anything changed.
     */
    private int mLanguageName;
    /**
     * Pending pick, 1 for English and 2 for Chinese as set by the box clicks. It starts at the
     * stored language read when the activity object is created, so pressing save without touching
     * a box changes nothing.
     */
    private int mSelectLanguageName = UserManager.getInstance().getLanguage();

    /**
     * Copied from the launching intent's extra in initViews; it selects which screen save
     * restarts.
     */
    private boolean isFromWelcom = false;

    /**
     * Keeps the two boxes mutually exclusive, so exactly one is checked after each call. It
     * changes only the UI; the pick itself lives in mSelectLanguageName.
     */
    private void switchLanguage(boolean shouldUseChinese) {
        if (shouldUseChinese) {
            mLanguageChinese.setChecked(true);
            mLanguageEnglish.setChecked(false);
        } else {
            mLanguageChinese.setChecked(false);
            mLanguageEnglish.setChecked(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void initViews() {
        UserManager.getInstance().setLanguageChanging(true);
        mNativeTitleBarText.setText(getString(R.string.app_language));
        Intent mIntent = getIntent();
        // A missing intent or missing extra leaves isFromWelcom false, so save then takes the
        // portal path.
        if (mIntent != null) {
            isFromWelcom = mIntent.getBooleanExtra("isFromWelcom", false);
        }

        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        mNativeTitleRigthTv.setVisibility(View.VISIBLE);
        mNativeTitleRigthTv.setText(getString(R.string.save));

        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mLanguageName = UserManager.getInstance().getLanguage();
        // language 1 is English, any other value shows Chinese as checked
        switchLanguage(mLanguageName != 1);
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        // Only this event code reloads the texts; every other code is handled by the base class
        // alone.
        if (eventCenter.getEventCode() == 112301) {
            refreshText();
        }
    }

    /**
     * Re-reads the two strings this screen sets in code, so they follow the current language
     * resources.
     */
    private void refreshText() {
        mNativeTitleBarText.setText(getString(R.string.app_language));
        mNativeTitleRigthTv.setText(getString(R.string.save));
    }

    /**
     * All four views route here. The boxes only record a pick; the save text is the only place the
     * pick is applied.
     */
    @OnClick({R.id.native_title_bar_back, R.id.native_title_rigth_tv, R.id.language_chinese, R.id.language_english})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.native_title_bar_back:
                finish();
                break;
            case R.id.native_title_rigth_tv:
                Logger.log("selectedLanguage==" + mSelectLanguageName + "   mLanguageName==" + mLanguageName);
                // Example: stored 2 (Chinese) and the user taps English, so 1 differs from 2 and
                // the language is applied. Tapping English and then Chinese again restores 2, and
                // save just closes the screen.
                if (mSelectLanguageName != mLanguageName) {
                    LanguageManager.getInstance().setLanguage(mSelectLanguageName);
                    // In the portal path, every other activity is closed and the main screen is
                    // started with CLEAR_TOP | CLEAR_TASK | NEW_TASK. This rebuilds each screen under the new
                    // language.
                    if (isFromWelcom) {
                        // The welcome path only opens the welcome screen; other open activities
                        // are not closed here.
                        openActivity(WelcomeActivity.class);
                    } else {
                        ((MyApplication) getApplication()).finishActivitiesExcept(this);
                        Intent intent = new Intent(this, PortalMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                // Save closes this screen whether or not the language changed.
                finish();
                break;
            case R.id.language_chinese:
                // Chinese is recorded as 2 and English as 1; initViews checks Chinese for any
                // stored value other than 1.
                mSelectLanguageName = 2;
                switchLanguage(true);
                break;
            case R.id.language_english:
                mSelectLanguageName = 1;
                switchLanguage(false);
                break;
            default:
                break;
        }
    }
}
