/*
 * Hosts an H5 page in a WebView and gives it native features through a JavaScript bridge:
 * location, QR scanning, photo, image, video and file picking with upload, PDF preview, phone,
 * SMS, email and image saving. The launch intents carry the URL, title and header options, which
 * getLayoutId and initViews read before the page loads. Each JsBridge call stores its options in
 * shared activity fields (fromWebChooser, multiSelect, maxImageSizeMb, maxFileSizeMb,
 * allowedFormats, checkFileLimits), asks for a permission, then opens a picker, the camera or the
 * scanner. Results come back through onActivityResult or the picker callback, are checked and sent
 * through RequestWrapper, and the outcome reaches the page as calls to its global JavaScript
 * functions. The fields must be set before the matching result arrives, because later callbacks
 * read them to decide limits and which page function to call.
 */
package com.galrenex.system.training.ui.web;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.MediaSelectCallback;
import app.core.UploadView;
import dialog.ConfirmDialog;
import engine.ImageEngine;
import util.BrowserHelper;
import util.DateUtils;
import utils.NetworkUtils;
import titlebar.TitleBarHelper;
import common.UserManager;
import media.MediaUtils;
import permission.PermissionHelper;
import picker.MediaPicker;
import popup.AreaSelectPopup;
import common.CacheConstants;
import util.Logger;
import app.util.UriPathUtil;
import app.web.PermissionChecker;
import app.webimage.ImageSaver;
import widget.LoadingDialog;
import widget.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cysator.riverchief.framework.FrameApplication;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.util.ScrollWebview;
import com.cysator.riverchief.framework.util.broadcastReceiver.RecentAppsReceiver;
import com.luck.picture.lib.entity.LocalMedia;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.allApps.AppLauncher;
import com.galrenex.system.training.ui.capture.CaptureTrainingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * H5页面
 * 1: 自定义页头
 * 2: 拉起系统相机
 * 3: 预览 pdf
 */
public class CommonWebActivity extends BaseActivity implements UploadView, AMapLocationListener {
    /**
     * Builds a plain launch intent; the extra keys must match those read in initViews, and
     * isSecure is left unset, so checkSecure reads it as false.
     */
    public static Intent newIntent(Context context, String webUrl, String pageTitle, Boolean mUsePortalBack, boolean useNativeHeader) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("pageTitle", pageTitle);
        intent.putExtra("mUsePortalBack", mUsePortalBack);
        intent.putExtra("useNativeHeader", useNativeHeader);
        return intent;
    }

    /**
     * Same extras as newIntent plus isSecure, which checkSecure reads during getLayoutId so that
     * addSecureFlag runs only for intents built here with true.
     */
    public static Intent newSecureIntent(Context context, String webUrl, String pageTitle, Boolean mUsePortalBack, boolean useNativeHeader, boolean isSecure) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("isSecure", isSecure);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("pageTitle", pageTitle);
        intent.putExtra("mUsePortalBack", mUsePortalBack);
        intent.putExtra("useNativeHeader", useNativeHeader);
        return intent;
    }

    /**
     * Native header views, made visible in initViews only when useNativeHeader is true; otherwise
     * the page draws its own header.
     */
    @BindView(R.id.title_parent)
    LinearLayout mTitleParent;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_rigth_img)
    ImageView mNativeTitleRigthImg;
    @BindView(R.id.native_title_rigth_tv)
    TextView mNativeTitleRigthTv;
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;

    /**
     * Cover image shown by showMask when the receiver reports that system dialogs closed, and
     * hidden again in onResume.
     */
    @BindView(R.id.activity_review_file_alpha)
    ImageView maskImage;
    @BindView(R.id.activity_review_file_web)
    ScrollWebview mWebView;

    /**
     * Retry view shown when a main-frame load fails; tapping it hides itself, resets pageLoadOk
     * and reloads the page.
     */
    @BindView(R.id.activity_review_file_fresh)
    TextView webviewFresh;
    /**
     * Hidden by onPageProgress once a load reaches 100 percent without an error and without a
     * native header; tapping it closes the screen through finish.
     */
    @BindView(R.id.activity_review_file_delect)
    TextView webviewDelectImg;
    @BindView(R.id.activity_review_file_parent)
    FrameLayout mParentView;
    @BindView(R.id.activity_review_file_loading)
    ImageView h5loading;
    /**
     * Taken from the h5loading drawable the first time setLoading runs.
     */
    private AnimationDrawable loadingAnimation;
    @BindView(R.id.activity_review_file_loadong_group)
    LinearLayout loadingGroup;
    private AMapLocationClient locationClient;
    private boolean useNativeHeader = false;
    private Boolean usePortalBack = false;
    /**
     * Set to false by the page client's error handlers and back to true by the retry tap;
     * onPageProgress reads it.
     */
    private Boolean pageLoadOk = true;
    private String pageTitle = "";
    private String webUrl = "";
    private RecentAppsReceiver homeReceiver;
    /**
     * Written by the page through changeGobackState; when false, handleBackPress hands back
     * navigation to the page's sidePullBack() instead of stepping through WebView history.
     */
    private boolean goBackEnabled = true;
    /**
     * File name suffixes that checkFormat accepts; an empty list accepts any file.
     */
    private List<String> allowedFormats = new ArrayList<>();
    private boolean multiSelect = false;
    /**
     * File size limit in megabytes for checkFileSize, where 0 turns the check off; the video
     * picker also multiplies it by 1024 for its own size limit.
     */
    private int maxFileSizeMb = 0;
    /**
     * Chooses the branch in checkPdf: true applies allowedFormats and maxFileSizeMb, false accepts
     * only .pdf files up to 5 MB.
     */
    private boolean checkFileLimits = false;
    /**
     * Selection count used by the popup's image option, kept at 1 or more by showFileChooser.
     */
    private int maxSelectCount = 1;
    /**
     * Chooses the label of the popup's third item, either any file or PDF only.
     */
    private boolean allFileTypes = true;
    private AreaSelectPopup fileTypePopup;
    private OpenFileWebChromeClient fileChooser;
    /**
     * Set in onCameraPermission just before the camera starts and read by the REQUEST_CAMERA
     * branch of onActivityResult as the file to upload.
     */
    private String cameraImagePath = "";
    private RequestWrapper uploader;
    /**
     * Set when the user is sent to the system location settings, so that onResume starts locating
     * once they return.
     */
    private Boolean locationPending = false;
    /**
     * Image URL from the last long press, used by onSaveConfirm.
     */
    private String pendingImageUrl;
    private ImageSaver imageSaver;
    private ConfirmDialog locationDialog;
    /**
     * Chooses which page functions receive results: chooseFileUploadSucceed/chooseFileUploadError
     * when true, uploadImgSucceed/uploadImgFailed when false; handleSelectedMedia also branches on
     * it.
     */
    private boolean fromWebChooser = false;
    private ConfirmDialog saveDialog;
    /**
     * Upload size limit in megabytes; uploadFiles and handleSelectedMedia pass it on as kilobytes,
     * 1024 times this value truncated to int.
     */
    private double maxImageSizeMb = 0;

    /**
     * checkSecure runs here, so the secure flag is applied when the base class asks for the
     * layout.
     */
    @Override
    protected int getLayoutId() {
        checkSecure();
        return R.layout.activity_review_file;
    }

    /**
     * Every close path goes through here, including the back and delete buttons, closeWeb and
     * checkLogin, so a page with history steps back instead of closing; callers that must really
     * close clear the history first.
     */
    @Override
    public void finish() {
        if (mWebView != null) {
            try {
                // A true result means the page went back (or was asked to), so the activity stays
                // open.
                boolean handleFinish = handleBackPress();
                if (handleFinish) {
                    return;
                }
                mWebView.removeAllViews();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        super.finish();
    }

    /**
     * Base-class and UploadView callbacks that this screen does not act on.
     */
    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> eventCodes) {

    }

    @Override
    public void onRefresh() {


    }

    @Override
    public void onReload() {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> eventCodes) {

    }

    @Override
    public void onUrlsUploaded(List<String> s) {

    }

    /**
     * WebView calls must run on the UI thread, so the failure report is posted there.
     */
    @Override
    public void onUploadFailed(String message) {
        runOnUiThread(() -> showUploadFailed(message));
    }

    /**
     * The loading dialog is dismissed before the result is passed to the page on the UI thread.
     */
    @Override
    public void onJsonUploaded(String result) {
        LoadingDialog.dismiss();
        runOnUiThread(() -> showUploadSucceed(result));
    }

    /**
     * Turns off the page's own spinner through switchLoading(false), then calls the failure
     * function that matches fromWebChooser and shows a toast.
     */
    private void showUploadFailed(String message) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:switchLoading(false)");
            if (fromWebChooser) {
                mWebView.loadUrl("javascript: chooseFileUploadError()");
            } else {
                mWebView.loadUrl("javascript: uploadImgFailed()");
            }
            Logger.debug(message);
            ToastUtils.show(this, getString(R.string.upload_failed));
        }
    }

    private void showUploadSucceed(String result) {
        if (mWebView != null) {
            if (fromWebChooser) {
                // Double quotes in the result are changed to single quotes so the text fits inside
                // a double-quoted JavaScript string, e.g. {"url":"a"} arrives as {'url':'a'}.
                mWebView.loadUrl("javascript: chooseFileUploadSucceed(\"" + result.replace('"', '\'') + "\")");
            } else {
                mWebView.loadUrl("javascript: uploadImgSucceed(\"" + result.replace('"', '\'') + "\")");
            }
            Logger.debug("javascript: uploadImgSucceed(\"" + result.replace('"', '\'') + "\")");
        }
    }


    /**
     * Reads the launch extras, sets up the header, and loads the URL; missing booleans default to
     * false.
     */
    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            webUrl = intent.getStringExtra("webUrl");
            pageTitle = intent.getStringExtra("pageTitle");
            usePortalBack = intent.getBooleanExtra("mUsePortalBack", false);
            useNativeHeader = intent.getBooleanExtra("useNativeHeader", false);
        }
        if (useNativeHeader) {
            TitleBarHelper.setup(mNativeTitleBarGuider, this);
            mTitleParent.setVisibility(View.VISIBLE);
            // The right-hand close icon appears only when usePortalBack is set, and its tap clears
            // history so finish really closes.
            if (usePortalBack) {
                mNativeTitleRigthImg.setVisibility(View.VISIBLE);
                mNativeTitleRigthImg.setImageResource(R.mipmap.icon_bar_close);
            } else {
                mNativeTitleRigthImg.setVisibility(View.GONE);
            }
            mNativeTitleBarText.setText(pageTitle);
        } else {
            mTitleParent.setVisibility(View.GONE);
        }
        // With a null or empty URL the WebView is not set up and nothing loads, but the receiver
        // is still registered.
        if (!TextUtils.isEmpty(webUrl)) {
            if (!webUrl.contains("?")) {
                webUrl = AppLauncher.INSTANCE.appendAuthParams(this, webUrl, false);
            }
            initWebView(webUrl);
        }
        // Paired with unregisterReceiver in onDestroy.
        registerHomeReceiver();

    }

    /**
     * Reads isSecure from the launch intent; only newSecureIntent sets it.
     */
    private void checkSecure() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isSecure = intent.getBooleanExtra("isSecure", false);
            if (isSecure) {
                addSecureFlag();
            }
        }
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and shows the cover image when it fires.
     */
    private void registerHomeReceiver() {
        homeReceiver = new RecentAppsReceiver();
        homeReceiver.setListener(() -> showMask());
        final IntentFilter recentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The registerReceiver overload that takes flags exists from API 26, so older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(homeReceiver, recentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(homeReceiver, recentFilter);
        }
    }

    /**
     * Cookies are cleared before the first load, so the page does not start with cookies from
     * earlier pages.
     */
    private void initWebView(String url) {
        clearCookies();
        if (!TextUtils.equals("prd", "prd")) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is needed for the bridge and for every javascript: call this activity makes
        // into the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load fetch from the network, not from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // The page reaches the bridge as window.GalrenexAndroidJs; its @JavascriptInterface
        // methods run on a WebView background thread, which is why most of them post their work
        // with runOnUiThread.
        mWebView.addJavascriptInterface(new JsBridge(), "GalrenexAndroidJs");
        mWebView.setOnLongClickListener(this::onLongClickImage);
        mWebView.setWebViewClient(new PageClient());
        // The chrome client handles the page's own file inputs; its uploadMessage and
        // filePathCallback are answered in onActivityResult for request code 1, and its progress
        // goes to onPageProgress.
        fileChooser = new OpenFileWebChromeClient(this);
        fileChooser.setProgressListener((webView, newProgress) -> onPageProgress(webView, newProgress));
        mWebView.setWebChromeClient(fileChooser);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        Logger.debug("loadUrl==" + url);
        // Shows the loading dialog; PageClient dismisses it when the page finishes.
        setLoading(true);
        mWebView.loadUrl(url);
    }

    /**
     * Acts only on image hits; the trimmed URL is stored and the save dialog shown, and returning
     * true consumes the press, while false leaves it to the default handling.
     */
    private boolean onLongClickImage(View view) {
        if (mWebView != null) {
            WebView.HitTestResult result = mWebView.getHitTestResult();
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String url = result.getExtra();
                Logger.debug("hitTestResult  extra==" + url);
                if (!TextUtils.isEmpty(url)) {
                    url = url.trim();
                    if (!TextUtils.isEmpty(url)) {
                        pendingImageUrl = url;
                        showSaveDialog();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hides the delete view only at 100 percent, without a native header, with no load error, and
     * only if it is still visible.
     */
    private void onPageProgress(WebView webView, int newProgress) {
        if (newProgress == 100 && !useNativeHeader) {
            if (pageLoadOk && webviewDelectImg != null && webviewDelectImg.getVisibility() == View.VISIBLE) {
                webviewDelectImg.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Releases the WebView from PermissionChecker and clears cookies before the base teardown,
     * then detaches from the uploader and unregisters the receiver set up in initViews.
     */
    @Override
    protected void onDestroy() {
        PermissionChecker.release(mWebView);
        clearCookies();
        super.onDestroy();
        if (uploader != null) {
            uploader.detachView();
        }
        if (homeReceiver != null) {
            unregisterReceiver(homeReceiver);
        }
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    /**
     * With history, either steps back natively or, when the page turned that off, calls
     * sidePullBack() so the page decides; both cases return true, and only an empty history
     * returns false so that finish closes.
     */
    public boolean handleBackPress() {
        if (mWebView != null && mWebView.canGoBack()) {
            if (goBackEnabled) {
                mWebView.goBack();
            } else {
                mWebView.loadUrl("javascript: sidePullBack()");
            }
            return true;
        }
        return false;
    }

    /**
     * Results are routed by request code: 1 for the chrome client's file input, 21011101 for the
     * scanner, REQUEST_PICK_FILE for the file picker and REQUEST_CAMERA for the camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                if (fileChooser == null) {
                    return;
                }
                if (fileChooser.uploadMessage != null) {
                    // A cancelled result or missing data is reported as null, which lets the
                    // page's file input be used again.
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    if (result != null) {
                        String path = UriPathUtil.getPath(getApplicationContext(), result);
                        Logger.debug("Uri2PathUtil  path==" + path);
                        Uri uriData = Uri.fromFile(new File(path));
                        fileChooser.uploadMessage.onReceiveValue(uriData);
                    } else {
                        fileChooser.uploadMessage.onReceiveValue(null);
                    }
                }
                if (fileChooser.filePathCallback != null) {
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    if (result != null) {
                        String path = UriPathUtil.getPath(getApplicationContext(), result);
                        Logger.debug("Uri2PathUtil  path==" + path);
                        Uri uriData = Uri.fromFile(new File(path));
                        fileChooser.filePathCallback.onReceiveValue(new Uri[]{uriData});
                    } else {
                        fileChooser.filePathCallback.onReceiveValue(null);
                    }
                }
                // Both callbacks are cleared so that a later result with code 1 does not answer
                // them a second time.
                fileChooser.uploadMessage = null;
                fileChooser.filePathCallback = null;
            } catch (Exception e) {
                Logger.error(e.getMessage());
                if (fileChooser.uploadMessage != null) {
                    fileChooser.uploadMessage.onReceiveValue(null);
                }
                if (fileChooser.filePathCallback != null) {
                    fileChooser.filePathCallback.onReceiveValue(null);
                }
            }
        } else if (requestCode == 21011101 && resultCode == RESULT_OK) {
            if (mWebView != null) {
                if (data != null) {
                    String mResultString = data.getStringExtra("mResultString");
                    if (!TextUtils.isEmpty(mResultString)) {
                        // Evaluated rather than loaded as a javascript: URL, which would percent-decode the scanned text.
                        mWebView.evaluateJavascript("scanCodeSucceed(\"" + escapeQuotes(mResultString) + "\")", null);
                        Logger.debug("javascript: scanCodeSucceed(\"" + escapeQuotes(mResultString) + "\")");
                    } else {
                        mWebView.loadUrl("javascript: scanCodeFailed()");
                    }
                } else {
                    mWebView.loadUrl("javascript: scanCodeFailed()");
                }
            }
        } else if (requestCode == CacheConstants.REQUEST_PICK_FILE && resultCode == RESULT_OK) {
            // Runs only when storage access is granted; the picked file is resolved to a path,
            // checked by checkPdf, and uploaded as a one-item list with isImage false.
            if (BrowserHelper.isStorageGranted()) {
                if (data != null && mWebView != null) {
                    Uri result = data.getData();
                    try {
                        String path = UriPathUtil.getPath(CommonWebActivity.this, result);
                        Logger.debug("Uri2PathUtil  path==" + path);
                        boolean passed = checkPdf(path);
                        if (passed) {
                            List<String> paths = new ArrayList<>();
                            paths.add(path);
                            uploadFiles(!multiSelect, paths, false);
                        }
                    } catch (Exception e) {
                        // On failure the page spinner is turned off, but an error callback is sent
                        // only in chooser mode.
                        mWebView.loadUrl("javascript:switchLoading(false)");
                        Logger.error(e.getMessage());
                        if (fromWebChooser) {
                            mWebView.loadUrl("javascript: chooseFileUploadError()");
                        }
                    }
                }
            }
        } else if (requestCode == CacheConstants.REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Uploads the photo saved at cameraImagePath as an image, sending the same failure
            // calls as the file branch if that throws.
            if (BrowserHelper.isStorageGranted() && mWebView != null) {
                try {
                    List<String> paths = new ArrayList<>();
                    paths.add(cameraImagePath);
                    uploadFiles(!multiSelect, paths, true);
                } catch (Exception e) {
                    mWebView.loadUrl("javascript:switchLoading(false)");
                    if (fromWebChooser) {
                        mWebView.loadUrl("javascript: chooseFileUploadError()");
                    }
                    Logger.error(e.getMessage());
                }
            }
        }
    }


    /**
     * Stops the client first so each request reports a single fix; an error code of 0 is treated
     * as success and sends the address, anything else calls getLocationFailed().
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        locationClient.stopLocation();
        int errCode = aMapLocation.getErrorCode();
        if (mWebView != null) {
            if (errCode == 0) {
                String address = aMapLocation.getAddress();
                mWebView.loadUrl("javascript: getLocationSucceed (\"" + address + "\")");
            } else {
                mWebView.loadUrl("javascript: getLocationFailed()");
            }
        }
    }

    /**
     * Shows or dismisses the shared loading dialog; any exception, such as the drawable cast, is
     * only logged.
     */
    private void setLoading(Boolean start) {
        try {
            if (loadingAnimation == null) {
                loadingAnimation = (AnimationDrawable) h5loading.getDrawable();
            }
            if (start) {
                LoadingDialog.show(this, "");
            } else {
                LoadingDialog.dismiss();
            }

        } catch (Exception e) {
            Logger.debug("startAnimatable===" + e.getMessage());
        }
    }

    /**
     * The back and delete buttons both go through finish, so they may step back in history; the
     * right-hand close icon clears history first so finish closes the screen.
     */
    @OnClick({R.id.native_title_bar_back, R.id.activity_review_file_fresh, R.id.activity_review_file_delect, R.id.native_title_rigth_img})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.native_title_bar_back) {
            finish();
        } else if (view.getId() == R.id.activity_review_file_fresh) {
            // Retry: hides the error view, shows the WebView again and marks the load as healthy
            // before reloading.
            webviewFresh.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            pageLoadOk = true;
            mWebView.reload();
        } else if (view.getId() == R.id.activity_review_file_delect) {
            finish();
        } else if (R.id.native_title_rigth_img == view.getId()) {
            if (mWebView != null) {
                try {
                    mWebView.clearHistory();
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
            finish();
        }
    }


    /**
     * Any loss of window focus, including one caused by a dialog or popup, tells the page
     * applicationEnterBackground().
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            mWebView.loadUrl("javascript: applicationEnterBackground()");
        }
        Logger.debug("onWindowFocusChanged  hasFocus :" + hasFocus + "  asdsdasdsda");
    }

    /**
     * Handles load start, finish, URL routing and errors for the page, switching between the
     * WebView and the retry view.
     */
    private class PageClient extends WebViewClient {

        public PageClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // When the in-page loading image is hidden, a new load dismisses the dialog and resets
            // the error view.
            if (h5loading != null && h5loading.getVisibility() == View.GONE) {
                setLoading(false);
                webviewFresh.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);

            }
            Logger.debug("MyWebViewClient onPageStarted  url==" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setLoading(false);
            Logger.debug("MyWebViewClient onPageFinished  url==" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("MyWebViewClient shouldOverrideUrlLoading  url==" + url);
            if (url.startsWith("baiduboxapp://") || url.startsWith("baiduboxlite://") || url.startsWith("baidumap://") || url.startsWith("alipays://") || url.startsWith("weixin://") || url.startsWith("tel://")) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return false;
            } else {
                if (view != null) {
                    view.loadUrl(url);
                }
                return true;
            }
        }

        /**
         * Only main-frame errors show the retry view and set pageLoadOk to false; failures of
         * images or scripts leave the page shown.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.isForMainFrame()) {
                    if (webviewFresh != null) {
                        webviewFresh.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.INVISIBLE);
                        pageLoadOk = false;
                    }
                }
            }
            Logger.debug("MyWebViewClient onReceivedError  error==" + error);
        }

        /**
         * From API 23 this older callback returns at once because the request-based overload above
         * handles the error, which avoids acting twice.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            if (webviewFresh != null) {
                webviewFresh.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.INVISIBLE);
                pageLoadOk = false;
            }
            Logger.debug("MyWebViewClient onReceivedError  failingUrl==" + failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.debug("MyWebViewClient  onReceivedSslError  error==" + error.toString());
            handler.cancel();
        }


    }


    /**
     * Removes every cookie and flushes the store on API 21 and later so the removal is written
     * out; createInstance prepares the older sync manager, and failures are only logged.
     */
    private void clearCookies() {
        try {
            CookieSyncManager.createInstance(CommonWebActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            }
            Logger.debug("loadUrl clearCookie");
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    /**
     * 供H5调用的原生接口
     * 定位
     * 调用其他应用程序
     * 预览pdf
     * 上传图片/拍照/视频/文件
     */
    class JsBridge {
        /**
         * Shows or hides the right-hand close icon.
         */
        private void hideGlobalBackUi(boolean hideTitle) {
            mNativeTitleRigthImg.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        }

        /**
         * Shows or hides the native back arrow.
         */
        private void hideNavigationBackUi(boolean hideTitle) {
            mNativeTitleBarBack.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        }

        private void dialNumberUi(String phone) {
            BrowserHelper.callPhone(CommonWebActivity.this, phone);
        }


        /**
         * Turns on checkFileLimits so checkPdf applies allowedFormats and maxFileSizeMb, marks
         * results for the chooser callbacks, replaces the allowed suffixes (a null or empty array
         * leaves the list empty, which accepts any file), then opens the choice popup.
         */
        private void commonUploadUi(boolean multiSelect, int maxWidth, String[] fileTypes, int maxSelectCount, int maxFileSizeMb) {
            checkFileLimits = true;
            fromWebChooser = true;
            allFileTypes = true;
            allowedFormats.clear();
            CommonWebActivity.this.multiSelect = multiSelect;
            CommonWebActivity.this.maxFileSizeMb = maxWidth;
            if (fileTypes != null && fileTypes.length > 0) {
                allowedFormats.addAll(Arrays.asList(fileTypes));
            }
            showFileChooser(maxFileSizeMb, maxSelectCount);
        }


        private void sendEmailUi(String emailAddressString) {
            BrowserHelper.sendEmail(CommonWebActivity.this, emailAddressString);
        }

        private void sendMessagesUi(String phoneNumbers) {
            BrowserHelper.sendSms(CommonWebActivity.this, phoneNumbers);
        }

        /**
         * Posted to the UI thread for the permission request; the outcome reaches the page as
         * getLocationSucceed or getLocationFailed.
         */
        @JavascriptInterface
        public void getLocation() {
            runOnUiThread(CommonWebActivity.this::requestLocationPermission);
        }

        private void previewPdf(String url, boolean hideReview) {
            openPdf(url, hideReview);
        }

        /**
         * openPdf accepts URLs ending in .pdf, or any non-empty URL when hideReview is true.
         */
        @JavascriptInterface
        public void previewPDF(String url, boolean hideReview) {
            runOnUiThread(() -> previewPdf(url, hideReview));
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void closePager() {
            runOnUiThread(CommonWebActivity.this::closeWeb);
        }

        /**
         * The serial number is read on the bridge thread and spliced straight into the page call,
         * which is then posted to the UI thread.
         */
        @JavascriptInterface
        public void getSerialCode() {
            if (mWebView != null) {
                String serialCode = BrowserHelper.getSerialNumber(CommonWebActivity.this);
                runOnUiThread(() -> mWebView.loadUrl("javascript: getSerialCode(" + serialCode + ")"));
            }
        }

        /**
         * 获取用户id
         */
        @JavascriptInterface
        public void getUserId() {
            // Same pattern as getSerialCode: the user id is read here and handed to the page's
            // getUserId on the UI thread.
            if (mWebView != null) {
                String userId = UserManager.getInstance().getUserId();
                runOnUiThread(() -> mWebView.loadUrl("javascript: getUserId(" + userId + ")"));
            }
        }


        /**
         * Unlike a long press, which first asks in a dialog, this passes needConfirm false to the
         * image saver.
         */
        @JavascriptInterface
        public void saveImage(String imageUrl) {
            runOnUiThread(() -> saveImageFromWeb(imageUrl));
        }

        private void saveImageFromWeb(String imageUrl) {
            startImageSave(imageUrl, false);
        }

        /**
         * 扫描二维码
         */
        @JavascriptInterface
        public void scanCode() {
            runOnUiThread(this::scanCodeFromWeb);
        }

        private void scanCodeFromWeb() {
            requestCapturePermission();
        }

        /**
         * The page's arguments are reordered into selectVideosFromWeb's parameter order.
         */
        @JavascriptInterface
        public void selectVideos(int maxWidth, int maxSelectCount, boolean multiSelect) {
            runOnUiThread(() -> selectVideosFromWeb(multiSelect, maxWidth, maxSelectCount));
        }


        /**
         * Sets up the video-only picker; results go through uploadFiles with the chooser
         * callbacks, and the picker's size limit comes from maxFileSizeMb.
         */
        private void selectVideosFromWeb(boolean multiSelect, int maxWidth, int maxSelectCount) {
            fromWebChooser = true;
            CommonWebActivity.this.multiSelect = multiSelect;
            CommonWebActivity.this.maxFileSizeMb = maxWidth;
            pickImagesOnUi(!multiSelect, maxSelectCount, false, true);
        }

        private void setTitleUi(String title) {
            if (mNativeTitleBarText != null) {
                mNativeTitleBarText.setText(title);
            }
        }

        /**
         * Defaults multiSelect to false.
         */
        @JavascriptInterface
        public void takePhotosByString(String maxWidth, int maxSelectCount) {
            takePhotosByString(maxWidth, maxSelectCount, false);
        }

        /**
         * Options are stored on the bridge thread before the camera request is posted, so they are
         * already in place when onActivityResult uploads the photo; the size string goes through
         * parseMaxSize.
         */
        @JavascriptInterface
        public void takePhotosByString(String maxWidth, int maxSelectCount, boolean multiSelect) {
            fromWebChooser = true;
            parseMaxSize(maxWidth);
            CommonWebActivity.this.multiSelect = multiSelect;
            runOnUiThread(this::takePhotosByStringUi);
        }

        @JavascriptInterface
        public void takePhotos(int maxWidth, int maxSelectCount) {
            takePhotos(maxWidth, maxSelectCount, false);
        }

        /**
         * Same as takePhotosByString except that the size arrives as a number and goes straight to
         * setMaxSize.
         */
        @JavascriptInterface
        public void takePhotos(int maxWidth, int maxSelectCount, boolean multiSelect) {
            fromWebChooser = true;
            setMaxSize(maxWidth);
            CommonWebActivity.this.multiSelect = multiSelect;
            runOnUiThread(this::takePhotosUi);
        }

        /**
         * h5判断token 过期
         */
        @JavascriptInterface
        public void tokenExpired() {
            runOnUiThread(CommonWebActivity.this::checkLogin);
        }

        @JavascriptInterface
        public void openBrowser(String url) {
            runOnUiThread(() -> openExternalBrowser(url));
        }

        private void openExternalBrowser(String url) {
            BrowserHelper.openUrl(CommonWebActivity.this, url);
        }


        /**
         * Written on the bridge thread without posting; handleBackPress reads it on the UI thread.
         */
        @JavascriptInterface
        public void changeGobackState(boolean canGoBack) {
            goBackEnabled = canGoBack;
        }

        private void takePhotosByStringUi() {
            requestCameraPermission();
        }

        private void takePhotosUi() {
            requestCameraPermission();
        }

        /**
         * Image picking with cropping, reported through uploadImgSucceed or uploadImgFailed
         * because fromWebChooser is false.
         */
        @JavascriptInterface
        public void selectImg(int maxWidth, int maxSelectCount, boolean multiSelect) {
            fromWebChooser = false;
            setMaxSize(maxWidth);
            CommonWebActivity.this.multiSelect = multiSelect;
            pickImagesOnUi(true, maxSelectCount, true, false);
        }

        @JavascriptInterface
        public void selectImg(int maxWidth, int maxSelectCount) {
            selectImg(maxWidth, maxSelectCount, false);
        }

        /**
         * Same as selectImg except that the size string is parsed first, so text that is not a
         * number gives the 99 MB default.
         */
        @JavascriptInterface
        public void selectImgByString(String maxWidth, int maxSelectCount, boolean multiSelect) {
            fromWebChooser = false;
            parseMaxSize(maxWidth);
            CommonWebActivity.this.multiSelect = multiSelect;
            pickImagesOnUi(true, maxSelectCount, true, false);
        }

        @JavascriptInterface
        public void selectImgByString(String maxWidth, int maxSelectCount) {
            selectImgByString(maxWidth, maxSelectCount, false);
        }

        /**
         * The count falls back to 1 when the text is not a number, e.g. "3" gives 3 and "all"
         * gives 1; multiSelect is forced off.
         */
        @JavascriptInterface
        public void selectImg(String maxSelectCount) {
            int selectCount = 1;
            try {
                selectCount = Integer.parseInt(maxSelectCount);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            fromWebChooser = false;
            multiSelect = false;
            pickImagesOnUi(false, selectCount, true, false);
        }

        /**
         * Opens the choice popup in PDF-only mode through chooseFileUi on the UI thread.
         */
        @JavascriptInterface
        public void chooseFileUpload(int maxWidth, int maxSelectCount) {
            runOnUiThread(() -> chooseFileUi(maxWidth, maxSelectCount));
        }

        /**
         * Defaults multiSelect to false.
         */
        @JavascriptInterface
        public void commonUpload(int maxSelectCount, int maxWidth, int maxFileSizeMb, String[] fileTypes) {
            commonUpload(maxSelectCount, maxWidth, maxFileSizeMb, fileTypes, false);
        }

        @JavascriptInterface
        public void commonUpload(int maxSelectCount, int maxWidth, int maxFileSizeMb, String[] fileTypes, boolean multiSelect) {
            // The arguments are passed to commonUploadUi in its own parameter order.
            runOnUiThread(() -> commonUploadUi(multiSelect, maxFileSizeMb, fileTypes, maxSelectCount, maxWidth));
        }

        /**
         * Turns off checkFileLimits so checkPdf accepts only .pdf files up to 5 MB, and clears
         * allFileTypes so the popup's third item reads as PDF only; showFileChooser then sets
         * fromWebChooser.
         */
        private void chooseFileUi(int maxWidth, int maxSelectCount) {
            checkFileLimits = false;
            multiSelect = false;
            allFileTypes = false;
            showFileChooser(maxWidth, maxSelectCount);
        }

        /**
         * Defaults multiSelect to true.
         */
        @JavascriptInterface
        public void selectFile(int maxFileSizeMb, String[] fileTypes) {
            selectFile(maxFileSizeMb, fileTypes, true);
        }

        @JavascriptInterface
        public void selectFile(int maxFileSizeMb, String[] fileTypes, boolean multiSelect) {
            runOnUiThread(() -> selectFileFromWeb(multiSelect, maxFileSizeMb, fileTypes));
        }

        /**
         * Same setup as commonUploadUi, but it goes straight to the storage permission and file
         * picker without the popup, and leaves allFileTypes as it was.
         */
        private void selectFileFromWeb(boolean multiSelect, int maxFileSizeMb, String[] fileTypes) {
            checkFileLimits = true;
            fromWebChooser = true;
            allowedFormats.clear();
            CommonWebActivity.this.multiSelect = multiSelect;
            CommonWebActivity.this.maxFileSizeMb = maxFileSizeMb;
            if (fileTypes != null && fileTypes.length > 0) {
                allowedFormats.addAll(Arrays.asList(fileTypes));
            }
            requestStoragePermission();
        }

        /**
         * Turns off checkFileLimits so only .pdf files up to 5 MB pass, marks results for the
         * chooser callbacks and goes to the storage permission.
         */
        @JavascriptInterface
        public void selectPdf(int maxFileSizeMb, int maxSelectCount) {
            checkFileLimits = false;
            fromWebChooser = true;
            multiSelect = false;
            runOnUiThread(this::pickPdf);
        }

        private void pickPdf() {
            requestStoragePermission();
        }


        @JavascriptInterface
        public void hideNavigationBackButton(boolean hideTitle) {
            runOnUiThread(() -> hideNavigationBackUi(hideTitle));
        }

        @JavascriptInterface
        public void hideGlobalBackButton(boolean hideTitle) {
            runOnUiThread(() -> hideGlobalBackUi(hideTitle));
        }

        @JavascriptInterface
        public void setTitle(String title) {
            runOnUiThread(() -> setTitleUi(title));
        }

        @JavascriptInterface
        public void sendMessages(String phoneNumbers) {
            runOnUiThread(() -> sendMessagesUi(phoneNumbers));
        }

        @JavascriptInterface
        public void sendEmail(String emailAddressString) {
            runOnUiThread(() -> sendEmailUi(emailAddressString));
        }

        @JavascriptInterface
        public void dailNumber(String phone) {
            runOnUiThread(() -> dialNumberUi(phone));
        }

        /**
         * Maps the requested size to maxImageSizeMb: values above 0.1 are kept, values in (0, 0.1]
         * become 0.1, and zero or less becomes 99; e.g. 2 stays 2, 0.05 becomes 0.1 (102 KB after
         * conversion), and 0 becomes 99.
         */
        private void setMaxSize(double maxWidth) {
            if (maxWidth > 0.1) {
                maxImageSizeMb = (maxWidth);
            } else if (maxWidth > 0) {
                maxImageSizeMb = (0.1);
            } else {
                maxImageSizeMb = (99);
            }
        }

        /**
         * Text that cannot be parsed, null included, counts as 0 and so ends at the 99 MB default;
         * e.g. "1.5" gives 1.5.
         */
        private void parseMaxSize(String maxWidth) {
            double mb = 0;
            try {
                mb = Double.parseDouble(maxWidth);
            } catch (Exception e) {
                // 解析失败时按0处理
            }
            setMaxSize(mb);
        }
    }

    private void requestLocationPermission() {
        PermissionHelper.checkLocationPermission(CommonWebActivity.this, false, CommonWebActivity.this::onLocationPermission);
    }

    /**
     * A refused permission is reported to the page through getLocationFailed().
     */
    private void onLocationPermission(boolean granted) {
        if (granted) {
            startLocation();
        } else {
            if (mWebView != null) {
                mWebView.loadUrl("javascript: getLocationFailed()");
            }
        }
    }

    /**
     * With location services off, a dialog asks the user to turn them on; otherwise any earlier
     * client is destroyed and replaced, set to high accuracy with Chinese addresses when the app
     * language is 2 and English otherwise, and then stopped and started to begin a fresh request.
     */
    private void startLocation() {
        boolean enabled = DateUtils.isLocationEnabled(CommonWebActivity.this);
        if (enabled) {
            if (locationClient != null) {
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setGeoLanguage(UserManager.getInstance().getLanguage() == 2 ? AMapLocationClientOption.GeoLanguage.ZH : AMapLocationClientOption.GeoLanguage.EN);
            locationClient.setLocationOption(option);
            locationClient.stopLocation();
            locationClient.startLocation();
        } else {
            showLocationDialog();
        }
    }

    /**
     * A null hideReview counts as false; the URL must be non-empty and, unless hideReview is set,
     * end in .pdf after trimming, e.g. "a.pdf " opens while "a.docx" opens only with hideReview
     * true.
     */
    private void openPdf(String pdfUrl, Boolean hideReview) {
        hideReview = hideReview == null ? false : hideReview;
        if ((!TextUtils.isEmpty(pdfUrl) && (hideReview || pdfUrl.trim().endsWith(".pdf")))) {
            startActivity(FileOpenWebActivity.createWebIntent(CommonWebActivity.this, pdfUrl, true, hideReview, false));
        } else {
            ToastUtils.show(CommonWebActivity.this, getString(R.string.file_not_support_review));
        }
    }


    /**
     * History is cleared first so that finish closes the screen instead of stepping back.
     */
    private void closeWeb() {
        if (mWebView != null) {
            try {
                mWebView.clearHistory();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        finish();
    }


    /**
     * The dialog is built once and reused; confirming saves pendingImageUrl.
     */
    private void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new ConfirmDialog(CommonWebActivity.this, false);
            saveDialog.setMessage(getString(R.string.save_picture_to_camera));
            saveDialog.setPositiveButton(getString(R.string.sure), this::onSaveConfirm);
            saveDialog.setNegativeButton(getString(R.string.cancel), this::dismissSaveDialog);
        }
        saveDialog.show();
    }

    private void dismissSaveDialog() {
        saveDialog.dismiss();
    }

    /**
     * An empty or null selection is reported as a failure; for each item the compressed path is
     * used if the item was compressed, the cropped path if it was cropped but not compressed, and
     * the original path otherwise, skipping empty paths and items that throw.
     */
    private void handleSelectedMedia(boolean multiSelect, List<LocalMedia> result, boolean isVideo) {
        if (result == null || result.size() <= 0) {
            runOnUiThread(CommonWebActivity.this::notifyUploadFailed);
            return;
        }
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            try {
                if (!media.isCut() || media.isCompressed()) {
                    if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        String filePath = media.getCompressPath();
                        if (!TextUtils.isEmpty(filePath)) {
                            urls.add(filePath);
                        }
                    } else {
                        String path = media.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            urls.add(path);
                        }
                    }
                } else {
                    String filePath = media.getCutPath();
                    if (!TextUtils.isEmpty(filePath)) {
                        urls.add(filePath);
                    }
                }

            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        // Chooser mode uploads at once; the other mode first checks the network and shows a toast
        // when offline, without notifying the page.
        if (fromWebChooser) {
            uploadFiles(multiSelect, urls, !isVideo);
        } else {
            if (mWebView == null) {
                return;
            }
            if (NetworkUtils.isNetworkAvailable(CommonWebActivity.this)) {
                if (uploader == null) {
                    uploader = new RequestWrapper(mDataManager, mEventBus);
                    uploader.attachView(CommonWebActivity.this);
                }
                mWebView.loadUrl("javascript:switchLoading(true)");
                // isImage is the inverse of isVideo, and the limit is passed in kilobytes.
                uploader.upload(multiSelect, !isVideo, (int) (1024 * maxImageSizeMb), urls);
            } else {
                ToastUtils.show(CommonWebActivity.this, getString(R.string.network_disconnected));
            }
        }
    }

    /**
     * Only the first call while the app is not already exiting acts: it closes the other
     * activities, marks the app as exiting, clears the logged-in state and starts the login screen
     * in a new cleared task with the islogin and isInvalid flags.
     */
    private void checkLogin() {
        FrameApplication mApp = (FrameApplication) getApplication();
        if (!mApp.isExiting()) {
            mApp.finishActivitiesExcept(CommonWebActivity.this);
        } else {
            return;
        }
        Context context = FrameApplication.getContext();
        if (context != null) {
            mApp.setExiting(true);
            Intent intent = new Intent();
            intent.setAction("jump.action.engedi.portal.login");
            intent.putExtra("islogin", true);
            intent.putExtra("isInvalid", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            UserManager.getInstance().setLoggedIn(false);
            context.startActivity(intent);
            CommonWebActivity.this.finish();
            Logger.debug("isSucceed   startActivity==login");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries locating once after the user comes back from the location settings opened by
        // onLocationConfirm.
        if (locationPending) {
            locationPending = false;
            startLocation();
        }
        if (maskImage != null) {
            maskImage.setVisibility(View.GONE);
        }
    }

    private void showMask() {
        if (maskImage != null) {
            maskImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the picker to the UI thread, since the bridge calls it from a background thread; note
     * the different parameter order of the method it calls.
     */
    private void pickImagesOnUi(boolean selectMultiple, int maxSelectCount, boolean cropAfterSelect, boolean allowSelectVideos) {
        runOnUiThread(() -> pickImagesWithPermission(allowSelectVideos, maxSelectCount, cropAfterSelect, selectMultiple));
    }

    /**
     * Camera permission comes first because the picker offers a camera entry.
     */
    private void pickImagesWithPermission(boolean allowSelectVideos, int maxSelectCount, boolean cropAfterSelect, boolean selectMultiple) {
        PermissionHelper.requestCamera(CommonWebActivity.this, false, granted -> pickImages(allowSelectVideos, maxSelectCount, cropAfterSelect, selectMultiple, granted));
    }

    private void pickImages(boolean allowSelectVideos, int maxSelectCount, boolean cropAfterSelect, boolean selectMultiple, boolean granted) {
        if (granted) {
            try {
                // Videos or images only, with a camera entry, preview, no compression and optional
                // cropping; the size limit is maxFileSizeMb times 1024 for videos (e.g. 20 gives
                // 20480) and 999 times 1024 for images.
                MediaPicker.create(this)
                        .openGallery(allowSelectVideos ? MediaUtils.getVideoMimeType() : MediaUtils.getImageMimeType())
                        .imageEngine(ImageEngine.createEngine())
                        .isCamera(true)
                        .maxSelectNum(maxSelectCount)
                        .isPreviewImage(true)
                        .isCompress(false)
                        .setLanguage(UserManager.getInstance().getLanguage() == 1 ? 2 : 0)
                        .enableCrop(cropAfterSelect)
                        .setRotateAngle(90).setMaxFileSize(allowSelectVideos ? maxFileSizeMb * 1024 : 999 * 1024L)
                        .minimumCompressSize(400)
                        .forResult(new MediaSelectCallback<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                handleSelectedMedia(selectMultiple, result, allowSelectVideos);
                            }

                            // Cancelling the picker is reported to the page as a failure, using
                            // the function that matches fromWebChooser.
                            @Override
                            public void onCancel() {
                                if (mWebView != null) {
                                    if (fromWebChooser) {
                                        mWebView.loadUrl("javascript: chooseFileUploadError()");
                                    } else {
                                        mWebView.loadUrl("javascript:uploadImgFailed()");
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            if (mWebView != null) {
                if (fromWebChooser) {
                    mWebView.loadUrl("javascript: chooseFileUploadError()");
                } else {
                    mWebView.loadUrl("javascript:uploadImgFailed()");
                }
            }
        }
    }

    /**
     * Built once and reused; confirming opens the settings, cancelling reports failure.
     */
    private void showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = new ConfirmDialog(CommonWebActivity.this, false);
            locationDialog.setMessage(getString(R.string.please_open_location));
            locationDialog.setPositiveButton(getString(R.string.sure), CommonWebActivity.this::onLocationConfirm);
            locationDialog.setNegativeButton(getString(R.string.cancel), CommonWebActivity.this::onLocationCancel);
        }
        locationDialog.show();
    }

    /**
     * locationPending makes onResume start locating when the user returns from the settings.
     */
    private void onLocationConfirm() {
        locationDialog.dismiss();
        locationPending = true;
        DateUtils.openLocationSettings(CommonWebActivity.this);
    }

    private void onLocationCancel() {
        locationDialog.dismiss();
        if (mWebView != null) {
            mWebView.loadUrl("javascript: getLocationFailed()");
        }
    }

    //解决h5上传图片弹框
    private void showFileChooser(int maxWidth, int maxSelectCount) {
        // The size is stored directly, not through setMaxSize, so 0 here gives an upload limit of
        // 0 KB; a count of zero or less becomes 1.
        maxImageSizeMb = maxWidth;
        this.maxSelectCount = maxSelectCount <= 0 ? 1 : maxSelectCount;
        // The items are built only on first use, so the third label reflects allFileTypes at that
        // time and later changes go through setAllFileTypes.
        if (fileTypePopup == null) {
            List<AreaSelectPopup.AreaItem> drawItems = new ArrayList<>();
            drawItems.add(new AreaSelectPopup.AreaItem(getString(R.string.photograph), 0, false));
            drawItems.add(new AreaSelectPopup.AreaItem(getString(R.string.select_image), 1, false));
            drawItems.add(new AreaSelectPopup.AreaItem(getString(allFileTypes ? R.string.select_file : R.string.select_pdf), 2, false));
            fileTypePopup = new AreaSelectPopup(CommonWebActivity.this, drawItems, "", false);
            fileTypePopup.setOnSelectListener(CommonWebActivity.this::onChooseItem);
        }
        fromWebChooser = true;
        fileTypePopup.setAllFileTypes(allFileTypes);
        // Calling this while the popup is open closes it instead of opening it again.
        if (fileTypePopup.isShowing()) {
            fileTypePopup.dismiss();
        } else {
            fileTypePopup.showAt(mParentView);
        }
    }

    /**
     * Item 0 takes a photo, item 1 picks images with cropping, and any other index opens the file
     * picker after the storage permission.
     */
    private void onChooseItem(int index, String area) {
        if (index == 0) {
            requestCameraPermission();
        } else if (index == 1) {
            pickImagesOnUi(true, maxSelectCount, true, false);
        } else {
            requestStoragePermission();
        }
    }

    private void requestCameraPermission() {
        PermissionHelper.requestCamera(CommonWebActivity.this, false, CommonWebActivity.this::onCameraPermission);
    }

    private void requestStoragePermission() {
        PermissionHelper.requestStoragePermission(CommonWebActivity.this, false, CommonWebActivity.this::onStoragePermission);
    }

    private void requestCapturePermission() {
        PermissionHelper.requestCamera(CommonWebActivity.this, false, CommonWebActivity.this::onScanPermission);
    }

    /**
     * The photo path is the cache prefix plus the current time in milliseconds plus .jpg, so each
     * shot gets a new file; a refused permission calls chooseFileUploadError() whatever
     * fromWebChooser holds.
     */
    private void onCameraPermission(boolean granted) {
        if (granted) {
            cameraImagePath = CacheConstants.IMAGE_PREFIX + System.currentTimeMillis() + ".jpg";
            BrowserHelper.takePhoto(CommonWebActivity.this, cameraImagePath);
        } else {
            if (mWebView != null) {
                mWebView.loadUrl("javascript: chooseFileUploadError()");
            }
        }
    }

    /**
     * A refused permission calls chooseFileUploadError() whatever fromWebChooser holds.
     */
    private void onStoragePermission(boolean isGranted) {
        if (isGranted) {
            BrowserHelper.openAlbum(CommonWebActivity.this);
        } else {
            if (mWebView != null) {
                mWebView.loadUrl("javascript: chooseFileUploadError()");
            }
        }
    }

    /**
     * The request code 21011101 must match the scanner branch of onActivityResult; isFromWeb is
     * passed to the scanner as true.
     */
    private void onScanPermission(boolean isGranted) {
        if (isGranted) {
            Intent mIntent = new Intent(CommonWebActivity.this, CaptureTrainingActivity.class);
            mIntent.putExtra("isFromWeb", true);
            startActivityForResult(mIntent, 21011101);
        } else {
            if (mWebView != null) {
                mWebView.loadUrl("javascript: scanCodeFailed()");
            }
        }
    }

    /**
     * Trims the text and changes double quotes to single ones so it can sit in a double-quoted
     * JavaScript string.
     */
    private String escapeQuotes(String value) {
        return value.trim().replace('"', '\'');
    }

    /**
     * Creates the uploader on first use and attaches this activity as its view
     * (handleSelectedMedia shares it), turns on the page spinner, and passes the limit in
     * kilobytes, e.g. 1.5 MB gives 1536.
     */
    private void uploadFiles(boolean multiSelect, List<String> urls, boolean isImage) {
        if (mWebView == null) {
            return;
        }
        if (uploader == null) {
            uploader = new RequestWrapper(mDataManager, mEventBus);
            uploader.attachView(CommonWebActivity.this);
        }
        mWebView.loadUrl("javascript:switchLoading(true)");
        uploader.upload(multiSelect, isImage, (int) (1024 * maxImageSizeMb), urls);
    }

    /**
     * Sends the failure function that matches fromWebChooser.
     */
    private void notifyUploadFailed() {
        if (mWebView != null) {
            if (fromWebChooser) {
                mWebView.loadUrl("javascript: chooseFileUploadError()");
            } else {
                mWebView.loadUrl("javascript:uploadImgFailed()");
            }
        }
    }

    /**
     * Each non-empty entry is trimmed and matched as a case-sensitive suffix, e.g. with [" pdf",
     * "doc"] "a.doc" passes while "a.PDF" fails and shows a toast; an empty list accepts
     * everything.
     */
    private boolean checkFormat(String filePath) {
        if (allowedFormats.size() > 0) {
            for (int i = 0; i < allowedFormats.size(); i++) {
                String ex = allowedFormats.get(i);
                if (!TextUtils.isEmpty(ex) && filePath.endsWith(ex.trim())) {
                    return true;
                }
            }
            ToastUtils.show(this, getString(R.string.format_not_supported));
            return false;
        } else {
            return true;
        }
    }

    /**
     * In limits mode a failure resets maxFileSizeMb to 0, which turns the size check off until a
     * bridge call sets it again; in PDF mode the file must end in .pdf, exist and be at most 5 ×
     * 1024 × 1024 = 5,242,880 bytes, and a missing file fails without a toast.
     */
    private boolean checkPdf(String path) {
        if (checkFileLimits) {
            if (checkFormat(path) && checkFileSize(path)) {
                return true;
            }
            this.maxFileSizeMb = 0;
        } else {
            if (path.endsWith(".pdf")) {
                File pdfFile = new File(path);
                if (pdfFile.exists()) {
                    long length = pdfFile.length();
                    Logger.debug("checkPdf  length==" + length);
                    if (length <= 5 * 1024 * 1024) { //5M
                        return true;
                    } else {
                        ToastUtils.show(this, getString(R.string.file_max_length_5m));
                    }
                }
            } else {
                ToastUtils.show(this, getString(R.string.format_not_supported));
            }
        }
        return false;
    }

    /**
     * A limit of 0 or less passes every file; otherwise the limit is converted to bytes, e.g. 10
     * gives 10,485,760, and the toast swaps the 5 in the 5 MB message for the limit; a missing
     * file fails without a toast.
     */
    private boolean checkFileSize(String path) {
        if (this.maxFileSizeMb > 0) {
            File pdfFile = new File(path);
            if (pdfFile.exists()) {
                long length = pdfFile.length();
                if (length <= maxFileSizeMb * 1024 * 1024) {
                    return true;
                } else {
                    ToastUtils.show(this, getString(R.string.file_max_length_5m).replace("5", String.valueOf(this.maxFileSizeMb)));
                }

            }
        } else {
            return true;
        }
        return false;
    }


    /**
     * The saver is created once, bound to this WebView, and reused for later saves.
     */
    private void startImageSave(String imageUrl, boolean needConfirm) {
        if (imageSaver == null) {
            imageSaver = new ImageSaver(CommonWebActivity.this, mWebView);
        }
        imageSaver.saveImage(imageUrl, needConfirm);
    }

    /**
     * Saves the image from the last long press with confirmation, then closes the dialog.
     */
    private void onSaveConfirm() {
        startImageSave(pendingImageUrl, true);
        saveDialog.dismiss();
    }
}
