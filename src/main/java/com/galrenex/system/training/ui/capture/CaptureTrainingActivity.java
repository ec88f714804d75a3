/*
 * Scans a QR code from the camera or from an image picked in the album, then either hands the raw
 * text back or acts on it. When the screen is started with the isFromWeb extra, any non-blank text
 * is returned to the caller through finish under mResultString. Otherwise handleScanContent parses
 * the text as JSON and opens a company join page or a course detail screen, or sends a presenter
 * request for test-paper and apply codes. Those requests set awaitingAnswer and store bizId and
 * bizTypeFlag, which the presenter callbacks read to choose the web page to open after closing the
 * scanner. Album images are decoded on a background thread and fed back through onResultCallback
 * on the UI thread.
 */
package com.galrenex.system.training.ui.capture;

import util.BrowserHelper;
import titlebar.TitleBarHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.FrameApplication;
import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.LessonStudyStatusBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.king.zxing.CaptureActivity;
import com.king.zxing.camera.FrontLightMode;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.codeQR.companyInfor.CompanyInforActivity;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.web.TrainingWebActivity;

import java.util.List;
import java.util.Set;

import component.ExamComponent;

import common.CacheConstants;
import util.ClickUtils;
import common.EventBus;
import util.Logger;
import common.PhotoPathUtils;

import json.JsonParser;
import permission.PermissionHelper;
import qrdecode.QrDecoder;
import qrimage.ImageCodeReader;
import statusbar.StatusBarHelper;
import widget.LoadingDialog;
import widget.ToastUtils;

import app.core.RemoteDataSource;

import detailview.CourseDetailView;

public class CaptureTrainingActivity extends CaptureActivity implements View.OnClickListener, CourseDetailView {
    /**
     * Written on the background decoding thread and read on the UI thread in showParseResult.
     */
    private String resultText;
    private FrameApplication frameApplication;
    protected RemoteDataSource examPresenterModule;
    protected EventBus examRepository;
    /**
     * Created on the first presenter request only; the callbacks act only when it is non-null,
     * that is, after this screen has made a request.
     */
    private CourseDetailPresenter capturePresenter;
    /**
     * Taken from the scanned JSON's bizId and type keys and read later by the presenter callbacks
     * to build the next screen.
     */
    private String bizId;
    private String bizTypeFlag;
    /**
     * Read from the launching intent in onCreate; it decides between returning raw text and
     * handling the content here.
     */
    private Boolean isFromWeb = false;
    /**
     * True once a presenter request has been made; the screen then closes when the answer arrives.
     */
    private boolean awaitingAnswer = false;
    /**
     * Returned to a web caller by finish; it stays empty until a non-blank scan arrives.
     */
    private String resultString = "";

    // 考试/问卷异常提示
    private void showNotAllowedTip(String signInStatus, String status, boolean isExam) {
        // Signed in with status PUBLISHED shows the not-started tip, signed in with any other
        // status shows nothing, and not signed in shows the not-signed-in tip; isExam chooses the
        // exam or questionnaire text.
        if (TextUtils.equals("already_signIn", signInStatus)) {
            if (TextUtils.equals("PUBLISHED", status)) {
                ToastUtils.show(this, getString(isExam ? R.string.activity_nostar_cant_exam : R.string.activity_nostar_cant_question));
            }
        } else {
            ToastUtils.show(this, getString(isExam ? R.string.activity_nossign_cant_exam : R.string.activity_nossign_cant_question));
        }
    }

    private void runInBackground(Runnable runnable) {
        // Each call starts a new plain thread; there is no pool or cancellation.
        new Thread(runnable).start();
    }

    private void openAlbum() {
        // The album opens only if the permission callback reports it was granted; a refusal shows
        // nothing.
        PermissionHelper.requestPermission(this, false, granted -> openAlbumIfGranted(granted));
    }

    private int parseIntSafe(String value) {
        // Any parse failure gives 0; for example, "12" gives 12, while "12a" or null gives 0.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private void initCapturePresenter() {
        capturePresenter = new CourseDetailPresenter(examPresenterModule, examRepository);
        // The view must be attached before any request, so that the answer reaches this activity's
        // callbacks.
        capturePresenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture_training;
    }

    @Override
    public void finish() {
        // For a web caller, finish always sets RESULT_OK, so leaving with the back button returns
        // an empty mResultString rather than a cancel result.
        if (isFromWeb) {
            Intent intent = new Intent();
            intent.putExtra("mResultString", resultString);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick-file request with data is decoded; any other result is ignored.
        if (resultCode == RESULT_OK && data != null && requestCode == CacheConstants.REQUEST_PICK_FILE) {
            parseAlbumPhoto(data);
        }
    }

    private void openAlbumIfGranted(boolean granted) {
        if (granted) BrowserHelper.openAlbum(this);
    }

    private void parseAlbumPhoto(Intent data) {
        String path = PhotoPathUtils.getPath(this, data);
        Logger.debug("parsePhoto", "path:" + path);
        // An empty path returns without a toast or a result, and the scanner stays open.
        if (TextUtils.isEmpty(path)) return;
        runInBackground(() -> parsePhotoInBackground(path));
    }

    /**
     * Runs on a background thread. QR decoding is tried first; when it fails or returns empty
     * text, ImageCodeReader gets the same file. The result is handed to the UI thread, since onResultCallback
     * shows toasts and finishes the activity.
     */
    private void parsePhotoInBackground(String path) {
        // decodeQrCode gives "" on any exception, so the isEmpty check below also covers a failed
        // decode.
        resultText = decodeQrCode(path);
        if (TextUtils.isEmpty(resultText)) {
            resultText = ImageCodeReader.decode(path);
        }
        runOnUiThread(this::showParseResult);
    }

    private void showParseResult() {
        Logger.debug("parsePhoto", "result:" + resultText);
        onResultCallback(resultText);
    }

    private void handleScanResult(String content) {
        // A null result shows the not-recognized toast; any exception from handling the content,
        // such as a switch on a missing bizType, is caught and shows the same toast.
        if (content != null) {
            Logger.info(content);

            try {
                handleScanContent(content);
            } catch (Exception e) {
                Logger.info(e.getMessage());
                ToastUtils.show(CaptureTrainingActivity.this, getString(R.string.cannot_be_recognized));
            }
        } else {
            ToastUtils.show(CaptureTrainingActivity.this, getString(R.string.cannot_be_recognized));
        }
    }

    private void handleScanContent(String content) {
        // Text that starts with "http" is rejected here rather than parsed as JSON.
        if (content.startsWith("http")) {
            ToastUtils.show(CaptureTrainingActivity.this, getString(R.string.cannot_be_recognized));
            return;
        }

        JSONObject jsonObject = JsonParser.parseObject(content);
        // The face-to-face join code of the portal (SimultaneousQRCodeActivity) opens that company's join page.
        if (TextUtils.equals("KUAITE_APPLYJOINCOMPANY", jsonObject.getString("bizType"))) {
            startActivity(new Intent(this, CompanyInforActivity.class).putExtra("applyId", jsonObject.getString("bizId")));
            return;
        }
        Set<String> keys = jsonObject.keySet();
        // Only objects that have an "id" key are handled further; any other object shows the
        // not-recognized toast.
        if (jsonObject.size() > 0 && keys.contains("id")) {
            // id 课程id
            int id = jsonObject.getIntValue("id");
            bizId = jsonObject.getString("bizId");
            bizTypeFlag = jsonObject.getString("type");
            String bizType = jsonObject.getString("bizType");
            // Apply and sign-in codes open the course detail for id straight away; no request is
            // made, so awaitingAnswer stays false and the scanner closes.
            if (TextUtils.equals("apply", bizTypeFlag) || TextUtils.equals("signIn", bizTypeFlag)) {
                startActivity(CourseDetailActivity.newCourseIntent(this, "", 0, "", id));
                return;
            }
            // Test-paper codes fetch the study status, answered in showLessonStudyStatus. Apply
            // codes fetch the activity detail, answered in showActivityDetail. The presenter is
            // created on first use only.
            switch (bizType) {
                case "FROM_TRAINING_COURSE_TEST_PAPER":
                    // 考试
                    if (capturePresenter == null) {
                        initCapturePresenter();
                    }
                    LoadingDialog.show(this);
                    // The flag is set before the request, so that onResultCallback, which runs
                    // after this returns, leaves closing to the callback.
                    awaitingAnswer = true;
                    capturePresenter.getLessonStudyStatus(bizId);
                    break;
                case "FROM_TRAINING_APPLY":
                    if (capturePresenter == null) {
                        initCapturePresenter();
                    }
                    try {
                        // A missing or non-numeric bizId throws here, before the loading dialog or
                        // the flag, so no request is made and the scanner closes right away with a
                        // toast.
                        int bizIdInt = Integer.parseInt(bizId);
                        LoadingDialog.show(this);
                        awaitingAnswer = true;
                        capturePresenter.getActivityDetail(bizIdInt);
                    } catch (Exception e) {
                        ToastUtils.show(CaptureTrainingActivity.this, getString(R.string.cannot_be_recognized));
                        Logger.info(e.getMessage());
                    }
                    break;
                default:
                    ToastUtils.show(CaptureTrainingActivity.this, getString(R.string.cannot_be_recognized));
                    break;
            }
        } else {
            ToastUtils.show(CaptureTrainingActivity.this, getString(R.string.cannot_be_recognized));
        }
    }

    private String decodeQrCode(String path) {
        // Any exception from the decoder gives an empty string, so the caller falls back to
        // ImageCodeReader.
        try {
            QrDecoder qrDecoder = QrDecoder.getInstance();
            return qrDecoder.decode(path);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a FrameApplication, or this cast throws at start-up.
        frameApplication = (FrameApplication) getApplication();
        Intent intent = getIntent();
        if (intent != null) {
            isFromWeb = intent.getBooleanExtra("isFromWeb", false);
        }
        // Registered with the application here and removed in onDestroy.
        frameApplication.addActivity(this);
        ExamComponent appComponent = frameApplication.getAppComponent();
        // The presenter's dependencies are fetched now, so that initCapturePresenter can build it
        // later without the component.
        examPresenterModule = appComponent.getPresenterModule();
        examRepository = appComponent.getRepository();

        StatusBarHelper.with(this).statusBarColor(R.color.dark).init();
        ImageView ivBack = (ImageView) findViewById(R.id.capture_training_bar_back);
        TextView tvFolder = (TextView) findViewById(R.id.capture_training_folder);
        TitleBarHelper.setup((TextView) findViewById(R.id.capture_training_title_bar_guider), this);
        ivBack.setOnClickListener(this);
        tvFolder.setOnClickListener(this);
        // Camera scanner settings: vibrate instead of beep, read vertical and inverted-luminance
        // codes, switch the front light automatically between the 45 and 100 lux thresholds, and
        // stop after one result.
        getCaptureHelper()
                .playBeep(false)
                .vibrate(true)
                .supportVerticalCode(true)
                .frontLightMode(FrontLightMode.AUTO)
                .tooDarkLux(45f)
                .brightEnoughLux(100f)
                .continuousScan(false)
                .supportLuminanceInvert(true);
    }

    /**
     * Always returns true. For a web caller, empty or blank text is rejected with a toast and the
     * scanner stays open, while any other text is returned through finish. For other callers the
     * text is handled and the screen closes straight away, unless a presenter request was made, in
     * which case it closes when the answer arrives.
     */
    @Override
    public boolean onResultCallback(String result) {
        Logger.info("onResultCallback==" + result);
        if (isFromWeb) {
            // Text that is only whitespace counts as empty, so " " is rejected and the scanner
            // stays open.
            if (result == null || TextUtils.isEmpty(result.trim())) {
                ToastUtils.show(this, getString(R.string.scan_qr_code_correct_invoice));
            } else {
                resultString = result;
                finish();
                return true;
            }
        } else {
            handleScanResult(result);
            // awaitingAnswer was set by handleScanContent in this same call when a request was
            // made, and then the callback closes the screen.
            if (!awaitingAnswer) {
                finish();
            }
            return true;
        }
        return true;
    }

    @Override
    public void showError(String msg) {
        // Closes the scanner before the toast; the guard limits this to requests made by this
        // screen.
        if (capturePresenter != null) {
            LoadingDialog.dismiss();
            finish();
            ToastUtils.show(CaptureTrainingActivity.this, msg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_training_bar_back:
                finish();
                break;
            case R.id.capture_training_folder:
                // Opens the album only when ClickUtils.isValidClick() returns true.
                if (ClickUtils.isValidClick()) {
                    openAlbum();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showActivityDetail(ActivityBean activityBean) {
        // The scanner is closed first, then at most one web page is opened, chosen from
        // bizTypeFlag and the returned activity data.
        if (capturePresenter != null) {
            LoadingDialog.dismiss();
            finish();
            ActivityBean.DataBean data = activityBean.getData();
            String examType = data.getExamType();
            String questionnaireType = data.getQuestionnaireType();
            // A null flag is mapped to "" because a switch on a null String throws; it then falls
            // to the default toast.
            switch (bizTypeFlag == null ? "" : bizTypeFlag) {
                case "exam":
                    if (TextUtils.equals("need_exam", examType)) {
                        Integer examPaperId = data.getExamPaperId();
                        // need_exam opens with the paper id and the third flag true, and see_exam
                        // uses the answer id with it false; a null id opens nothing and shows no
                        // toast.
                        if (examPaperId != null && bizId != null) {
                            // bizId already parsed as a number before this request was made, so
                            // parseIntSafe yields its value; for example, "15" gives 15.
                            startActivity(TrainingWebActivity.newIntent(CaptureTrainingActivity.this, false, true, true, examPaperId, parseIntSafe(bizId), false));
                        }
                    } else if (TextUtils.equals("see_exam", examType)) {
                        Integer examPaperAnswerId = data.getExamPaperAnswerId();
                        if (examPaperAnswerId != null && bizId != null) {
                            startActivity(TrainingWebActivity.newIntent(CaptureTrainingActivity.this, false, true, false, examPaperAnswerId, parseIntSafe(bizId), false));
                        }
                    } else {
                        showNotAllowedTip(data.getSignInStatus(), data.getStatus(), true);
                    }
                    break;

                case "quest":
                    if (TextUtils.equals("need_questionnaire", questionnaireType)) {
                        Integer questionnaireId = data.getQuestionnaireId();
                        if (questionnaireId != null && bizId != null) {
                            // The questionnaire branch mirrors the exam one, with the second flag
                            // false instead of true.
                            startActivity(TrainingWebActivity.newIntent(CaptureTrainingActivity.this, false, false, true, questionnaireId, parseIntSafe(bizId), false));
                        }
                    } else if (TextUtils.equals("see_questionnaire", questionnaireType)) {
                        Integer questionnaireAnswerId = data.getQuestionnaireAnswerId();
                        if (questionnaireAnswerId != null && bizId != null) {
                            startActivity(TrainingWebActivity.newIntent(CaptureTrainingActivity.this, false, false, false, questionnaireAnswerId, parseIntSafe(bizId), false));
                        }
                    } else {
                        showNotAllowedTip(data.getSignInStatus(), data.getStatus(), false);
                    }
                    break;

                default:
                    ToastUtils.show(CaptureTrainingActivity.this, getString(R.string.cannot_be_recognized));
                    break;
            }
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void showLessonStudyStatusError(String msg) {
        // Same closing path as showError: dismiss the dialog, close the scanner, then show the
        // message.
        if (capturePresenter != null) {
            LoadingDialog.dismiss();
            finish();
            ToastUtils.show(CaptureTrainingActivity.this, msg);
        }
    }

    @Override
    public void showLessonStudyStatus(LessonStudyStatusBean.DataBean bean) {
        if (capturePresenter != null) {
            LoadingDialog.dismiss();
            finish();
            boolean addStatus = bean.isAddStatus();
            // An exam needs addStatus true, or the join-study-first tip is shown, while an
            // exercise opens without that check.
            if (TextUtils.equals("exam", bizTypeFlag)) {
                // 考试
                if (addStatus) {
                    boolean completeStatus = bean.isCompleteStatus();
                    String examExerciseId = bean.getExamExerciseId();
                    String id = bean.getId();
                    if (examExerciseId == null || id == null) {
                        return;
                    }
                    // The third flag is the opposite of completeStatus, so an unfinished exam is
                    // opened with it true.
                    boolean isAutoPush = !completeStatus;
                    try {
                        // The ids arrive as strings; a non-numeric one throws
                        // NumberFormatException, which is only logged, so nothing opens.
                        startActivity(TrainingWebActivity.newIntent(this, true, true, isAutoPush, Integer.parseInt(examExerciseId), Integer.parseInt(id), false));
                    } catch (Exception e) {
                        Logger.info(e.getMessage());
                    }
                } else {
                    ToastUtils.show(CaptureTrainingActivity.this, getString(R.string.please_join_study_first));
                }
            } else if (TextUtils.equals("exercise", bizTypeFlag)) {
                // 练习
                boolean completeStatus = bean.isCompleteStatus();
                String examExerciseId = bean.getExamExerciseId();
                String id = bean.getId();
                if (examExerciseId == null || id == null) {
                    return;
                }
                boolean isAutoPush = !completeStatus;
                try {
                    startActivity(TrainingWebActivity.newIntent(this, true, false, isAutoPush, Integer.parseInt(examExerciseId), Integer.parseInt(id), false));
                } catch (Exception e) {
                    Logger.info(e.getMessage());
                }
            } else {
                ToastUtils.show(CaptureTrainingActivity.this, getString(R.string.cannot_be_recognized));
            }

        }
    }

    @Override
    public void onDestroy() {
        // Removes this screen from the application's list and detaches the presenter if one was
        // created.
        super.onDestroy();
        if (frameApplication != null) {
            frameApplication.removeActivity(this);
        }
        if (capturePresenter != null) {
            capturePresenter.detachView();
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypes) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {

    }
}
