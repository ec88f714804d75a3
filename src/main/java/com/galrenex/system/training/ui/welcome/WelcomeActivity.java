/*
 * Runs the app's startup screen. It makes sure the privacy agreement was accepted, checks the
 * network and asks WelcomePresenter for the latest version. A version with a download URL leads to
 * a forced or optional update prompt, then an .apk download with a progress dialog and an install;
 * otherwise startup continues. For logged-in users, tenant info and a resource tree load in the
 * background. Each finished or failed step bumps isPrepared, and after two the screen opens the
 * main or login page. One reusable ConfirmDialog serves every prompt, and nextAction, set just
 * before each prompt, decides what its two buttons do.
 */
package com.galrenex.system.training.ui.welcome;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.data.BusEvent.SaveType;
import com.cysator.riverchief.framework.data.BusEvent.UpdateType;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.portal.ui.main.addressbook.AddressPresenter;
import com.galrenex.system.portal.ui.main.addressbook.AddressView;
import com.galrenex.system.training.ui.login.LoginActivity;
import com.youth.banner.Banner;

import common.CacheConstants;
import util.Logger;

import contract.WelcomeView;

import dialog.ConfirmDialog;

import download.DownloadListener;
import download.Downloader;

import java.io.File;
import java.util.List;

import widget.LoadingDialog;
import loading.ProgressBarDialog;

import permission.PermissionHelper;

import privacy.PrivacyDialog;

import app.toast.ToastUtil;

import utils.AppUtils;
import util.BrowserHelper;
import utils.NetworkUtils;
import utils.UserPreferences;

public class WelcomeActivity extends BaseActivity implements WelcomeView, AddressView {
    @BindView(R.id.welcome_rollpager)
    Banner mWelcomeRollpager;
    @BindView(R.id.welcom_jump_over)
    TextView mWelcomJumpOver;

    /**
     * Progress dialog for the apk download, created on first use by showLoading and reused after
     * that.
     */
    private ProgressBarDialog loadingDialog;
    /**
     * Last percentage reported by the downloader; onComplete treats only 100 as a finished
     * download.
     */
    private int downloadProgress = 0;
    /**
     * Target file inside CacheConstants.APK_DIR, set by handleApkDownload before any download or
     * install reads it.
     */
    private File apkFile;
    /**
     * App name plus version, saved to preferences only after a complete download so a later launch
     * can reuse the same file.
     */
    private String apkName;
    /**
     * Empty means the server offered no update.
     */
    private String downloadUrl = "";
    private WelcomePresenter presenter;
    private AddressPresenter addressBookPresenter;
    private PrivacyDialog privacyDialog;
    private ConfirmDialog promptDialog;
    // 提示对话框按钮对应的操作：0 强制更新，1 可选更新，2 网络断开或版本检查失败，3 下载失败，4 已下载待安装
    private int nextAction = 0;
    /**
     * Server version string, left at this default when the server sends none; used for the apk
     * name and the ignored-version setting.
     */
    private String newVersionCode = "NewVersionCode";
    // 从启动器重复打开时已结束当前页面
    private boolean avoidLauncherAgain = false;
    // 已完成的应用启动前异步操作数量
    private int isPrepared = 0;

    @Override
    protected int getLayoutId() {
        // Sets avoidLauncherAgain and finishes when this is a repeat launcher start on an existing
        // task; initViews checks that flag and skips all startup work.
        finishIfRelaunched();
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        if (avoidLauncherAgain) {
            return;
        }

        Logger.debug("Times", "WelcomeActivity initViewsAndEvents");
        // The version check and every later step start only after the agreement is accepted;
        // refusing in the dialog closes the screen.
        if (UserPreferences.getInstance().isPrivacyAgreed()) {
            initPresenter();
        } else {
            privacyDialog = new PrivacyDialog(this, this::onAgreementResult);
            privacyDialog.show();
        }
    }

    /**
     * 处理用户协议结果
     */
    private void onAgreementResult(boolean agreed) {
        privacyDialog.dismiss();
        if (agreed) {
            // The stored agreement lets later launches skip the dialog.
            UserPreferences.getInstance().setPrivacyAgreed(true);
            initPresenter();
        } else {
            finish();
        }
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        presenter = new WelcomePresenter(mDataManager, mEventBus);
        presenter.attachView(this);

        checkNetworkAndLoad();
    }

    /**
     * 检查网络并加载数据
     * 1. 检查网络是否可用
     * 2. 如果可用，则显示加载动画，并请求版本
     * 3. 如果不可用，则显示错误信息，并提供重新尝试的按钮
     */
    private void checkNetworkAndLoad() {
        // presenter stays null until the agreement is accepted, and the view callbacks guard on it
        // the same way.
        if (presenter == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 如果网络连接，则显示加载动画
            LoadingDialog.show(this, getString(R.string.loading));
            // 请求版本
            presenter.refreshVersion(AppUtils.getVersionCode(this));
        } else {
            // nextAction must be set before showPromptDialog, because the shared dialog's buttons
            // read it when clicked.
            nextAction = 2;
            // 如果网络断开，则显示错误信息，并提供重新尝试的按钮
            showPromptDialog(getString(R.string.network_disconnected), getString(R.string.refresh), getString(R.string.loginout));
        }
    }

    /**
     * 版本检查结果
     * 1，如果没有下载地址，则继续自动登录流程
     * 2，如果有下载地址，则根据是否强制更新显示对应的提示
     */
    @Override
    public void onVersionChecked(boolean required, String lastVersion, String downloadUrl) {
        if (presenter == null) return;
        LoadingDialog.dismiss();
        this.downloadUrl = downloadUrl;
        // An empty server version keeps the previous value of newVersionCode.
        if (!TextUtils.isEmpty(lastVersion)) {
            this.newVersionCode = lastVersion;
        }
        // Without a download URL the result counts as no update, even when the server marked it as
        // required.
        if (TextUtils.isEmpty(this.downloadUrl)) {
            onNoUpdate();
        } else {
            if (required) {
                showUpdateRequired();
            } else {
                showUpdateContent();
            }

        }
    }

    private void showUpdateRequired() {
        // The positive button starts the download and the negative button closes the screen, so no
        // path leads past a forced update.
        nextAction = 0;
        showPromptDialog(getString(R.string.updabeforeuse), getString(R.string.sure), getString(R.string.loginout));
    }


    /**
     * 下载新版本并安装
     * 1，如果是apk包，则检查是否已经下载过，如果已经下载过，则提示安装，否则下载新的版本
     * 2，如果不是apk包，则直接跳转到下载地址
     */
    private void handleApkDownload(String newVersionCodeContent) {
        // Only direct .apk links are downloaded in the app; any other URL opens in the browser.
        if (downloadUrl.trim().endsWith(".apk")) {
            String fileName = UserPreferences.getInstance().getSavedApkName();
            File cacheDir = new File(CacheConstants.APK_DIR);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // For example, version 2.3.1 gives apkName as the app name followed by 2.3.1, and a
            // file of that name plus .apk. getName keeps only the last path segment of that name.
            apkName = getString(R.string.app_name_training) + newVersionCodeContent;
            String savedFileName = apkName + ".apk";
            apkFile = new File(cacheDir, new File(savedFileName).getName());
            // A saved file is offered for install only when the preference holds this exact
            // apkName and the file is still on disk; otherwise permission is requested and a fresh
            // download follows.
            if (!TextUtils.isEmpty(fileName) && TextUtils.equals(fileName, apkName)
                    && apkFile.exists()) {
                nextAction = 4;
                showPromptDialog(getString(R.string.down_load_already), getString(R.string.install), getString(R.string.re_download));
            } else {
                requestPermissions();
            }
        } else {
            BrowserHelper.openUrl(this, downloadUrl);
        }
    }

    private void downloadApk() {
        try {
            // Progress and error callbacks post to the UI thread before they touch any dialog.
            Downloader downloader = new Downloader("https://hr.company.example", new DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {
                    downloadProgress = progress;
                    runOnUiThread(() -> updateProgressText());
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> showDownloadError(message));
                }

                @Override
                public void onComplete() {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Completion alone is not success: the file is installed only if the last
                    // progress was 100, and only then is apkName saved for reuse.
                    if (downloadProgress == 100) {
                        UserPreferences.getInstance().saveApkName(apkName);
                        AppUtils.installApk(WelcomeActivity.this, apkFile);
                    } else {
                        nextAction = 3;
                        showPromptDialog(getString(R.string.apk_download_failed), getString(R.string.re_download), getString(R.string.loginout));
                    }
                }
                // 更新进度文本
                private void updateProgressText() {
                    showLoading(downloadProgress, getString(R.string.download_percentage) + "：" + downloadProgress + "%");
                }

                // 显示下载错误信息
                private void showDownloadError(String errorMessage) {
                    ToastUtil.getInstance().showToast(errorMessage);
                    nextAction = 3;
                    showPromptDialog(getString(R.string.apk_download_failed), getString(R.string.re_download), getString(R.string.loginout));
                }
            });
            downloader.download(downloadUrl, apkFile.getAbsolutePath(), false);
            try {
                // The progress dialog appears after the download starts; a failure to show it is
                // only logged and does not count as a download failure.
                showLoading(0, getString(R.string.loading));
            } catch (Exception e) {
                Logger.info(e.getMessage());
            }
        } catch (Exception e) {
            // Any exception while setting up the download shows the download-failed prompt, whose
            // positive button retries.
            nextAction = 3;
            showPromptDialog(getString(R.string.apk_download_failed), getString(R.string.re_download), getString(R.string.loginout));
            Logger.debug("WelcomeActivity", e.getMessage());
        }
    }

    /**
     * 显示更新内容
     */
    private void showUpdateContent() {
        // The positive button downloads; the negative button records newVersionCode as ignored and
        // continues startup.
        nextAction = 1;
        // 获取并显示更新内容
        showPromptDialog(getString(R.string.updatacontent), getString(R.string.sure), getString(R.string.temporarily_updata));
    }

    @Override
    public void showError(String errorStr) {
        // A failed load still counts toward the two steps proceedIfReady waits for.
        isPrepared++;
        proceedIfReady();
    }

    @Override
    public void onNoUpdate() {
        if (presenter == null) return;
        // 检查是否自动登录
        enterAutoRunFlow();
    }

    /**
     * 跳转下一页
     * 1，如果已登录，则跳转到主页面
     * 2，如果未登录，则跳转到登录页面
     */
    private void gotoNextPage() {
        if (UserPreferences.getInstance().isLoggedIn()) {
            openActivityAndFinish(PortalMainActivity.class);
        } else {
            openActivityAndFinish(LoginActivity.class);
        }
    }

    private void requestPermissions() {
        // downloadApk runs only when permission is granted.
        PermissionHelper.requestPermission(WelcomeActivity.this, false, this::onPermissionResult);
    }

    private void onPermissionResult(boolean granted) {
        if (granted) {
            downloadApk();
        }
    }

    private void finishIfRelaunched() {
        if (!isTaskRoot()) {//如果当前activity不是任务栈的根
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // A launcher intent on a task that already holds other activities means the app
                // was opened again from the home screen.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    Logger.info("getAppVersion avoidLauncherAgain");
                    avoidLauncherAgain = true;
                    finish();
                }
            }
        }
    }

    private void showLoading(int progress, String content) {
        // Built once with the dialog styling; later calls only update the bar and the text.
        if (loadingDialog == null) {
            loadingDialog = new ProgressBarDialog.Builder(currentContext)
                    .setCancelable(true)
                    .setStyle(0)
                    .setWindowColor(ResourcesCompat.getColor(getResources(), R.color.mn_colorDialogWindowBg, null))// 窗口背景色
                    .setTitleColor(ResourcesCompat.getColor(getResources(), R.color.drak, null))// 标题字体颜色
                    .setMessageColor(ResourcesCompat.getColor(getResources(), R.color.text_color_gray_pb, null))// 消息内容颜色
                    .setButtonColor(ResourcesCompat.getColor(getResources(), R.color.drak, null))// 按钮字体颜色
                    .setStrokeWidth(2.0F)// 指示器线条粗细
                    .setCornerRadius(10.0F)// 圆角角度
                    .setBackgroundColor(Color.GRAY)//背景色
                    .setProgressColor(ResourcesCompat.getColor(getResources(), R.color.common_white, null))//指示器颜色
                    .setPadding(4)// Padding
                    .setMargin(4)// Margin
                    .setElevation(0)// Z轴的高度
                    .setGap(5)// Gap
                    .build();
        }
        loadingDialog.updateProgress(progress, content, false);
    }

    @Override
    protected void onDestroy() {
        // Detaching both presenters stops their callbacks after the screen is gone, and the shared
        // prompt is dismissed with it.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (mWelcomeRollpager != null) mWelcomeRollpager.destroy();
        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog = null;
        }
        if (addressBookPresenter != null) {
            addressBookPresenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("Times", "WelcomeActivity onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Banner autoplay runs only while the screen is started.
        if (mWelcomeRollpager != null) mWelcomeRollpager.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWelcomeRollpager != null) mWelcomeRollpager.stop();
    }

    // 提示对话框动作
    private void onPromptAction() {
        // Negative-button handler: 0, 2 and 3 close the screen, 1 skips this version and continues
        // startup, and 4 downloads the apk again.
        switch (nextAction) {
            case 0:
            case 3:
                finish();
                break;
            case 2:
                finish();
                break;
            case 1:
                UserPreferences.getInstance().setIgnoredVersion(newVersionCode);
                onNoUpdate();
                break;
            case 4:
                downloadApk();
                break;
            default:
                break;
        }
    }

    // 提示对话框重试动作
    private void onRetryAction() {
        // Positive-button handler: 0 and 1 take the download path, 2 repeats the network and
        // version check, 3 retries the download, and 4 installs the saved file.
        switch (nextAction) {
            case 0:
            case 1:
                handleApkDownload(newVersionCode);
                break;
            case 2:
                checkNetworkAndLoad();
                break;
            case 3:
                downloadApk();
                break;
            case 4:
                AppUtils.installApk(this, apkFile);
                break;
            default:
                break;
        }
    }

    // 显示提示对话框
    private void showPromptDialog(String message, String positiveText, String negativeText) {
        // The dialog and its two callbacks are created once; later prompts only swap the texts, so
        // behaviour changes through nextAction alone.
        if (promptDialog == null) {
            promptDialog = new ConfirmDialog(this, false);
            promptDialog.setMessage(message);
            promptDialog.setPositiveButton(positiveText, this::onUpdateConfirmed);
            promptDialog.setNegativeButton(negativeText, this::onUpdateCancelled);
        } else {
            promptDialog.setTexts(message, negativeText, positiveText);
        }
        promptDialog.show();
    }

    // 处理更新确认动作
    private void onUpdateConfirmed() {
        promptDialog.dismiss();
        onRetryAction();
    }

    // 处理更新取消动作
    private void onUpdateCancelled() {
        promptDialog.dismiss();
        onPromptAction();
    }

    /**
     * 自动登录流程：已登录则加载租户信息和资源树，否则直接跳转
     */
    private void enterAutoRunFlow() {
        // Logged-in users start two background loads whose results come back through the view
        // callbacks below; everyone else goes straight to the next page.
        if (presenter != null && UserPreferences.getInstance().isLoggedIn()) {
            //已登录则加载租户信息
            presenter.loadTenantInfo("AutoRun");
            // 加载资源树
            addressBookPresenter = new AddressPresenter(mDataManager, mEventBus);
            addressBookPresenter.attachView(this);
            addressBookPresenter.loadResourceTree();
        } else {
            LoadingDialog.dismiss();
            gotoNextPage();
        }
    }

    private void proceedIfReady() {
        // Failures count too. For example, permission codes plus the init-password check give 2
        // and open the next page.
        if (isPrepared >= 2) {
            LoadingDialog.dismiss();
            gotoNextPage();
        }
    }

    @Override
    public void onReload() {
    }

    @Override
    public void showLoginError(String errorStr) {
        isPrepared++;
        proceedIfReady();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showPermissionCodes(List<String> codes) {
        isPrepared++;
        // Codes are joined with commas, so [a, b, c] is stored as a,b,c; an empty list stores an
        // empty value.
        if (codes.size() > 0) {
            StringBuilder permissionCodes = new StringBuilder();
            for (int i = 0; i < codes.size(); i++) {
                String permission = codes.get(i);
                if (i == 0) {
                    permissionCodes.append(permission);
                } else {
                    permissionCodes.append(",").append(permission);
                }
            }
            UserPreferences.getInstance().setPermissionCodes(permissionCodes.toString());
        } else {
            UserPreferences.getInstance().setPermissionCodes("");
        }
        proceedIfReady();
    }

    @Override
    public void onUpdateEvent(List<UpdateType> eventRules) {

    }


    @Override
    public void onSaveEvent(List<SaveType> SaveRules) {

    }

    @Override
    public void onInitPasswordChecked(boolean isSyncAllSuccess) {
        // Counts as one finished step, whatever isSyncAllSuccess holds.
        isPrepared++;
        proceedIfReady();
    }

    @Override
    public void onVersionError(String error) {
        // Shares nextAction 2 with the offline prompt: retry repeats the network and version
        // check, and the other button closes the screen.
        if (presenter == null) return;
        LoadingDialog.dismiss();
        nextAction = 2;
        showPromptDialog(getString(R.string.check_version_failed), getString(R.string.refresh), getString(R.string.loginout));
    }

}
