/*
 * Opens a course exam, exercise or questionnaire web page inside a WebView, choosing the page from
 * launch extras. The URL is built from the base address, the user's token type and access token,
 * the item ids and the language. The page reports submission through the JavaScript object
 * "trainingObj". The status string it sends decides whether the screen posts an event, shows a
 * toast, closes, waits for a progress update or goes to login. When a page reaches full progress,
 * an AliVideoPlayerPresenter is attached to this activity as its CourseView. That presenter
 * records course progress, and its onRefreshRequested callback can close the screen.
 */
package com.galrenex.system.training.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.FrameApplication;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.LessonListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.ScrollWebview;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerPresenter;

import java.util.List;

import common.UserManager;
import util.Logger;
import contract.CourseView;
import detail.DayDetailPresenter;
import org.greenrobot.eventbus.EventBus;
import statusbar.StatusBarHelper;
import widget.ToastUtils;

public class TrainingWebActivity extends BaseActivity implements CourseView
{
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.activity_trainingweb_progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.activity_trainingweb_web)
    ScrollWebview mWebView;
    /**
     * These flags are read from the launch intent in initViews and are read again later by the
     * progress callback and handleSubmit.
     */
    private boolean fromDetail = false;
    private boolean isCourse = false;
    private boolean isExam = false;
    private boolean isNeedFill = false;
    private int activityId = 0;
    /**
     * Created on the first page load to reach 100% and reused after that. Until then it is null,
     * and several callbacks below do nothing.
     */
    private AliVideoPlayerPresenter player;

    private String getLangParam() {
        // Language 1 gives "en" and any other value gives "cn", so a language of 1 yields
        // "&lang=en". The leading "&" lets the value be appended after other query parameters.
        String langCode = UserManager.getInstance().getLanguage() == 1
                ? "en"
                : "cn";
        return "&lang=" + langCode;
    }

    private String getTokenParam() {
        // Token type and access token are joined with no separator and no URL encoding.
        return UserManager.getInstance().getTokenType() + UserManager.getInstance().getAccessToken();
    }

    public static Intent newIntent( Activity context, boolean isCourse
            , boolean isExam, boolean isNeedFill, int id,int activityId, boolean fromDetail)
    {
        // The extra keys must match the ones initViews reads back; any key that is missing falls
        // back to false or 0 there.
        Intent intent = new Intent(context, TrainingWebActivity.class);
        intent.putExtra("isExam",isExam);
        intent.putExtra("isNeedFill",isNeedFill);
        intent.putExtra("id",id);
        intent.putExtra("activityId",activityId);
        intent.putExtra("fromDetail",fromDetail);
        intent.putExtra("isCourse",isCourse);

        return intent;
    }




    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_trainingweb;
    }

    @Override
    protected void initViews()
    {

        StatusBarHelper.with(this).statusBarColor(R.color.white).init();

        mNativeTitleBarBack.setVisibility(View.VISIBLE);

        Intent intent = getIntent();

        // All title and page setup happens inside this check, so without an intent the WebView
        // stays empty.
        if(null!=intent){

            isCourse = intent.getBooleanExtra("isCourse", false);
            isExam =  intent.getBooleanExtra("isExam", false);
            // Any exam shows the test title whether or not it is a course. A non-exam shows the
            // exercise title for courses and the questionnaire title otherwise.
            if(isCourse){

                if(isExam){
                    mNativeTitleBarText.setText(getString(R.string.test));
                }else{
                    mNativeTitleBarText.setText(getString(R.string.exercise));
                }
            }else{
                if(isExam){
                    mNativeTitleBarText.setText(getString(R.string.test));
                }else{
                    mNativeTitleBarText.setText(getString(R.string.questionnaires));
                }
            }

            isNeedFill = intent.getBooleanExtra("isNeedFill", false);
            // Defaults to 0 when the extra is absent, and that 0 is still sent in the URL.
            int id = intent.getIntExtra("id", 0);
            activityId = intent.getIntExtra("activityId", 0);
            fromDetail = intent.getBooleanExtra("fromDetail", false);

            String url = "";
            // Course pages send activityId as "lessonId", and other pages send it as "activityId".
            // For example, a course exam being filled with id 5, activityId 9 and language 1 gives
            // base + "/courseExamApp?token=<type><token>&id=5&lessonId=9&lang=en".
            if (isCourse) {
                if (isExam) {
                    if(isNeedFill) {
                        //考试
                        url = getBaseUrl() + "/courseExamApp?token=" + getTokenParam() + "&id=" + id + "&lessonId=" + activityId + getLangParam();
                    }else {
                        //考试结果
                        url = getBaseUrl() + "/courseExamDetails?token=" + getTokenParam() + "&id=" + id + "&lessonId=" + activityId + getLangParam();
                    }
                }else {
                    // The exercise URL carries no lesson or activity id and does not depend on
                    // isNeedFill.
                    url = getBaseUrl() + "/exercise?token=" + getTokenParam() + "&id=" + id + getLangParam();
                }
            }else {
                if (isExam) {
                    if(isNeedFill) {
                        //考试
                        url = getBaseUrl() + "/examEntrance?token=" + getTokenParam() + "&id=" + id + "&activityId=" + activityId + getLangParam();
                    }else{
                        //考试结果
                        url = getBaseUrl() + "/testAnswer?token=" + getTokenParam() + "&id=" + id + "&activityId=" + activityId + getLangParam();
                    }
                }else {
                    if(isNeedFill) {
                        //问卷
                        url = getBaseUrl() + "/appQuestionnaire?token=" + getTokenParam() + "&id=" + id + "&activityId=" + activityId + getLangParam();
                    }else{
                        //问卷 查看结果
                        url = getBaseUrl() + "/appQuestDetails?token=" + getTokenParam() + "&id=" + id + "&activityId=" + activityId + getLangParam();
                    }
                }
            }




            // the token is masked so it does not end up in the log
            String token = getTokenParam();
            Logger.log( "getActivityDetail  url==" + (TextUtils.isEmpty(token) ? url : url.replace(token, "***")));

            // The token is recomputed just above only for masking; the URL already holds it.
            loadWebPage(url);

        }

    }

    private void loadWebPage(String url)
    {
        WebSettings settings = mWebView.getSettings();
        //JS交互
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);

        // Together with the wide viewport, this scales the page to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works without on-screen zoom buttons.
        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(true);

        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许使用js打开窗口
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");

        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //支持插件
        settings.setPluginState(WebSettings.PluginState.ON);

        // The page calls trainingObj.fuctionSubmit(status), and that status is handled by
        // handleSubmit.
        mWebView.addJavascriptInterface(new JsSubmitBridge(), "trainingObj");

        // Scroll changes are forwarded to onScrollChanged, which has an empty body.
        mWebView.setOnCustomScroolChangeListener((l, t, oldl, oldt) ->
        {
            onScrollChanged(l, t, oldl, oldt);
        });

        mWebView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);


                // The bound views are set to null when bindings are cleared, so a callback
                // arriving later skips the progress bar.
                if (mProgressbar != null)
                {
                    mProgressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                // The bar is shown at each page start and hidden again in onPageFinished.
                if (mProgressbar != null)
                {
                    mProgressbar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Logger.debug("web", "shouldOverrideUrlLoading url=" + url);
                // Returning true stops the WebView from loading the new URL, so link navigation
                // only logs the address and the current page stays.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                super.onReceivedSslError(view, handler, error);
                // On any certificate error the load is aborted rather than continued.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                Logger.debug("web", "onReceivedError error=" + error);
                super.onReceivedError(view, request, error);
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView webView, int newProgress)
            {
                super.onProgressChanged(webView, newProgress);
                if (newProgress <= 100 && mProgressbar != null)
                {
                    mProgressbar.setProgress(newProgress);
                }
                // The player logic runs only when the WebView has a URL. A page may hit 100 more
                // than once, and each time attachView is called again on the same presenter.
                if(null!=webView&&null!=webView.getUrl()){

                    if (newProgress == 100) {
                        DayDetailPresenter.dismissLoading();

                        if(null==player){
                            player = new AliVideoPlayerPresenter(mDataManager, mEventBus);
                        }

                        player.attachView(TrainingWebActivity.this);

                        // Only a course exercise that is being filled and has a positive
                        // activityId records progress here, with the flag false. Submission later
                        // calls updateProcess with the flag true.
                        if(isCourse&&!isExam&&isNeedFill&&activityId>0){
                            player.updateProcess(activityId,false);
                        }
                        // Runs for every course page, including when activityId is 0 because the
                        // extra was missing.
                        if(isCourse){
                            player.createStudent(activityId);
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s)
            {
                super.onReceivedTitle(webView, s);
                Logger.debug("web", "title=" + s);
            }

        });
        // setMixedContentMode exists only from API 21, so it is guarded; from then on, HTTP
        // resources are allowed on the HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Loading starts only after both clients and the bridge are set, so the first page's
        // events reach them.
        mWebView.loadUrl(url);


    }

    private String getBaseUrl() {
        return "https://survey.example";
    }


    private static void onScrollChanged(int l, int t, int oldl, int oldt)
    {

    }



    /**
     * Returns false, and events from this screen are posted through EventBus.getDefault()
     * directly.
     */
    @Override
    protected boolean usesEventBus()
    {
        return false;
    }


    /**
     * The title text is bound to this handler too, but it falls to default and does nothing; only
     * the back button closes the screen.
     */
    @OnClick({R.id.native_title_bar_text, R.id.native_title_bar_back})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.native_title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    public class JsSubmitBridge
    {

        @JavascriptInterface
        public void fuctionSubmit(String result)
        {

            handleSubmit(result);

            Logger.log( "InJavaScriptInterface   fuctionSubmit:" + result);
        }
    }

    /**
     * Maps the page's status string to an action. "quest" and "exam" close the screen with a
     * success toast, first posting event 10401 only if opened from detail. "courseExam" posts
     * event 112601 and closes. "exercise" closes at once when only viewing. Both course statuses
     * do nothing unless the player exists and activityId > 0. "expired" goes to login, and any
     * other string is shown to the user as a toast.
     */
    private void handleSubmit(String status) {
        if (TextUtils.equals("quest", status) || TextUtils.equals("exam", status)) {



            if (fromDetail) {
                EventBus.getDefault().post(new EventCenter(10401));
            }
            ToastUtils.show(this, getString(R.string.add_successful));
            finish();
        } else if (TextUtils.equals("courseExam", status) || TextUtils.equals("exercise", status)) {
            if(null!=player&&activityId>0){
                if(TextUtils.equals("exercise", status)){
                    if(isNeedFill){
                        // For an exercise being filled, the page closes only after
                        // onRefreshRequested(true).
                        player.updateProcess(activityId,true);
                    }else{
                        ToastUtils.show(this, getString(R.string.add_successful));
                        finish();
                    }

                }else{
                    EventBus.getDefault().post(new EventCenter(112601));
                    ToastUtils.show(this, getString(R.string.add_successful));
                    finish();
                }
            }
        } else if (TextUtils.equals("expired", status)) {
            redirectToLogin();
        } else {
            ToastUtils.show(this, status);
        }
    }

    /**
     * 登陆过期,判断是否退出过程中,没有退出再启动退出
     */
    private void redirectToLogin() {
        // The application's exiting flag stops more than one expired status, or more than one
        // screen, from launching login again.
        FrameApplication application = (FrameApplication) getApplication();
        if (!application.isExiting()) {
            // Closes every other activity, then clears the task through the flags below, leaving
            // only the login screen. If the context is null, nothing else happens and the flag
            // stays false.
            application.finishActivitiesExcept(this);
            Context context = FrameApplication.getContext();
            if (context != null) {
                // Set before the login activity starts, so a repeated "expired" call during the
                // switch finds isExiting true and returns.
                application.setExiting(true);
                Intent intent = new Intent();
                intent.setAction("jump.action.engedi.portal.login");
                intent.putExtra("islogin", true);
                intent.putExtra("isInvalid", true);
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                        .FLAG_ACTIVITY_CLEAR_TASK);

                UserManager.getInstance().setLoggedIn(false);

                context.startActivity(intent);
                finish();
                Logger.log("isSucceed   startActivity==login");
            }
        }
    }

    @Override
    public void onCommentClick() {
        // Posts event 120301 only after the player has been created by a full page load.
        if(null!=player){
            EventBus.getDefault().post(new EventCenter(120301));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is null if no page reached 100%, in which case there is nothing to detach.
        if(null!=player){

            player.detachView();
        }
    }

    @Override
    public void onInfoMessage(String message) {
        // Messages are logged only once the player exists.
        if(null!=player){
            Logger.log(message);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> list) {

    }

    @Override
    public void onLessonListLoaded(LessonListBean list) {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> list) {

    }

    @Override
    public void onErrorMessage(String msg) {
        if(null!=player){
            Logger.log(msg);
        }
    }

    @Override
    public void onRefreshRequested(boolean type) {
        // Event 112601 is posted for either value of type, but the screen closes with a success
        // toast only when type is true.
        if(null!=player){
            EventBus.getDefault().post(new EventCenter(112601));
            if(type){
                ToastUtils.show(this, getString(R.string.add_successful));
                finish();
            }

        }
    }

    @Override
    public void onRequestFailed(String message) {

    }
}
