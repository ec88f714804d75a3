/*
 * Shows one message from its Intent extras, marks it read on open and, when the message row is
 * tapped, routes by msgSubtype to a course screen, a training screen, or an exam or questionnaire
 * page. newIntent packs the extras; initViews reads them, creates MessageDetailPresenter and, for
 * an unread message, asks it to clear the count. Course and activity lookups go through the
 * presenter, which answers via onCourseDetail, onActivityDetail, showError or showCourseError.
 * Each of these callbacks dismisses the LoadingDialog shown before the call. The params extra is a
 * JSON string whose businessId picks the course, the training or the activity.
 */
package com.galrenex.system.training.ui.message.detail;

import titlebar.TitleBarHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.time.DateTextFormatter;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.cysator.riverchief.framework.bean.MessageContentBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.coursedetail.CourseDetailNotJionActivity;
import com.galrenex.system.training.ui.web.TrainingWebActivity;

import messagedetail.MessageDetailView;

import java.util.HashMap;
import java.util.List;

import util.ClickUtils;
import util.Logger;

import org.greenrobot.eventbus.EventBus;

import json.JsonParser;

import widget.LoadingDialog;
import widget.ToastUtils;

public class MessageDetailActivity extends BaseActivity implements MessageDetailView {

    @BindView(R.id.message_detail_creat_time)
    TextView mMessageDetailCreatTime;
    @BindView(R.id.message_detail_name)
    TextView mMessageDetailName;
    @BindView(R.id.message_detail_content)
    TextView mMessageDetailContent;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.title_parent)
    LinearLayout mTitleParent;
    @BindView(R.id.native_title_rigth_tv)
    TextView mNativeTitleRigthTv;
    @BindView(R.id.item_message_list_type)
    TextView mItemMessageListType;
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.item_message_parent)
    LinearLayout mParent;
    @BindView(R.id.message_detail_arrow)
    ImageView mMessageDetailArrow;
    /**
     * Set once in initViews, so dispatchSubtype takes the same branch on every tap.
     */
    private String msgSubtype;
    private MessageDetailPresenter presenter;
    private String params;
    private String msgId;
    /**
     * Defaults to false, so a missing extra counts as unread and triggers clearMsgCount.
     */
    private boolean readed = false;
    /**
     * Only the class subtypes set this, to "2" or "0"; the training subtype passes it on as the
     * initial empty string.
     */
    private String messageType = "";
    /**
     * Only trainingTest sets this, and openExamOrQuestionnaire reads it once the activity detail
     * comes back.
     */
    private boolean isExamMessage = false;// 是否是考试任务消息
    /**
     * Stored by loadBusinessDetail and later passed to TrainingWebActivity along with the exam or
     * questionnaire id; it stays 0 if params has no businessId.
     */
    private int businessId = 0;

    /**
     * Parses params as JSON, e.g. {"businessId":"42"} stores 42 and requests the activity detail,
     * which comes back in onActivityDetail. Missing params or a missing businessId does nothing. A
     * parse failure, including a non-numeric businessId, is only logged, with no toast, unlike
     * openCourseOrTraining.
     */
    private void loadBusinessDetail() {
        try {
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = JsonParser.parseObject(params);
                String busniessIdStr = jsonObject.getString("businessId");
                if (!TextUtils.isEmpty(busniessIdStr)) {
                    businessId = Integer.parseInt(busniessIdStr);
                    if (presenter != null) {
                        LoadingDialog.show(MessageDetailActivity.this);
                        presenter.getActivityDetail(businessId);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Every value is a string extra except readed; initViews reads them back by the same keys, so
     * renaming a key means changing both places.
     */
    public static Intent newIntent(Activity activity, String msgId, String msgType
            , String msgSubtype, String params, String createTime
            , String title, String content, boolean readed) {

        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("msgType", msgType);
        intent.putExtra("msgSubtype", msgSubtype);
        intent.putExtra("params", params);
        intent.putExtra("createTime", createTime);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("msgId", msgId);
        intent.putExtra("readed", readed);
        return intent;
    }

    private void dispatchSubtype() {
        // A null subtype makes the tap do nothing; an unknown one shows the please_to_pc toast.
        if (msgSubtype != null) {
            switch (msgSubtype) {
                case "classPlan":
                case "classPlanRemind":
                    // The messageType set here goes to getCourseBaseInfo and later to the course
                    // screens opened in onCourseDetail.
                    messageType = "2";
                    openCourseOrTraining(true);
                    break;
                case "classOnTheNew":
                    messageType = "0";
                    openCourseOrTraining(true);
                    break;
                case "trainingOnTheNew":
                    openCourseOrTraining(false);
                    break;
                case "trainingTest":
                    // Falling through is what makes trainingTest load the activity detail; with a
                    // break here the exam flag would be set and nothing would load.
                    isExamMessage = true;
                    // 穿透到下一分支加载详情
                case "trainingQuestionnaireReminder":
                    loadBusinessDetail();
                    break;
                default:
                    ToastUtils.show(MessageDetailActivity.this, getString(R.string.please_to_pc));
                    break;
            }
        }
    }

    /**
     * Course messages ask the presenter for course info first, while training messages open
     * CourseDetailActivity directly with 0 and the id. Any success returns early; missing params,
     * a missing businessId or a parse error ends at the please_to_pc toast. Example: classOnTheNew
     * with {"businessId":"42"} calls getCourseBaseInfo(42, "0").
     */
    private void openCourseOrTraining(boolean isCourse) {
        try {
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = JsonParser.parseObject(params);
                // name is used only on the training path; the course path takes its name from the
                // fetched course data.
                String name = isCourse ? jsonObject.getString("courseName") : jsonObject.getString("trainingName");
                String busniessIdStr = jsonObject.getString("businessId");
                if (!TextUtils.isEmpty(busniessIdStr)) {
                    int id = Integer.parseInt(busniessIdStr);
                    if (isCourse) {
                        if (presenter != null) {
                            LoadingDialog.show(MessageDetailActivity.this);
                            presenter.getCourseBaseInfo(id, messageType);
                        }
                    } else {
                        startActivity(CourseDetailActivity.newCourseIntent(MessageDetailActivity.this, name
                                , 0, messageType, id));
                    }
                    return;
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        ToastUtils.show(MessageDetailActivity.this, getString(R.string.please_to_pc));
    }

    private void openExamOrQuestionnaire(ActivityBean activityDetailBean) {
        ActivityBean.DataBean bean = activityDetailBean.getData();
        // A response without data ends the flow with no message, since onActivityDetail has
        // already dismissed the dialog.
        if (null == bean) {
            return;
        }
        // The four outcomes differ in the id and two flags passed to TrainingWebActivity. The
        // second argument is true for exams and false for questionnaires, and the third is true
        // for the need_ types and false for the see_ types. Any other type or a null id opens
        // nothing.
        if (isExamMessage) {
            String examType = bean.getExamType();
            if (TextUtils.equals("need_exam", examType)) {// 需要参加考试
                Integer examPaperId = bean.getExamPaperId();
                if (null != examPaperId) {
                    startActivity(TrainingWebActivity.newIntent(this, false
                            , true, true, examPaperId, businessId, false));
                }
            } else if (TextUtils.equals("see_exam", examType)) {// 展示考试结果
                Integer examPaperAnswerId = bean.getExamPaperAnswerId();
                if (null != examPaperAnswerId) {
                    startActivity(TrainingWebActivity.newIntent(this, false
                            , true, false, examPaperAnswerId, businessId, false));
                }
            }
        } else {
            String questionnaireType = bean.getQuestionnaireType();
            if (TextUtils.equals("need_questionnaire", questionnaireType)) {// 需要做问卷
                Integer questionnaireId = bean.getQuestionnaireId();
                if (null != questionnaireId) {
                    startActivity(TrainingWebActivity.newIntent(this, false
                            , false, true, questionnaireId, businessId, false));
                }
            } else if (TextUtils.equals("see_questionnaire", questionnaireType)) {// 展示问卷
                Integer questionnaireAnswerId = bean.getQuestionnaireAnswerId();
                if (null != questionnaireAnswerId) {
                    startActivity(TrainingWebActivity.newIntent(this, false
                            , false, false, questionnaireAnswerId, businessId, false));
                }
            }
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateType) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {

    }

    @Override
    public void showError(String errorMessage) {
        if (presenter == null) {
            return;
        }
        // Dismisses the dialog shown before whichever presenter call failed, then shows the error
        // text in a toast.
        LoadingDialog.dismiss();
        Logger.log(errorMessage);
        ToastUtils.show(this, errorMessage);
    }

    @Override
    public void onCourseDetail(CoureseDetailBean coureseDetailBean) {
        if (presenter == null) {
            return;
        }
        LoadingDialog.dismiss();
        CoureseDetailBean.DataBean dataBean = coureseDetailBean.getData();
        if (dataBean != null) {
            // An addStatus of "1" opens CourseDetailActivity with 1, and any other value, or null,
            // opens CourseDetailNotJionActivity. Both use the id from the course data, not the
            // businessId from params.
            if (TextUtils.equals("1", dataBean.getAddStatus())) {
                startActivity(CourseDetailActivity.newCourseIntent(MessageDetailActivity.this, dataBean.getCourseName()
                        , 1, messageType, Integer.parseInt(dataBean.getId())));
            } else {
                startActivity(CourseDetailNotJionActivity.getStartIntent(MessageDetailActivity.this
                        , dataBean.getCourseName(), false, messageType, Integer.parseInt(dataBean.getId())));
            }
        }
    }

    @Override
    public void showCourseError(String errorMessage) {
        if (presenter == null) {
            return;
        }
        LoadingDialog.dismiss();
        Logger.log(errorMessage);
        ToastUtils.show(this, errorMessage);
    }

    @Override
    public void onMessageContent(MessageContentBean.DataBean messageContent) {
        if (presenter == null) {
            return;
        }
        LoadingDialog.dismiss();
        // This local map hides the params field and carries only msgType.
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgType", messageContent.getMsgType());
        // MessageCenterActivity reloads its categories on code 111701; the event is posted to
        // EventBus.getDefault() directly.
        EventCenter eventCenter = new EventCenter(111701, params);
        EventBus.getDefault().post(eventCenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void finish() {
        super.finish();
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onActivityDetail(ActivityBean activityDetailBean) {
        if (presenter == null) {
            return;
        }
        LoadingDialog.dismiss();
        openExamOrQuestionnaire(activityDetailBean);
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        // With no Intent, every extra is skipped and the fields keep their defaults.
        Intent intent = getIntent();
        if (intent != null) {
            String msgType = intent.getStringExtra("msgType");
            mNativeTitleBarText.setText(msgType);
            mItemMessageListType.setText(msgType);
            msgSubtype = intent.getStringExtra("msgSubtype");
            params = intent.getStringExtra("params");
            String creatTime = intent.getStringExtra("createTime");
            Logger.log("createTime==" + creatTime);
            DateTextFormatter.getInstance().formatTime(creatTime, mMessageDetailCreatTime);
            mMessageDetailName.setText(intent.getStringExtra("title"));
            mMessageDetailContent.setText(intent.getStringExtra("content"));
            msgId = intent.getStringExtra("msgId");
            readed = intent.getBooleanExtra("readed", false);
        }
        // Created only after msgId and readed are read, because the unread check just below uses
        // them.
        presenter = new MessageDetailPresenter(mDataManager, mEventBus);
        presenter.attachView(this);
        if (!readed) {
            LoadingDialog.show(MessageDetailActivity.this, getString(R.string.loading));
            presenter.clearMsgCount(msgId);
        }
        // testMarked has no case in dispatchSubtype, so the row is made non-clickable and its
        // arrow is hidden.
        if (TextUtils.equals("testMarked", msgSubtype)) {// 考试批阅消息
            mParent.setClickable(false);
            mMessageDetailArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMarkedRead(String msgId) {
        if (presenter == null) {
            return;
        }
        LoadingDialog.dismiss();
    }

    @Override
    protected boolean usesEventBus() {
        // Returns false, where MessageCenterActivity returns true; this screen only posts event
        // 111701 and handles no events.
        return false;
    }

    @Override
    public void onReload() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @OnClick({R.id.native_title_bar_back, R.id.item_message_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.native_title_bar_back:
                finish();
                break;
            case R.id.item_message_parent:
                // Rapid repeat taps are dropped, so one tap starts one lookup and one
                // LoadingDialog.
                if (!ClickUtils.isValidClick()) {
                    return;
                }
                dispatchSubtype();
                break;
            default:
                break;
        }
    }
}
