/*
 * Plays one lesson video of a course and lists the course's lessons beneath it. initViews reads
 * the extras that getStartIntent writes, builds the presenter, asks it for the lesson list and
 * calls playVideo at once, without waiting for the list. mVideoUrl holds a JSON object that maps
 * definition codes to stream URLs. playVideo turns that object into a track list and a start URL
 * for the player view. Tapping a lesson of type "0" or "4" swaps mLessonId, mVideoUrl,
 * mStudyStatus, mCoverUrl and mViewTime, then replays in place; other types open other screens.
 * The presenter reports progress when the first frame starts and when playback completes.
 */
package com.galrenex.system.training.ui.aliPlay;

import titlebar.TitleBarHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contract.CourseView;

import app.player.PlayerSettingsController;
import app.toast.ToastUtil;
import app.ui.popup.ConditionsPopup;

import listener.CompletionListener;
import listener.NetConnectedListener;
import listener.OrientationChangeListener;
import listener.ScreenBrightnessListener;
import listener.ShowMoreClickListener;
import listener.SoftKeyHideListener;

import util.Logger;
import org.greenrobot.eventbus.EventBus;
import json.JsonParser;
import widget.LoadingDialog;
import widget.ToastUtils;
import app.dialog.MoreDialog;
import barrage.BarrageInputDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.LessonListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.aliyunplayer.aliYuPlayer.util.AliyunScreenMode;
import com.galrenex.aliyunplayer.aliYuPlayer.view.tipsview.ErrorInfo;
import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.course.study.CourseItemAdapter;
import com.galrenex.system.training.ui.question.QuestionDetailActivity;
import com.galrenex.system.training.ui.web.FileOpenWebActivity;
import com.galrenex.system.training.ui.web.TrainingWebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * description:播放页
 */

public class AliVideoPlayerActivity extends BaseActivity implements CourseView {
    /**
     * ButterKnife injects these views by id from activity_alivideo_player, the layout that
     * getLayoutId returns.
     */
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.title_parent)
    LinearLayout mTitleParent;
    @BindView(R.id.alivideo_player_video)
    AliyunVodPlayerView mAlivideoPlayerVideo;
    @BindView(R.id.course_detail_course_detail)
    TextView mCcourseDetailCourseDetail;
    @BindView(R.id.course_detail_courese_name)
    TextView mCourseDetailCoureseName;
    @BindView(R.id.course_detail_finish_condition)
    View mCourseDetailFinishCondition;
    @BindView(R.id.course_detail_courese_list)
    RecyclerView mCourseDetailCoureseList;
    @BindView(R.id.course_detail_question_list)
    RecyclerView mCourseDetailQuestionList;
    @BindView(R.id.course_detail_question_empt)
    TextView mCourseDetailQuestionEmpt;
    @BindView(R.id.course_detail_lesson_count)
    TextView mCourseDetailLessonCount;
    @BindView(R.id.alivideo_player_bottom_group)
    NestedScrollView mAlivideoPlayerBottomGroup;
    /**
     * Root layout used only as the anchor view for the conditions popup.
     */
    @BindView(R.id.alivideo_player_parent)
    LinearLayout alivideo_player_parent;
    /**
     * Time in milliseconds of the last accepted "more" click. It starts at 0, so the first click
     * always passes the 1000 ms check.
     */
    private long mLastClickTime;
    /**
     * Set in initViews and never cleared, so the callbacks that test it for null do nothing only
     * before initViews has run.
     */
    private AliVideoPlayerPresenter mPresenter;

    /**
     * Rebuilt on each non-empty bindLessonList. It stays null until a list with at least one item
     * arrives.
     */
    private CourseItemAdapter mCourseItemAdapter;
    private ErrorInfo mErrorInfo = ErrorInfo.Normal;
    /**
     * Id of the lesson now playing. It is 0 when the extra is missing. bindLessonList compares it
     * with each item's directory id.
     */
    private int mLessonId = 0;
    /**
     * Status string of the current lesson. "2" skips the completion update, and "0", empty or null
     * triggers the start update in onFirstFrameStart. It may be null when the intent lacks the
     * extra.
     */
    private String mStudyStatus = "0";
    /**
     * Defaults to true, and gates whether the course-detail button opens CourseDetailActivity.
     */
    private boolean mFromDetail = true;
    private String mCoverUrl;
    private MoreDialog mMoreDialog;

    /**
     * Recognised definition keys. parseTrackInfos numbers tracks in this array's order, while
     * getPlayUrl only uses it as a membership test.
     */
    String[] mDefinitions = {"OD", "FD", "LD", "SD", "HD", "2K", "4K"};
    /**
     * Set by getPlayUrl to the key of the URL it returns. It keeps its previous value when no URL
     * is found.
     */
    String mCurrentDefinition = "";

    List<TrackInfo> mTrackInfos = new ArrayList<>();
    /**
     * Index in mCourseItems of the playing lesson. It changes only in bindLessonList on a
     * directory-id match and on a type "0" or "4" click.
     */
    private int mSelectedPosition = 0;
    /**
     * Cleared and refilled by bindLessonList. refreshLessonItemStates rewrites its selected flags.
     */
    private List<CourseItemAdapter.CourseItem> mCourseItems = new ArrayList<>();
    /**
     * mStudyId and mType are passed to loadLessonList and to CourseDetailActivity. mViewTime is
     * the minute count shown in the conditions popup.
     */
    private int mStudyId;
    private String mType;
    private String mVideoUrl;
    private String mViewTime;

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypeList) {

    }

    @Override
    public void onInfoMessage(String info) {
        // Logs the message only once initViews has created the presenter.
        if (mPresenter != null) {
            Logger.log(info);
        }
    }

    /**
     * Lets the player view handle the end of playback, then reports the lesson as finished.
     * mStudyStatus is not changed here, so a second completion reports again.
     */
    public void onVideoCompleted() {
        if (mAlivideoPlayerVideo != null) {
            mAlivideoPlayerVideo.handlePlayCompleted();
        }
        //播放结束，更新进度
        if (mPresenter != null) {
            // A status of exactly "2" skips the report. Null or any other value still sends it.
            if (!TextUtils.equals("2", mStudyStatus)) {
                mPresenter.updateProcess(mLessonId, true);
            }
        }
    }

    public void onNetworkDisconnected() {
        // Only this field records the network state; no playback call is made here.
        mErrorInfo = ErrorInfo.UnConnectInternet;

    }

    public void onNetworkConnected(boolean isMobileType) {
        mErrorInfo = ErrorInfo.Normal;
    }

    @Override
    public void onReload() {

    }

    /**
     * Expects a value from 0 to 255 and maps it onto the window's 0.0–1.0 scale. For example, 255
     * gives 1.0 and 128 gives about 0.502. The value is applied to both the player view and the
     * window attributes.
     */
    public void onScreenBrightnessChanged(int brightness) {
        if (mAlivideoPlayerVideo != null) {
            mAlivideoPlayerVideo.setScreenBrightness(brightness);
            Window localWindow = getWindow();
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            float f = brightness / 255.0F;
            localLayoutParams.screenBrightness = f;
            localWindow.setAttributes(localLayoutParams);
        }
    }


    public void toggleBarrageDialog() {
        // Requires playVideo to have found a URL first, because mBarrageInputDialog is created
        // only there. isAdded tells whether the fragment is currently attached.
        if (mBarrageInputDialog.isAdded()) {
            mBarrageInputDialog.dismiss();
        } else {
            mBarrageInputDialog.show(getSupportFragmentManager(), "SoftInputDialogFragment");
        }
    }

    public void onShowMoreClick() {
        // 防止双击
        long nowTime = System.currentTimeMillis();
        // Accepts a click only when more than 1000 ms have passed since the last accepted one.
        // Clicks at 5000 and 5800 let only the first through, and a click at 6100 passes (1100 >
        // 1000). Rejected clicks do not move mLastClickTime.
        if ((nowTime - mLastClickTime) > 1000) {
            mLastClickTime = nowTime;
        } else {
            return;
        }
        showMoreDialog(this);
    }

    @Override
    public void onErrorMessage(String errorMsg) {
        if (mPresenter != null) {
            Logger.log(errorMsg);
        }
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypeList) {

    }

    @Override
    public void onRequestFailed(String reason) {
        if (mPresenter != null) {
            // Closes the loading dialog shown in initViews before showing the failure reason.
            LoadingDialog.dismiss();
            ToastUtil.getInstance().showToast(reason);
        }
    }

    @Override
    protected int getLayoutId() {
        addSecureFlag();
        return R.layout.activity_alivideo_player;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onLessonListLoaded(LessonListBean lessonListBean) {
        if (mPresenter != null) {
            // Any exception from binding, such as a null model, is logged, and the previously
            // shown list stays as it was.
            LoadingDialog.dismiss();
            try {
                bindLessonList(lessonListBean);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarText.setText(getString(R.string.course_of_study));
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            // The keys must match those written by getStartIntent, including "mVideoUrl". Missing
            // int extras become 0, missing strings null, and fromDetail true.
            mLessonId = intent.getIntExtra("lessonId", 0);
            mViewTime = intent.getStringExtra("viewTime");
            mVideoUrl = intent.getStringExtra("mVideoUrl");
            mStudyId = intent.getIntExtra("studyId", 0);
            mType = intent.getStringExtra("type");
            String courseName = intent.getStringExtra("courseName");
            mFromDetail = intent.getBooleanExtra("fromDetail", true);
            mStudyStatus = intent.getStringExtra("studyStatus");
            mCoverUrl = intent.getStringExtra("cover");
            mCourseDetailCoureseName.setText(courseName);
        }
        mPresenter = new AliVideoPlayerPresenter(mDataManager, mEventBus);
        mPresenter.attachView(this);

        // Dismissed again by onLessonListLoaded or onRequestFailed.
        LoadingDialog.show(this, getString(R.string.loading));
        mPresenter.loadLessonList(mStudyId, mType);
        // Runs before the list arrives, so playback starts with the status and URL from the
        // intent. bindLessonList may later replace mStudyStatus.
        playVideo();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onCommentClick() {
        if (mPresenter != null) {
            // Posts event code 120301 on the default EventBus; this class does not handle that
            // code itself.
            EventBus.getDefault().post(new EventCenter(120301));
        }
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        int eventCode = eventCenter.getEventCode();
        if (mPresenter != null) {
            // Event 112601 is the one onRefreshRequested posts, so a refresh request comes back
            // here and reloads the list.
            if (eventCode == 112601) {
                mPresenter.loadLessonList(mStudyId, mType);
            }
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    protected void onDestroy() {
        // The player is destroyed and nulled first, so later callbacks that check it for null skip
        // it. Open dialogs are dismissed so their windows are not leaked when the activity goes.
        if (mAlivideoPlayerVideo != null) {
            mAlivideoPlayerVideo.onDestroy();
            mAlivideoPlayerVideo = null;
        }
        if (mMoreDialog != null) {
            if (mMoreDialog.isShowing()) {
                mMoreDialog.dismiss();
            }
            mMoreDialog = null;
        }
        if (mPresenter != null) {
            // Only detaches the presenter. The reference stays, so null checks on mPresenter still
            // pass afterwards.
            mPresenter.detachView();
        }
        if (mConditionDialog != null) {
            if (mConditionDialog.isShowing()) {
                mConditionDialog.dismiss();
            }
            mConditionDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // In full screen, Back returns to small mode and restores the page chrome, and the
            // event is consumed instead of closing the activity.
            if (mAlivideoPlayerVideo != null && mAlivideoPlayerVideo.getScreenMode() == AliyunScreenMode.Full) {
                mAlivideoPlayerVideo.changeScreenMode(AliyunScreenMode.Small, false);
                updateScreenMode(AliyunScreenMode.Small);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lifecycle callbacks here forward pause, resume and stop to the player view whenever
        // it still exists.
        if (mAlivideoPlayerVideo != null) {
            mAlivideoPlayerVideo.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAlivideoPlayerVideo != null) {
            mAlivideoPlayerVideo.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAlivideoPlayerVideo != null) {
            mAlivideoPlayerVideo.onStop();
        }
    }

    /**
     * native_title_rigth_img is bound here but has no case below, so clicking it does nothing.
     */
    @OnClick({R.id.native_title_bar_back, R.id.native_title_rigth_img, R.id.course_detail_question_ask_question, R.id.course_detail_course_detail, R.id.course_detail_finish_condition})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_detail_course_detail:
                // Opens the course detail and closes this screen only when the caller set
                // fromDetail. Otherwise it just logs a stack trace.
                if (mFromDetail) {
                    startActivity(CourseDetailActivity.newCourseIntent(this, "", 1, mType, mStudyId));
                    finish();
                } else {
                    Logger.printStackTrace();
                }
                break;
            case R.id.course_detail_finish_condition:
                showConditionDialog();
                break;
            case R.id.course_detail_question_ask_question:
                AliVideoPlayerActivity.this.startActivity(new Intent(AliVideoPlayerActivity.this, QuestionDetailActivity.class));

                break;
            case R.id.native_title_bar_back:
                finish();
                break;
        }
    }

    private ConditionsPopup mConditionDialog;

    private void showConditionDialog() {
        String conditions = null;
        // Builds "<conditions> <minutes value> <minutes>", using "0" when mViewTime is null or
        // empty.
        if (TextUtils.isEmpty(mViewTime)) {
            conditions = getString(R.string.conditions) + " " + "0" + " " + getString(R.string.minutes);
        } else {
            conditions = getString(R.string.conditions) + " " + mViewTime + " " + getString(R.string.minutes);
        }
        // The popup is created once, so its text comes from the mViewTime of the first call. Later
        // lesson switches do not change it.
        if (mConditionDialog == null) {
            mConditionDialog = new ConditionsPopup(this, conditions, getString(R.string.sure));
        }
        // A second tap closes the open popup.
        if (mConditionDialog.isShowing()) {
            mConditionDialog.dismiss();
        } else {
            mConditionDialog.showAt(alivideo_player_parent);
        }
    }

    /**
     * 显示更多弹窗
     */
    private void showMoreDialog(AliVideoPlayerActivity activity) {
        // Created once on first use with the player view of that moment, then reused.
        if (mMoreDialog == null) {
            mMoreDialog = new PlayerSettingsController(activity, mAlivideoPlayerVideo).createMoreDialog();

        }
        mMoreDialog.show();

    }


    public void updateScreenMode(AliyunScreenMode screenMode) {
        // Small mode shows the title bar and the scrollable details and clears the fullscreen
        // window flag. Any other mode hides both and sets the flag.
        if (screenMode == AliyunScreenMode.Small) {
            mTitleParent.setVisibility(View.VISIBLE);
            mAlivideoPlayerBottomGroup.setVisibility(View.VISIBLE);

            //非全屏状态显示系统statusbar状态栏
            AliVideoPlayerActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            mTitleParent.setVisibility(View.GONE);
            mAlivideoPlayerBottomGroup.setVisibility(View.GONE);

            //全屏的时候隐藏系统statusbar状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onRefreshRequested(boolean lastPage) {
        // Posts 112601, which onEventReceived turns into a new loadLessonList call.
        if (mPresenter != null) {
            EventBus.getDefault().post(new EventCenter(112601));
        }
    }

    /**
     * Rebuilds the item list from scratch. The current lesson is matched by directoryId. If
     * nothing matches, mSelectedPosition keeps its earlier value. An empty or null list keeps the
     * existing adapter and notifies it of the cleared items, and the count label updates, showing 0.
     */
    private void bindLessonList(LessonListBean model) {
        List<LessonListBean.DataBean> lessonList = model.getData();
        mCourseItems.clear();
        // A null getData and an empty list take the same branch, leaving mCourseItems empty.
        if (lessonList != null && lessonList.size() > 0) {
            for (int i = 0; i < lessonList.size(); i++) {
                LessonListBean.DataBean lessonItem = lessonList.get(i);
                // A later item with the same directory id overrides an earlier one, so the last
                // match wins.
                if (mLessonId == lessonItem.getDirectoryId()) {
                    mStudyStatus = lessonItem.getStudyStatus();
                    mSelectedPosition = i;
                }
                // The selected flag is true for each item whose directory id equals mLessonId.
                CourseItemAdapter.CourseItem item = new CourseItemAdapter.CourseItem(lessonItem.getName(), mLessonId == lessonItem.getDirectoryId(), lessonItem.getType(), lessonItem.getFileUrl(), lessonItem.getDirectoryId(), lessonItem.getStudyStatus(), lessonItem.getCover(), lessonItem.getFileCode(),lessonItem.getFileName(),lessonItem.getExamExerciseId(),lessonItem.getViewTime());
                mCourseItems.add(item);
            }
            // A fresh adapter and layout manager are set up on every non-empty load, and the click
            // handler is attached again.
            mCourseItemAdapter = new CourseItemAdapter(this);
            mCourseItemAdapter.setOnItemChildClickListener(AliVideoPlayerActivity.this::onCourseItemChildClick);
            mCourseItemAdapter.setNewData(mCourseItems);
            mCourseDetailCoureseList.setNestedScrollingEnabled(false);
            mCourseDetailCoureseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mCourseDetailCoureseList.setAdapter(mCourseItemAdapter);
            // Position 0 is already visible at the start of the horizontal list, so only later
            // positions need a scroll.
            if (mSelectedPosition > 0) {
                mCourseDetailCoureseList.scrollToPosition(mSelectedPosition);
            }
        } else if (mCourseItemAdapter != null) {
            mCourseItemAdapter.notifyDataSetChanged();
        }
        // Shows the item count after the label, for example "<label>:3" for three lessons.
        String str = getString(R.string.training_hour_count) + ":" + mCourseItems.size();
        mCourseDetailLessonCount.setText(str);
    }

    /**
     * Runs on every successful playVideo, so each new video gets new listener objects. Each one
     * receives this activity.
     */
    private void setupPlayerListeners() {
        mAlivideoPlayerVideo.setNetConnectedListener(new NetConnectedListener(this));
        mAlivideoPlayerVideo.setOnCompletionListener(new CompletionListener(this));
        mAlivideoPlayerVideo.setOnFirstFrameStartListener(this::onFirstFrameStart);
        mAlivideoPlayerVideo.setOrientationChangeListener(new OrientationChangeListener(this));
        mAlivideoPlayerVideo.setOnShowMoreClickListener(new ShowMoreClickListener(this));
        mAlivideoPlayerVideo.setSoftKeyHideListener(new SoftKeyHideListener(this));
        mAlivideoPlayerVideo.setOnScreenBrightness(new ScreenBrightnessListener(this));
    }

    private void onFirstFrameStart() {
        // Sends a start-of-study update only when the status is "0", empty or null.
        if (TextUtils.equals("0", mStudyStatus) || TextUtils.isEmpty(mStudyStatus)) {
            if (mPresenter != null) {
                mPresenter.updateProcess(mLessonId, false);
            }
        }
        if (mPresenter != null) {
            // Called on every first frame, whatever the status.
            mPresenter.createStudent(mLessonId);
        }
    }

    /**
     * Adapter child-click callback. It ignores the adapter and view and acts only on the position.
     */
    private void onCourseItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        onCourseItemClick(position);
    }

    /**
     * 刷新课时列表
     */
    private void refreshLessonItemStates() {
        // Marks only the item at mSelectedPosition as selected, then refreshes the adapter.
        for (int i = 0; i < mCourseItems.size(); i++) {
            CourseItemAdapter.CourseItem lessonItem = mCourseItems.get(i);
            lessonItem.setSelected(i == mSelectedPosition);
            mCourseItemAdapter.notifyDataSetChanged();
        }
    }

    private void onCourseItemClick(int position) {

        // Tapping the lesson that is already selected does nothing.
        if (mSelectedPosition != position) {
            if (mCourseItemAdapter != null) {
                CourseItemAdapter.CourseItem lessonItem = mCourseItemAdapter.getItem(position);
                if (lessonItem != null) {
                    String type = lessonItem.getType();
                    String fileUrl = lessonItem.getFileUrl();
                    String title = lessonItem.getTitle();
                    Integer id = lessonItem.getExamExerciseId();
                    // Items with an empty or null type are ignored.
                    if (!TextUtils.isEmpty(type)) {
                        // Status "2" gives true, and the negated value is passed to
                        // TrainingWebActivity for types "2" and "3".
                        boolean isExamNotBegin = TextUtils.equals("2", lessonItem.getStudyStatus());
                        switch (type) {
                            // Types "0" and "4" play in this screen. Only these types move
                            // mSelectedPosition.
                            case "0":
                            case "4":
                                if (!TextUtils.isEmpty(fileUrl)) {
                                    // All the per-lesson fields are updated before playVideo,
                                    // because it reads mVideoUrl and mCoverUrl.
                                    mSelectedPosition = position;
                                    mVideoUrl = fileUrl;
                                    mLessonId = lessonItem.getLessonId();
                                    mStudyStatus = lessonItem.getStudyStatus();
                                    mCoverUrl = lessonItem.getCover();
                                    mViewTime=lessonItem.getViewTime();
                                    playVideo();
                                    refreshLessonItemStates();
                                } else {
                                    ToastUtils.show(this, getString(R.string.no_configured_course_links));
                                }
                                break;
                            // Type "1" opens the file in a web screen and keeps the current video
                            // and selection.
                            case "1":
                                if (!TextUtils.isEmpty(fileUrl)) {
                                    startActivity(FileOpenWebActivity.createCourseIntent(this, title, fileUrl, false, false,
                                            false, lessonItem.getStudyStatus(), lessonItem.getLessonId(), lessonItem.getFileName()));
                                } else {
                                    ToastUtils.show(this, getString(R.string.no_configured_course_links));
                                }
                                break;
                            case "2":
                                // Types "2" and "3" open only when an exam/exercise id exists.
                                // They differ only in the third argument passed to
                                // TrainingWebActivity.newIntent.
                                if (id != null) {
                                    startActivity(TrainingWebActivity.newIntent(this, true,
                                            false, !isExamNotBegin, id, lessonItem.getLessonId(),true));
                                }
                                break;
                            case "3":
                                if (id != null) {
                                    startActivity(TrainingWebActivity.newIntent(this, true,
                                            true, !isExamNotBegin, id, lessonItem.getLessonId(),true));
                                }
                                break;
                            case "5":
                                ToastUtils.show(this, getString(R.string.function_development));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the extras that initViews reads back. A key renamed here must be renamed there too.
     */
    public static Intent getStartIntent(Activity activity, boolean fromDetail, int lessonId, int studyId, String viewTime, String type, String title, String videoUrl, String studyStatus, String cover) {
        Intent intent = new Intent(activity, AliVideoPlayerActivity.class);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("viewTime", viewTime);
        intent.putExtra("mVideoUrl", videoUrl);
        intent.putExtra("courseName", title);
        intent.putExtra("studyId", studyId);
        intent.putExtra("type", type);
        intent.putExtra("fromDetail", fromDetail);
        intent.putExtra("studyStatus", studyStatus);
        intent.putExtra("cover", cover);
        return intent;
    }

    private String getPlayUrl() {
        try {
            // OrderedField keeps keys in the order they appear in the JSON text. The first
            // recognised key with a non-empty value wins, whatever its place in mDefinitions. For
            // {"SD":"s","HD":"h"} this returns "s" and sets mCurrentDefinition to "SD".
            JSONObject obj = JsonParser.parseObject(mVideoUrl, Feature.OrderedField);
            List<String> qualitys = Arrays.asList(mDefinitions);
            Set<String> keys = obj.keySet();
            Iterator<String> iterator = keys.iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!qualitys.contains(key))
                    continue;
                String value = obj.getString(key);
                if (TextUtils.isEmpty(value))
                    continue;
                mCurrentDefinition = key;
                Logger.log("quelity   ==" + key + "   url==" + value + "    mVideoUrl==" + mVideoUrl);
                return value;
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        // Reached when parsing throws or no recognised key has a URL. playVideo then shows the
        // no-link toast.
        return "";

    }

    private void parseTrackInfos() {
        try {
            // Parsed without OrderedField, because the loop below walks mDefinitions rather than
            // the JSON keys.
            JSONObject obj = JsonParser.parseObject(mVideoUrl);
            // Cleared only after a successful parse, so a parse failure keeps the previous video's
            // tracks.
            mTrackInfos.clear();
            int index = 0;
            // Indexes are consecutive over the definitions present. {"HD":"h","SD":"s","4K":""}
            // yields SD at index 0 and HD at index 1, and skips 4K because its value is empty.
            for (String mDefinition : mDefinitions) {
                String url = obj.getString(mDefinition);
                if (TextUtils.isEmpty(url)) {
                    continue;
                } else {
                    TrackInfo info = new TrackInfo();
                    info.vodDefinition = mDefinition;
                    info.vodPlayUrl = url;
                    info.index = index;
                    mTrackInfos.add(info);
                    index++;
                }

            }

        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private void playVideo() {
        parseTrackInfos();
        UrlSource source = new UrlSource();
        String url = getPlayUrl();
        // With no URL only a toast is shown. The player, listeners and barrage dialog are left as
        // they were.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, getString(R.string.no_configured_course_links));
        } else {
            source.setUri(url);
            initBarrageDialog();
            setupPlayerListeners();
            // The track list and the chosen definition both come from the same mVideoUrl parsed
            // just above.
            mAlivideoPlayerVideo.setTrackInfoList(mTrackInfos, mCurrentDefinition);
            mAlivideoPlayerVideo.setKeepScreenOn(true);
            mAlivideoPlayerVideo.setDanmakuAlpha(100);
            mAlivideoPlayerVideo.setEnableHardwareDecoder(false);
            mAlivideoPlayerVideo.setLocalSource(source);
            Logger.log("setCoverUri  selectDirectoryTree uri=" + mCoverUrl);
            if (!TextUtils.isEmpty(mCoverUrl)) {
                mAlivideoPlayerVideo.setCoverUri(mCoverUrl);
            }
            // Auto-play is off, so loading a new source does not start playback by itself.
            mAlivideoPlayerVideo.setAutoPlay(false);

        }

    }

    /**
     * Created lazily by initBarrageDialog and reused for every later video.
     */
    private BarrageInputDialog mBarrageInputDialog;

    private void initBarrageDialog() {
        // The null check keeps the dialog and its send handler from being recreated on each lesson
        // switch.
        if (mBarrageInputDialog == null) {
            mBarrageInputDialog = BarrageInputDialog.newInstance();
            mBarrageInputDialog.setOnBarrageSendClickListener(this::sendDanmaku);
        }
    }

    /**
     * Hands the typed text to the player view and closes the input dialog. Nothing happens once
     * onDestroy has nulled the player.
     */
    private void sendDanmaku(String danmaku) {
        if (mAlivideoPlayerVideo != null) {
            mAlivideoPlayerVideo.setmDanmaku(danmaku);
            mBarrageInputDialog.dismiss();
        }
    }


}
