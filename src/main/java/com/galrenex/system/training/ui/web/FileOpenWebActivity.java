/*
 * Downloads a document as a PDF into the app's file cache and shows it in a WebView through a
 * bundled HTML page, while recording course study progress. initViews reads an intent built by one
 * of the two factories and picks a download source. A storage permission request leads to
 * downloadFile, whose completion callback calls openFile. Scrolling to the bottom, or page numbers
 * sent from page scripts, call initNetData, which stores start or finish state. Join and
 * study-state messages travel over EventBus as numeric event codes, and finish reports state for
 * course lessons not yet joined.
 */
package com.galrenex.system.training.ui.web;

import androidx.core.content.res.ResourcesCompat;

import util.DateUtils;
import titlebar.TitleBarHelper;

import contract.CourseView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.LessonListBean;
import com.cysator.riverchief.framework.data.BusEvent.SaveType;
import com.cysator.riverchief.framework.data.BusEvent.UpdateType;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.view.ScrollListenerWebview;
import com.galrenex.panwen.portal.prd.R;

import download.DownloadListener;
import download.Downloader;

import common.CacheConstants;
import util.Logger;

import dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import permission.PermissionHelper;

import widget.LoadingDialog;
import widget.ToastUtils;

import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class FileOpenWebActivity extends BaseActivity implements CourseView {
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_rigth_img)
    ImageView mNativeTitleRigthImg;
    @BindView(R.id.native_title_rigth_tv)
    TextView mNativeTitleRigthTv;
    /**
     * This is the target of the current download: downloadFile assigns it and the completion
     * callback opens it.
     */
    private File localFile;

    @BindView(R.id.web_activity_webview)
    ScrollListenerWebview mWebActivityWebview;

    /**
     * Serves as the local file name stem and, on the default route, the last segment of the
     * preview URL. For web launches without a code it is set to the fixed name AppTempWebPDF.
     */
    private String fileCode;
    private ProgressDialog progressDialog;
    /**
     * Holds the latest percentage, written in onProgress and read later by the runnable that
     * onProgress posts to the UI thread.
     */
    private int downloadProgress = 0;
    private boolean isFromCourse = false;
    private boolean joined = false;
    private boolean fromCourseDetailNotJoin = false;
    private int lessonId = 0;
    private String fileName = "";

    private AliVideoPlayerPresenter aliPlayer;
    private String fileUrl = "";
    private ConfirmDialog tryDialog;
    /**
     * initNetData compares this value with "0", "2" or empty to decide whether a start or a finish
     * still needs recording.
     */
    private String studyStatus;
    /**
     * initNetData fills learningState, startTime and endTime, and reportStudyState sends them as
     * they are. They stay empty strings until a course lesson is opened or read to the end.
     */
    private String learningState = "";
    private String startTime = "";
    private String endTime = "";
    private Boolean isFromWeb = false;
    private Boolean isCode = false;
    private boolean isFileId = false;
    /**
     * This identifier is appended to the document-id preview URL and becomes the local file name
     * stem when isFileId is set.
     */
    private String fileIdUrl = "";

    /**
     * The url argument always goes under the fileUrl extra. initViews uses isFileId and isCode to
     * decide whether it is a file id, a file code or a direct download URL.
     */
    public static Intent createWebIntent(Activity activity, String url, Boolean isFromWeb, Boolean isCode, boolean isFileId) {

        Intent intent = new Intent(activity, FileOpenWebActivity.class);
        intent.putExtra("isFromWeb", isFromWeb);
        intent.putExtra("fileUrl", url);
        intent.putExtra("isCode", isCode);
        intent.putExtra("isFileId", isFileId);
        return intent;
    }

    /**
     * This factory sets no isFromWeb extra, so initViews always takes the course branch for its
     * intents and reads all of these extras.
     */
    public static Intent createCourseIntent(Activity activity,
                                            String fileCode,
                                            String fileUrl,
                                            boolean isFromCourse,
                                            boolean
                                                    fromCourseDetailNotJionActivity,
                                            boolean
                                                    joined,
                                            String
                                                    studyStatus,
                                            int lessonId,
                                            String fileName) {

        Intent intent = new Intent(activity, FileOpenWebActivity.class);
        intent.putExtra("fileCode", fileCode);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("isFromCourse", isFromCourse);
        intent.putExtra("fromCourseDetailNotJionActivity", fromCourseDetailNotJionActivity);
        intent.putExtra("joined", joined);
        intent.putExtra("studyStatus", studyStatus);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("fileName", fileName);
        return intent;
    }


    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // 禁止截屏和录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {

        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarText.setText(getString(R.string.file_to_read));
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {

            // Web launches take one of three routes. If isFileId is true, the extra goes into
            // fileIdUrl. If isCode is true, it goes into fileCode and is fetched from the code
            // preview path. Otherwise the extra is a direct URL and the PDF is saved as
            // AppTempWebPDF.pdf.
            isFromWeb = intent.getBooleanExtra("isFromWeb", false);

            if (isFromWeb) {
                isFileId = intent.getBooleanExtra("isFileId", false);
                if (isFileId) {
                    fileIdUrl = intent.getStringExtra("fileUrl");
                } else {
                    isCode = intent.getBooleanExtra("isCode", false);
                    if (isCode) {
                        fileCode = intent.getStringExtra("fileUrl");
                    } else {
                        fileUrl = intent.getStringExtra("fileUrl");
                        fileCode = "AppTempWebPDF";
                    }
                }


            } else {

                fileCode = intent.getStringExtra("fileCode");
                isFromCourse = intent.getBooleanExtra("isFromCourse", false);
                fromCourseDetailNotJoin = intent.getBooleanExtra("fromCourseDetailNotJionActivity", false);
                joined = intent.getBooleanExtra("joined", false);
                studyStatus = intent.getStringExtra("studyStatus");
                lessonId = intent.getIntExtra("lessonId", 0);
                fileName = intent.getStringExtra("fileName");
                fileUrl = intent.getStringExtra("fileUrl");
            }

        }

        // Document-id launches skip the presenter. aliPlayer stays null, so every callback guarded
        // by it does nothing, including createStudent after the download.
        if (isFileId) {
            downloadFileById();
        } else {
            aliPlayer = new AliVideoPlayerPresenter(mDataManager, mEventBus);
            aliPlayer.attachView(this);

            // An empty code leaves nothing to download, so only a toast appears and the page stays
            // blank.
            if (!TextUtils.isEmpty(fileCode)) {
                Logger.log("filePath==" + fileCode);
                PermissionHelper.requestStoragePermission(this, false, isGranted -> onFilePermissionResult(isGranted));

            } else {
                ToastUtils.show(this, getString(R.string.file_path_empty));
            }
        }


    }

    private void downloadFileById() {
        if (!TextUtils.isEmpty(fileIdUrl)) {
            Logger.log("filePath==" + fileIdUrl);
            PermissionHelper.requestStoragePermission(this, false, isGranted -> onFileIdPermissionResult(isGranted));

        } else {
            ToastUtils.show(this, getString(R.string.file_path_empty));
        }
    }


    /**
     * Each permission callback chooses the name that downloadFile uses for the local file:
     * fileCode here, fileIdUrl in onFileIdPermissionResult.
     */
    private void onFilePermissionResult(boolean isGranted) {
        if (isGranted) {
            downloadFile(fileCode);
        } else {
            ToastUtils.show(this, getString(R.string.read_write_permission));
        }
    }

    private void onFileIdPermissionResult(boolean isGranted) {
        if (isGranted) {
            downloadFile(fileIdUrl);
        } else {
            ToastUtils.show(this, getString(R.string.read_write_permission));
        }
    }


    /**
     * The parameter names the local file, while the default URL below reads the fileCode field; on
     * the code route the two are the same. Success flows to openFile through onComplete. Any
     * exception during setup is only logged.
     */
    private void downloadFile(String fileCode) {
        try {
            File cacheFile = new File(CacheConstants.fileCacheDir);
            if (!cacheFile.exists()) {
                Logger.log(cacheFile.mkdirs() + "   file==" + cacheFile.getAbsolutePath());
            }
            // Canonicalising both paths resolves segments such as "..". A name like ../x resolves
            // outside the cache directory, fails the prefix test and ends with a load-failure
            // toast and no download. The trailing separator stops a sibling directory whose name
            // merely begins with the cache directory's name from passing.
            localFile = new File(cacheFile, fileCode + ".pdf");
            String cacheBasePath = cacheFile.getCanonicalPath() + File.separator;
            if (!localFile.getCanonicalPath().startsWith(cacheBasePath)) {
                Logger.log("invalid file path==" + fileCode);
                ToastUtils.show(this, getString(R.string.load_failure));
                return;
            }
            String localPath = localFile.getAbsolutePath();
            Logger.log(localPath);
            Downloader downloader = new Downloader("https://hr.training.example", new DownloadListener() {
                @Override
                public void onStart() {

                }

                // First dismisses the progress dialog, which showProgress created right after
                // download() was called, then renders the file. The study record is created only
                // for joined course lessons. Errors from either step are logged, not shown.
                @Override
                public void onComplete() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        openFile(localFile.getAbsolutePath());

                        if (aliPlayer != null && joined && isFromCourse) {
                            aliPlayer.createStudent(lessonId);
                        }
                    } catch (Exception e) {
                        Logger.log(e.getMessage());
                    }

                    Logger.log("onProgress  onFinishDownload  progress==" + downloadProgress);
                }

                @Override
                public void onError(String error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Logger.log("errorInfo==" + error);
                    ToastUtils.show(FileOpenWebActivity.this, getString(R.string.load_failure));
                }

                @Override
                public void onProgress(int progress) {
                    downloadProgress = progress;
                    // The dialog is a view, so updates go through runOnUiThread. Each update
                    // re-reads downloadProgress, so a later value may already have replaced the
                    // one that triggered it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgress(downloadProgress, getString(R.string.download_percentage) + "：" + downloadProgress + "%");
                        }
                    });

                    Logger.log("onProgress  progress==" + progress);
                }
            });
            // The default is the code preview path. Document-id launches switch to the id preview
            // path, and web launches without a code download fileUrl directly.
            String downloadUrl = "https://hr.training.example" + WebHelper.getServicePath() + "/docconverter/pdf/preview/" + this.fileCode;

            if (isFileId) {
                downloadUrl = "https://hr.training.example" + WebHelper.getServicePath() + "/docconverter/doc/minio/pdf/preview/" + fileIdUrl;
            } else if (isFromWeb && !isCode) {
                downloadUrl = fileUrl;
            }


            Logger.log("downLoadFileUrl==" + downloadUrl);
            // The dialog is shown only after download() starts; this call also creates the dialog
            // that the callbacks above dismiss.
            downloader.download(downloadUrl, localPath, isFileId);
            try {
                showProgress(0, getString(R.string.loading));
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Only the back button is bound. Leaving goes through the overridden finish, which may report
     * study state first.
     */
    @OnClick({R.id.native_title_bar_back})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.native_title_bar_back) {//返回
            finish();


        }
    }

    private void showProgress(int progress, String progressText) {
        // The dialog is built once with its style and then reused, so later calls only update the
        // bar and text.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog.Builder(currentContext).setCancelable(true).setStyle(0).setWindowColor(ResourcesCompat.getColor(getResources(), R.color.mn_colorDialogWindowBg, null)).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.drak, null)).setProgressBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.text_color_gray_pb, null)).setProgressColor(ResourcesCompat.getColor(getResources(), R.color.drak, null)).setStrokeWidth(2.0F).setCornerRadius(10.0F).setStrokeColor(Color.GRAY).setTextColor(ResourcesCompat.getColor(getResources(), R.color.common_white, null)).setProgressWidth(4).setProgressCornerRadius(4).setProgressMargin(0).setPadding(5).build();
        }
        progressDialog.setProgress(progress, progressText, false);
    }

    /**
     * The local path is passed as the query string of the bundled index.html page. initWebView
     * runs first, so JavaScript, file access and the bridge are in place before the page loads.
     */
    private void openFile(String filePath) {
        initWebView();
        Logger.log("openFile   path==" + filePath);
        mWebActivityWebview.loadUrl("file:///android_asset/index.html?" + filePath);

    }

    /**
     * status true records a finish (learningState 2 and endTime) unless studyStatus is already 2.
     * status false records a start (learningState 1 and startTime) only when studyStatus is 0 or
     * empty. Both need isFromCourse, and the presenter is told only for joined lessons.
     * reportStudyState sends the stored values later.
     */
    private void initNetData(boolean status) {
        if (status) {
            if (isFromCourse && !TextUtils.equals("2", studyStatus)) {
                learningState = "2";
                endTime = DateUtils.getSysetemCurrentTime("yyyy-MM-dd HH:mm:ss");
                if (aliPlayer != null && joined) {
                    aliPlayer.updateProcess(lessonId, status);
                }
            }
        } else {
            if (isFromCourse && (TextUtils.equals("0", studyStatus) || TextUtils.isEmpty(studyStatus))) {
                learningState = "1";
                startTime = DateUtils.getSysetemCurrentTime("yyyy-MM-dd HH:mm:ss");
                if (aliPlayer != null && joined) {
                    aliPlayer.updateProcess(lessonId, status);
                }
            }
        }
    }

    /**
     * Listeners and settings are applied again each time a file opens. LoadingDialog is closed
     * when loading reaches 100 percent. The bridge is exposed to page scripts under the name
     * GalrenexAndroidJs.
     */
    private void initWebView() {
        mWebActivityWebview.setOnCustomScroolChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) ->
                onWebViewScrolled(scrollX, scrollY, oldScrollX, oldScrollY));

        //设置 WebChromeClient
        mWebActivityWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    LoadingDialog.dismiss();
                }
            }
        });
        //获取WebView的配置
        WebSettings settings = mWebActivityWebview.getSettings();
        //设置支持js代码
        settings.setJavaScriptEnabled(true);
        //允许访问文件
        settings.setAllowFileAccess(true);
        //支持访问文件中的图片及JS脚本文件
        settings.setAllowFileAccessFromFileURLs(true);
        //允许文件URL访问任意来源
        settings.setAllowUniversalAccessFromFileURLs(true);
        mWebActivityWebview.addJavascriptInterface(new JsBridge(), "GalrenexAndroidJs");

    }

    /**
     * Content height is scaled to screen pixels before it is compared with the visible bottom
     * edge. Example: content 2000 at scale 1.5 gives 3000; a view 1200 high scrolled to 1795
     * reaches 2995. The gap of 5 is under 10, so the lesson is marked finished. This runs on every
     * scroll event near the bottom.
     */
    private void onWebViewScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        try {
            float webViewContentHeight = mWebActivityWebview.getContentHeight() * mWebActivityWebview.getScale();//网页内容的高度
            float webViewCurrentHeight = (mWebActivityWebview.getHeight() + mWebActivityWebview.getScrollY());//当前webview的高度
            Logger.log("webViewContentHeight  webViewContentHeight==" + webViewContentHeight + "   webViewCurrentHeight==" + webViewCurrentHeight);
            if (webViewContentHeight - webViewCurrentHeight < 10) {
                initNetData(true);
                Logger.log("webViewContentHeight initNetData  setOnCustomScroolChangeListener WebView滑动到了底端");
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }
    public class JsBridge {
        /**
         * 响应js的调用
         */
        @JavascriptInterface
        public void setPDFPagerNumber(int pageNumber) {
            // Slides get a wider threshold. Example: a .pptx on page 3 gives 3 <= 3, which is true
            // and records a finish. A PDF on page 2 gives 2 <= 1, which is false and records a
            // start. fileName stays empty for web launches, so they use the threshold of 1.
            boolean isPpt;
            if (fileName.endsWith("pptx") || fileName.endsWith("ppt")) {
                isPpt = true;
            } else {
                isPpt = false;
            }

            initNetData(pageNumber <= (isPpt ? 3 : 1));

            Logger.log("webViewContentHeight   pageNum:" + pageNumber);
        }
    }

    /**
     * The dialog is created on first request and reused. Both buttons dismiss it, and only the
     * positive one joins the course.
     */
    private void showTryDialog() {
        if (tryDialog == null) {
            tryDialog = new ConfirmDialog(this, false);
            tryDialog.setMessage(getString(R.string.try_desc));
            tryDialog.setPositiveButton(getString(R.string.join_study), () -> onJoinConfirm());
            tryDialog.setNegativeButton(getString(R.string.do_not_join), () -> onJoinCancel());
        }
        tryDialog.show();
    }

    private void onJoinConfirm() {
        joinCourse();
        tryDialog.dismiss();
    }

    private void onJoinCancel() {
        tryDialog.dismiss();
    }

    /**
     * The loading dialog stays up until the join success or failure event reaches onEventReceived.
     */
    private void joinCourse() {
        LoadingDialog.show(this, "");
        reportStudyState();
        // 通知加入课程
        EventBus.getDefault().post(new EventCenter(22051201));

    }

    /**
     * Sends whatever learningState and times initNetData has stored so far. lessonId is sent as a
     * string.
     */
    private void reportStudyState() {
        // 上报学习状态
        EventCenter eventCenter = new EventCenter(22051101);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("learningState", learningState);
        hashMap.put("lessonId", String.valueOf(lessonId));
        hashMap.put("startTime", startTime);
        hashMap.put("endTime", endTime);
        eventCenter.setData(hashMap);
        EventBus.getDefault().post(eventCenter);
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        switch (event.getEventCode()) {
            // 加入课程成功
            case 22051202:
                joined = true;
                LoadingDialog.dismiss();
                ToastUtils.show(FileOpenWebActivity.this, getString(R.string.succeed));
                break;

            // 加入课程失败
            case 22051203:
                LoadingDialog.dismiss();
                // A missing map or a non-string value throws inside the try, is logged and leaves
                // message empty, so no toast appears.
                HashMap<String, Object> hashMap = event.getData();
                String message = "";
                try {
                    message = (String) hashMap.get("error");
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(this, message);
                }
                break;
            // 显示试学提示框
            case 22051302:
                showTryDialog();
                break;
        }
    }

    @Override
    public void onLessonListLoaded(LessonListBean data) {

    }

    @Override
    public void onSaveEvent(List<SaveType> events) {

    }

    @Override
    public void onUpdateEvent(List<UpdateType> events) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Presenter messages are only logged, and only while a presenter exists.
     */
    @Override
    public void onInfoMessage(String msg) {
        if (aliPlayer != null) {
            Logger.log(msg);
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onErrorMessage(String msg) {
        if (aliPlayer != null) {
            Logger.log(msg);
        }
    }

    /**
     * These two handlers only post event codes, and do nothing for document-id launches, which
     * have no presenter.
     */
    @Override
    public void onRefreshRequested(boolean isMarked) {
        if (aliPlayer != null) {
            EventBus.getDefault().post(new EventCenter(112601));
        }
    }

    @Override
    public void onRequestFailed(String msg) {

    }

    @Override
    public void onCommentClick() {
        if (aliPlayer != null) {
            EventBus.getDefault().post(new EventCenter(120301));
        }
    }

    /**
     * This pairs with attachView in initViews and is skipped for document-id launches, where no
     * presenter was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aliPlayer != null) {
            aliPlayer.detachView();
        }
    }

    /**
     * Course lessons not yet joined report their study state on leaving. The WebView is destroyed
     * after super.finish, whether the user leaves by the back button or another call to finish.
     */
    @Override
    public void finish() {
        if (isFromCourse && !joined) {
            reportStudyState();
        }
        super.finish();
        WebHelper.destroyWebView(mWebActivityWebview);

    }
}
