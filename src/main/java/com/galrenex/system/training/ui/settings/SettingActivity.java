/*
 * Settings screen for logout, cache clearing, language switching and the about page. Clicks arrive
 * in onViewClicked and open a confirm dialog or popup whose callbacks do the work: performLogout
 * sends the logout request, clears the user data and opens login; clearCache empties the cache
 * root and shows the new size; switchLanguage stores the new language and rebuilds the portal
 * task. The cache size is first shown only after the storage permission callback reports success.
 * The logout presenter is created in initViews and detached in onDestroy unless logout has already
 * let it go.
 */
package com.galrenex.system.training.ui.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.CacheManager;
import util.DateUtils;
import titlebar.TitleBarHelper;
import common.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.FrameApplication;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.training.MyApplication;
import com.galrenex.system.training.ui.about.AboutActivity;
import com.galrenex.system.training.ui.login.LoginActivity;

import java.util.List;

import app.core.BaseView;

import app.ui.popup.LanguageSwitchPopup;

import common.CacheConstants;
import util.ClickUtils;
import util.Logger;

import language.LanguageManager;

import dialog.ConfirmDialog;

import permission.PermissionHelper;

import widget.ToastUtils;

@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity implements BaseView {

    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.setting_version_name)
    TextView mSettingVersionName;
    @BindView(R.id.setting_loginout)
    TextView settingSignout;
    @BindView(R.id.setting_clear_cache_size)
    TextView setting_clear_cache_size;
    @BindView(R.id.setting_clear_cache_name)
    TextView mSettingClearCacheName;
    @BindView(R.id.setting_version_name_title)
    TextView mSettingVersionNameTitle;
    @BindView(R.id.setting_language_title)
    TextView mSettingLanguageTitle;
    @BindView(R.id.setting_parent)
    LinearLayout mSettingParent;

    private LogoutPresenter logoutPresenter;

    private ConfirmDialog clearCacheDialog;

    private ConfirmDialog logoutDialog;

    /**
     * Last cache size text shown. It stays null until the permission callback succeeds and is
     * compared with "0B" to decide whether clearing is offered.
     */
    private String cacheSizeText;

    /**
     * Stored language when the activity object was created; it seeds the popup's check state once.
     */
    private final int initialLanguage = UserManager.getInstance().getLanguage();

    private LanguageSwitchPopup languagePopup;

    /**
     * Check state handed to the popup; set from initialLanguage when the popup is first built and
     * from each pick afterwards.
     */
    private boolean englishChecked = true;

    /**
     * The request is sent before clearUserInfo because the presenter reads the access token from
     * UserManager while logout runs.
     */
    private void performLogout() {
        if (logoutPresenter != null) {
            logoutPresenter.logout();
            // Let go, so that onDestroy, which follows finish() at once, doesn't cancel the request.
            logoutPresenter = null;
        }
        logoutDialog.dismiss();

        ((FrameApplication) getApplication()).finishActivitiesExcept(this);

        settingSignout.setClickable(true);
        UserManager.getInstance().clearUserInfo();
        openActivity(LoginActivity.class);
        finish();
    }

    private void cancelLogout() {
        logoutDialog.dismiss();
        settingSignout.setClickable(true);
    }

    /**
     * On denial the size is never read, so cacheSizeText stays null.
     */
    private void onStorageResult(boolean success) {
        if (success) refreshCacheSize();
    }

    /**
     * A pick in the popup applies at once, with no save step: 1 when English is picked, otherwise
     * 2. Then every other activity is closed and the portal main screen is restarted with a
     * cleared task, so all screens reload their texts.
     */
    private void switchLanguage(boolean englishSelected) {
        // Kept so the popup would show this pick checked; the activity finishes right after
        // anyway.
        englishChecked = englishSelected;
        LanguageManager.getInstance().setLanguage(englishSelected ? 1 : 2);

        ((MyApplication) getApplication()).finishActivitiesExcept(this);
        Intent intent = new Intent(this, PortalMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    private void refreshCacheSize() {
        // Size text for the whole cache root; the text "0B" is what the clear-cache click treats
        // as empty.
        cacheSizeText = CacheManager.getInstance().getCacheSize(CacheConstants.CACHE_ROOT);
        setting_clear_cache_size.setText(cacheSizeText);
    }

    private void showLanguagePopup() {
        // Built once; each item click in the popup calls switchLanguage with the English flag.
        if (languagePopup == null) {
            englishChecked = initialLanguage == 1;
            languagePopup = new LanguageSwitchPopup(this);
            languagePopup.setOnItemClickListener(this::switchLanguage);
        }

        // A second tap on the language row closes an open popup instead of showing it again.
        if (languagePopup.isShowing())
            languagePopup.dismiss();
        else languagePopup.showAt(mSettingParent, englishChecked);
    }

    private void onClearCacheClicked() {
        // Example: "0B" shows a toast and no dialog, while any other text, including a null size
        // after a denied permission, opens the confirm dialog.
        if (!TextUtils.equals("0B", cacheSizeText)) {
            showClearCacheDialog();
        } else ToastUtils.show(this, getString(R.string.no_cache_to_clean));
    }

    private void showClearCacheDialog() {
        // Dialogs are built on first use and reused; onDestroy dismisses and drops them.
        if (clearCacheDialog == null) {
            clearCacheDialog = new ConfirmDialog(this, false);
            clearCacheDialog.setMessage(getString(R.string.sure_clear_cache));
            clearCacheDialog.setPositiveButton(getString(R.string.sure), this::clearCache);
            clearCacheDialog.setNegativeButton(getString(R.string.cancel), this::cancelClearCache);
        }
        clearCacheDialog.show();
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new ConfirmDialog(this, false);
            logoutDialog.setMessage(getString(R.string.loginout_tv));
            logoutDialog.setPositiveButton(getString(R.string.sure), this::performLogout);
            logoutDialog.setNegativeButton(getString(R.string.cancel), this::cancelLogout);
        }
        logoutDialog.show();
    }

    /**
     * Texts set earlier stay in the old language, so each title is read again after the language
     * has been applied.
     */
    private void refreshTexts() {
        mNativeTitleBarText.setText(getString(R.string.setting));
        mSettingClearCacheName.setText(getString(R.string.clear_cache));
        mSettingVersionNameTitle.setText(getString(R.string.version));
        mSettingLanguageTitle.setText(getString(R.string.app_language));
        settingSignout.setText(getString(R.string.loginout));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        Logger.log("onEventComming initViewsAndEvents ");
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarText.setText(getString(R.string.setting));
        mNativeTitleBarBack.setVisibility(View.VISIBLE);

        String versionName = DateUtils.getVersionName();
        // The cache size is filled in only through this callback; a false result skips it.
        PermissionHelper.requestPermission(this, false, this::onStorageResult);
        mSettingVersionName.setText(versionName);
        logoutPresenter = new LogoutPresenter(mDataManager, mEventBus);
        logoutPresenter.attachView(this);
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        // Applies the language to this activity before refreshTexts, so getString returns the new
        // strings.
        if (eventCenter.getEventCode() == 112301) {
            Logger.log("onEventComming mLanguageName  getString(R.string.setting)==" + getString(R.string.setting));
            LanguageManager.getInstance().applyLanguage(this);
            refreshTexts();
        }
    }

    /**
     * native_title_rigth_img is bound to this method but has no case below, so its clicks do
     * nothing.
     */
    @OnClick({
            R.id.native_title_bar_back, R.id.setting_loginout, R.id.setting_clear_cache_group,
            R.id.setting_about, R.id.setting_language, R.id.native_title_rigth_img
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.native_title_bar_back:
                finish();
                break;
            case R.id.setting_loginout:
                showLogoutDialog();
                break;
            case R.id.setting_about:
                // Opens the about page only when ClickUtils.isValidClick accepts the click.
                if (ClickUtils.isValidClick()) openActivity(AboutActivity.class);
                break;
            case R.id.setting_clear_cache_group:
                onClearCacheClicked();
                break;
            case R.id.setting_language:
                showLanguagePopup();
                break;
        }
    }


    /**
     * Dismisses the dialog, clears the cache root and shows the new size, then sets result 111301
     * for the activity that started this one.
     */
    private void clearCache() {
        clearCacheDialog.dismiss();
        CacheManager.getInstance().clearCache(CacheConstants.CACHE_ROOT);
        refreshCacheSize();
        setResult(111301);
    }

    private void cancelClearCache() {
        clearCacheDialog.dismiss();
    }

    /**
     * BaseView callbacks this screen does not react to.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> list) {

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> list) {

    }

    @Override
    public void onReload() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the size when a screen started with request code 1113 returns 111301, the same
        // result clearCache sets.
        if (requestCode == 1113 && resultCode == 111301) {
            refreshCacheSize();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching also cancels a request that is still in flight (a sent logout is let go first).
        if (logoutPresenter != null) {
            logoutPresenter.detachView();
        }
        // Open dialogs are dismissed so none stays attached to the destroyed window.
        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
            clearCacheDialog = null;
        }

        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }

        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
            clearCacheDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
