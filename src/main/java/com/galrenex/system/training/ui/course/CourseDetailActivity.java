/*
 * Runs the course or training detail screen: it reads the launch extras, builds the tab pages,
 * shows a bottom action bar, and plays the course video. The type extra picks the layout. Type 0
 * gets two tabs (introduction and evaluation) and has its player destroyed at once. Any other type
 * gets three tabs (introduction, catalog and evaluation). Public update methods toggle the exam,
 * questionnaire, apply, cancel-apply, sign-in and enter-study buttons, and they share the
 * bottomBarVisible flag with the page-change listener. Confirm dialogs are created lazily and hand
 * work to presenters, whose view callbacks dismiss the loading dialog and show a toast. Video
 * starts in playCourse, which calls initPlayer, which calls setPlayerListeners; onDestroy later
 * releases the player, presenters, dialogs and fragment list.
 */
package com.galrenex.system.training.ui.course;

import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import app.core.RemoteDataSource;
import app.player.PlayerSettingsController;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.bean.LessonListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.ControlScrollViewPager;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.google.android.material.tabs.TabLayout;
import com.galrenex.aliyunplayer.aliYuPlayer.util.AliyunScreenMode;
import com.galrenex.aliyunplayer.aliYuPlayer.view.tipsview.ErrorInfo;
import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerPresenter;
import com.galrenex.system.training.ui.course.fragment.catalog.CatalogFragment;
import com.galrenex.system.training.ui.course.fragment.estimate.EstimateFragment;
import com.galrenex.system.training.ui.course.fragment.introduce.IntroduceFragent;
import com.galrenex.system.training.ui.main.myStudy.myActivity.MyActivityPresenter;
import com.galrenex.system.training.ui.web.TrainingWebActivity;
import ui.pagelist.ActivityListView;
import contract.CourseView;
import playerlistener.BrightnessListener;
import playerlistener.CompletionListener;
import playerlistener.NetConnectedListener;
import playerlistener.OrientationChangeListener;
import playerlistener.PlayerStateListener;
import playerlistener.ShowMoreListener;
import app.dialog.MoreDialog;
import util.ClickUtils;
import common.EventBus;
import util.Logger;
import app.toast.ToastUtil;
import dialog.ConfirmDialog;
import remove.EventListener;
import remove.RemovePresenter;
import adapter.TabPagerAdapter;
import widget.LoadingDialog;
import widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 课程详情页
 */
public class CourseDetailActivity extends BaseActivity implements ActivityListView, CourseView, EventListener {
    /**
     * Set from the base class's mDataManager in initViews, so it is null before then; joinStudy
     * and requestTrainingDetail pass it to the presenters they build.
     */
    public RemoteDataSource dataRepository;
    public EventBus eventBus;
    public static final String EXTRA_VALUE_NAME = "name";
    public static final String EXTRA_VALUE_TYPE = "type";
    public static final String EXTRA_VALUE_COURSE_TYPE = "courseType";
    /**
     * Extra keys shared by the two intent factories and readIntentExtras; a key renamed in one
     * place but not the others makes the screen fall back to its defaults.
     */
    public static final String EXTRA_VALUE_COURSE_ID = "courseId";
    //是否去视频
    public static final String EXTRA_VALUE_TO_VIDEO = "isToVideo";
    //课时id
    public static final String EXTRA_VALUE_LESSON_ID = "lessonId";
    @BindView(R.id.course_detail_img_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.training_detail_sign_tv)
    TextView mTrainingDetailSignTv;

    @BindView(R.id.alivideo_player_video)
    AliyunVodPlayerView mAlivideoPlayerVideo;
    @BindView(R.id.course_detail_cover)
    ImageView mCourseDetailCover;

    @BindView(R.id.course_detail_enter_study)
    TextView mCourseDetailEnterStudy;
    @BindView(R.id.course_detail_title)
    RelativeLayout mCourseDetailTitle;

    @BindView(R.id.course_detail_video_title_guider)
    TextView mCourseDetailVideoTitleGuider;
    @BindView(R.id.course_detail_tablayout)
    TabLayout mCourseDetailTablayout;
    @BindView(R.id.course_detail_viewpager)
    ControlScrollViewPager mCourseDetailViewpager;
    @BindView(R.id.training_detail_apply_study)
    TextView mTrainingDetailApplyStudy;
    @BindView(R.id.detail_bottom_parent)
    FrameLayout mDetailBottomParent;
    private String coverUri;
    private String courseLink;
    private String playType;
    /**
     * Created on the first initPlayer call and reused for later plays; it supplies the play URL,
     * the quality track list and the current quality.
     */
    private VideoUrlParser courseSourceHelper;
    private ConfirmDialog joinStudyDialog;
    private ConfirmDialog signInDialog;
    @BindView(R.id.training_detail_cancel_apply)
    TextView mTrainingDetailCancelApply;
    @BindView(R.id.course_detail_concern)
    LinearLayout mCourseDetailConcern;
    @BindView(R.id.course_detail_share)
    LinearLayout mCourseDetailShare;
    @BindView(R.id.course_detail_video_group)
    LinearLayout mCourseDetailVideoGroup;


    private String courseName;
    /**
     * 0 selects the training layout; any other value, including the default 1, selects the course
     * layout. It also picks the join-dialog message and the cover placeholder.
     */
    private int type = 1;
    private String courseCategory;
    /**
     * Sent to the fragments, the cancel-apply and remove requests and the web exam pages; it stays
     * 0 when the extra is missing.
     */
    private int courseId = 0;
    private boolean toVideo = false;
    /**
     * Used only when toVideo is true, where it is narrowed to int to tell the catalog which lesson
     * to locate.
     */
    private long lessonId = 0;
    private MoreDialog moreDialog;
    private ConfirmDialog removeDialog;
    private ConfirmDialog cancelApplyDialog;
    private MyActivityPresenter myActivityPresenter;
    private RemovePresenter trainingPresenter;
    @BindView(R.id.training_detail_exam)
    TextView mTrainingDetailExam;
    @BindView(R.id.training_detail_questionnaire)
    TextView mTrainingDetailQuestionnaire;
    @BindView(R.id.course_detail_img_delect)
    TextView mCourseDetailImgDelect;
    /**
     * Records whether any bottom-bar button should be shown. Most update methods only set it to
     * true, but updateApplyButton overwrites it. Only updateEnterStudyButtons,
     * updateQuestionnaireState and the page-change listener apply it to the view.
     */
    private boolean bottomBarVisible = false;
    /**
     * Position last passed to playCourse; the presenter's updateProcess and createStudent calls
     * report it as the playing item.
     */
    private int startIndex = 0;
    private AliVideoPlayerPresenter aliPlayPresenter;
    /**
     * The same list is passed to fillTrackInfos and then to the player on every initPlayer call.
     */
    private List<TrackInfo> trackInfos = new ArrayList<>();
    /**
     * Records connectivity as reported by onNoInternet and onNetworkRestored.
     */
    private ErrorInfo errorInfo = ErrorInfo.Normal;
    /**
     * Index 0 is always the IntroduceFragent. Index 1 is a CatalogFragment only in the three-tab
     * course layout; in the training layout it is an EstimateFragment. onDestroy sets the list to
     * null, so the helpers below check for null first.
     */
    private List<Fragment> fragments;

    /**
     * Both branches set bottomBarVisible to true. Not joined shows the enter-study button. Joined
     * shows the remove button and marks the catalog as joined.
     */
    public void updateEnterStudyButtons(boolean joined) {
        if (!joined) {
            mCourseDetailEnterStudy.setVisibility(View.VISIBLE);
            mCourseDetailImgDelect.setVisibility(View.GONE);
            bottomBarVisible = true;
        } else {
            mCourseDetailEnterStudy.setVisibility(View.GONE);
            mCourseDetailImgDelect.setVisibility(View.VISIBLE);
            CatalogFragment fragment = null;
            try {
                // In the training layout index 1 is an EstimateFragment, so the cast throws
                // ClassCastException. After onDestroy the list is null, which throws instead.
                // Either exception is only logged, and the button changes above still apply.
                fragment = (CatalogFragment) fragments.get(1);
                fragment.setJoined(true);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
            bottomBarVisible = true;
        }
        mDetailBottomParent.setVisibility(bottomBarVisible ? View.VISIBLE : View.GONE);

        // The page is read so that a joined user sees the bar only on the introduction tab. For
        // example, joined while on tab 1 gives GONE, and not joined on any tab gives VISIBLE.
        int currentItem = mCourseDetailViewpager.getCurrentItem();
        if (!joined) {
            mDetailBottomParent.setVisibility(bottomBarVisible ? View.VISIBLE : View.GONE);
        } else {
            mDetailBottomParent.setVisibility(currentItem == 0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Builds a launch intent without the video extras, so readIntentExtras reads toVideo as false
     * and the screen opens on the first tab.
     */
    public static Intent newCourseIntent(Activity activity, String name, int type, String courseCategory, int courseId) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra(EXTRA_VALUE_NAME, name);
        intent.putExtra(EXTRA_VALUE_TYPE, type);
        intent.putExtra(EXTRA_VALUE_COURSE_TYPE, courseCategory);
        intent.putExtra(EXTRA_VALUE_COURSE_ID, courseId);
        return intent;
    }

    /**
     * Same extras as newCourseIntent, plus toVideo and lessonId, so the catalog tab opens and the
     * given lesson is located.
     */
    public static Intent newVideoCourseIntent(Activity activity, String name, int type, String courseCategory, int courseId, boolean toVideo, long lessonId) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra(EXTRA_VALUE_NAME, name);
        intent.putExtra(EXTRA_VALUE_TYPE, type);
        intent.putExtra(EXTRA_VALUE_COURSE_TYPE, courseCategory);
        intent.putExtra(EXTRA_VALUE_COURSE_ID, courseId);
        intent.putExtra(EXTRA_VALUE_TO_VIDEO, toVideo);
        intent.putExtra(EXTRA_VALUE_LESSON_ID, lessonId);
        return intent;
    }

    /**
     * Each missing extra keeps a default: type 1, courseId 0, toVideo false. The string extras
     * come back null, which TextUtils.equals and the fragment constructors then receive.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            courseName = intent.getStringExtra(EXTRA_VALUE_NAME);
            type = intent.getIntExtra(EXTRA_VALUE_TYPE, 1);
            courseCategory = intent.getStringExtra(EXTRA_VALUE_COURSE_TYPE);
            courseId = intent.getIntExtra(EXTRA_VALUE_COURSE_ID, 0);
            toVideo = intent.getBooleanExtra(EXTRA_VALUE_TO_VIDEO, false);
            // The fallback is startIndex, which is still 0 here because initViews runs before any
            // playCourse call.
            lessonId = intent.getLongExtra(EXTRA_VALUE_LESSON_ID, startIndex);
        }


    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // addSecureFlag runs as a side effect each time the base class asks for the layout id.
        addSecureFlag();
        return R.layout.activity_course_detail;
    }

    public void updateCatalogPosition(int position) {
        // The size check limits the call to the three-tab course layout. In the training layout,
        // or after onDestroy clears the list, nothing happens.
        if (fragments != null && fragments.size() == 3) {
            Fragment fragment = fragments.get(1);
            if (fragment instanceof CatalogFragment) {
                CatalogFragment catalogFragment = (CatalogFragment) fragment;
                catalogFragment.onStatusChanged(position);
            }
        }
    }

    /**
     * Only the exact value need_signIn shows the button; a null or any other status hides it. The
     * bottomBarVisible flag set here is not applied to the bar until a later update or a page
     * change.
     */
    public void updateSignInButton(String status) {
        boolean isSignIn = TextUtils.equals(status, "need_signIn");
        if (isSignIn) {
            mTrainingDetailSignTv.setVisibility(View.VISIBLE);
            bottomBarVisible = true;

        } else {
            mTrainingDetailSignTv.setVisibility(View.GONE);
        }

    }

    /**
     * Forwards lesson progress to the catalog under the same three-tab check as
     * updateCatalogPosition, and otherwise does nothing.
     */
    public void updateCatalogProgress(int lessonIndex, int lessonCount, int progressPercent, String courseProgress) {
        if (fragments != null && fragments.size() == 3) {
            Fragment fragment = fragments.get(1);
            if (fragment instanceof CatalogFragment) {
                CatalogFragment catalogFragment = (CatalogFragment) fragment;
                catalogFragment.showFinishDetail(lessonIndex, lessonCount, progressPercent, courseProgress);
            }
        }

    }

    @Override
    public void onLessonListLoaded(LessonListBean bean) {

    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        TitleBarHelper.setup(mCourseDetailVideoTitleGuider, this);
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        // The base-class data manager and bus are copied into public fields before any presenter
        // is built from them.
        dataRepository = mDataManager;
        eventBus = mEventBus;
        //读取数据
        readIntentExtras();
        // readIntentExtras has already run, because type, courseId, courseCategory, toVideo and
        // lessonId all decide which fragments are built.
        String[] strings;
        fragments = new ArrayList<>();
        if (type == 0) {
            strings = new String[]{getString(R.string.traning_introduce), getString(R.string.traning_evaluation)};
            fragments.add(new IntroduceFragent(true, courseId, courseCategory));
            fragments.add(new EstimateFragment(courseId, "TRAINING_ACTIVITY", 1));
            // The training layout never plays video, so its player is destroyed and set to null
            // here. The lifecycle forwarding and onDestroy check for null because of this.
            if (mAlivideoPlayerVideo != null) {
                mAlivideoPlayerVideo.onDestroy();
                mAlivideoPlayerVideo = null;
            }

        } else {
            strings = new String[]{getString(R.string.course_introduce), getString(R.string.course_catalog), getString(R.string.course_evaluation)};
            fragments.add(new IntroduceFragent(false, courseId, courseCategory));
            CatalogFragment catalogFragment = new CatalogFragment(courseName, courseId, courseCategory);
            if (toVideo) {
                catalogFragment.setLocateLessonId((int) lessonId);
            }
            fragments.add(catalogFragment);
            // The category picks the evaluation tag: "1" gives TRAINING_MICROVIDEO, "2" gives
            // TRAINING_STUDYPLAN, and anything else, null included, stays TRAINING_COURSEONLINE.
            String categoryTag = "TRAINING_COURSEONLINE";
            if (TextUtils.equals("1", courseCategory)) {
                categoryTag = "TRAINING_MICROVIDEO";

            } else if (TextUtils.equals("2", courseCategory)) {
                categoryTag = "TRAINING_STUDYPLAN";
            }
            fragments.add(new EstimateFragment(courseId, categoryTag, 2));
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments, strings);
        mCourseDetailViewpager.setScanScroll(true);
        mCourseDetailViewpager.setAdapter(tabPagerAdapter);
        // Setting the limit to the page count keeps every tab's fragment alive, so the catalog at
        // index 1 can take updates while another tab is showing.
        mCourseDetailViewpager.setOffscreenPageLimit(fragments.size());
        mCourseDetailTablayout.setupWithViewPager(mCourseDetailViewpager);
        // This runs before the tab listener is added, so selectTab styles the first selected tab
        // itself. toVideo true opens the catalog tab at index 1.
        selectTab(toVideo);
        // Bolds the newly selected tab and restores the plain style on the one being left;
        // reselection changes nothing.
        mCourseDetailTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mCourseDetailViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the bar only when the flag is set. Every other page hides it. Page
                // 0 with the flag unset leaves the bar as it was.
                if (mDetailBottomParent != null) {
                    if (position == 0 && bottomBarVisible) {
                        mDetailBottomParent.setVisibility(View.VISIBLE);
                    } else if (position != 0) {
                        if (mDetailBottomParent.getVisibility() == View.VISIBLE) {
                            mDetailBottomParent.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    /**
     * Index 1 is chosen for true and 0 for false, in both the pager and the tab style.
     */
    private void selectTab(boolean toQuestionnaire) {
        mCourseDetailViewpager.setCurrentItem(toQuestionnaire ? 1 : 0);
        TabLayout.Tab tabAt = mCourseDetailTablayout.getTabAt(toQuestionnaire ? 1 : 0);
        if (tabAt != null) {
            updateTabStyle(tabAt, true);
        }
    }

    /**
     * Any change to that view structure throws inside the try. The exception is logged and the tab
     * keeps its old text style.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        try {
            // Walks the TabLayout's own child views: child 0 is the strip of tab views, and child
            // 1 of each tab view is taken as its text.
            LinearLayout slidingTabStrip = (LinearLayout) mCourseDetailTablayout.getChildAt(0);
            LinearLayout tabView = (LinearLayout) slidingTabStrip.getChildAt(tab.getPosition());
            TextView tabTextView = (TextView) tabView.getChildAt(1);
            tabTextView.setTextAppearance(this, selected ? R.style.TabLayoutTextStyleBold : R.style.TabLayoutTextStyle);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    @OnClick({R.id.course_detail_img_back, R.id.course_detail_top_back_partal,
            R.id.course_detail_img_delect,
            R.id.course_detail_enter_study, R.id.training_detail_apply_study, R.id.training_detail_cancel_apply, R.id.training_detail_sign_tv,
            R.id.course_detail_concern, R.id.course_detail_share
    })
    public void onViewClicked(View view) {

        // ClickUtils.isValidClick filters the click before any dialog or navigation runs; a
        // filtered click does nothing.
        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.course_detail_enter_study:
                case R.id.training_detail_apply_study:
                    showJoinStudyDialog();
                    break;
                case R.id.training_detail_cancel_apply:
                    showCancelApplyDialog();
                    break;

                case R.id.course_detail_top_back_partal:
                    finishOtherActivities();
                    break;
                case R.id.course_detail_img_delect:
                    showRemoveDialog();
                    break;
                case R.id.course_detail_img_back:
                    finish();
                    break;
                case R.id.training_detail_sign_tv:
                    //签到
                    showSignInDialog();
                    break;
            }
        }
    }


    /**
     * Built once and reused. Its message is fixed at creation: type 1 gets the join-study text and
     * any other type gets the apply text.
     */
    private void showJoinStudyDialog() {
        if (joinStudyDialog == null) {

            joinStudyDialog = new ConfirmDialog(this, false);
            joinStudyDialog.setMessage(getString(type == 1 ? R.string.sure_join_study : R.string.sure_apply));
            joinStudyDialog.setPositiveButton(getString(R.string.sure), this::confirmJoinStudy);
            joinStudyDialog.setNegativeButton(getString(R.string.cancel), this::cancelJoinStudy);
        }
        joinStudyDialog.show();
    }


    private void cancelJoinStudy() {
        joinStudyDialog.dismiss();
    }

    /**
     * Confirming sends no request here; it only asks the introduction fragment to reload through
     * updateIntroduce(true).
     */
    private void confirmJoinStudy() {
        updateIntroduce(true);
        joinStudyDialog.dismiss();
    }

    private void showCancelApplyDialog() {
        if (cancelApplyDialog == null) {

            cancelApplyDialog = new ConfirmDialog(this, false);
            cancelApplyDialog.setMessage(getString(R.string.cancel_apply_text));
            cancelApplyDialog.setPositiveButton(getString(R.string.sure), this::confirmCancelApply);
            cancelApplyDialog.setNegativeButton(getString(R.string.cancel), this::keepApply);
        }
        cancelApplyDialog.show();
    }


    private void keepApply() {
        cancelApplyDialog.dismiss();
    }

    /**
     * Confirming cancel-apply goes through joinStudy, which sends the cancel request.
     */
    private void confirmCancelApply() {
        joinStudy();
        cancelApplyDialog.dismiss();
    }

    /**
     * Creates the presenter on first use and attaches this activity, then shows the loading dialog
     * and asks for the application on courseId to be cancelled. showMessage and showEmptyView
     * react only after this presenter exists.
     */
    private void joinStudy() {
        if (myActivityPresenter == null) {
            myActivityPresenter = new MyActivityPresenter(dataRepository, eventBus);
            myActivityPresenter.attachView(this);
        }

        // An exception thrown while showing the loading dialog or starting the request is only
        // logged.
        try {
            LoadingDialog.show(this, getString(R.string.loading));
            myActivityPresenter.cancelApply(courseId);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Sends the remove request for courseId and courseCategory. The result arrives in
     * onRemoveSuccess or onRemoveFailed.
     */
    private void requestTrainingDetail() {
        // The remove presenter is created and attached on first use; onRemoveFailed and
        // onRemoveSuccess only act once it exists.
        if (trainingPresenter == null) {
            trainingPresenter = new RemovePresenter(dataRepository, eventBus);
            trainingPresenter.attachView(this);
        }

        try {
            LoadingDialog.show(this, getString(R.string.loading));
            trainingPresenter.remove(courseId, courseCategory);
        } catch (Exception e) {

            Logger.log(e.getMessage());
        }
        ToastUtils.show(this, "selectId=" + courseId);
    }

    /**
     * Built once and reused; confirming calls requestTrainingDetail before the dialog is
     * dismissed.
     */
    private void showRemoveDialog() {
        if (removeDialog == null) {

            removeDialog = new ConfirmDialog(this, false);
            removeDialog.setMessage(getString(R.string.to_remove_dialogtv));
            removeDialog.setPositiveButton(getString(R.string.sure), this::confirmRemove);
            removeDialog.setNegativeButton(getString(R.string.cancel), this::cancelRemove);
        }
        if (removeDialog != null) {
            removeDialog.show();
        }
    }

    private void cancelRemove() {
        removeDialog.dismiss();
    }

    private void confirmRemove() {
        requestTrainingDetail();
        removeDialog.dismiss();
    }

    @Override
    public void showRecords(boolean reload, List<ActivityPageListBean.DataBean.RecordsBean> records) {

    }


    /**
     * Ignored until the cancel-apply presenter exists. After that it dismisses the loading dialog
     * and shows the message as a toast.
     */
    @Override
    public void showMessage(String message) {
        if (myActivityPresenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(this, message);
        }
    }

    /**
     * Ignored until the remove presenter exists; then it dismisses the loading dialog and shows
     * the failure message.
     */
    @Override
    public void onRemoveFailed(String message) {
        if (trainingPresenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(this, message);
        }
    }

    /**
     * Dismisses the loading dialog, posts an EventCenter with this code to the greenrobot default
     * bus, shows a success toast and closes the screen.
     */
    @Override
    public void onRemoveSuccess() {
        if (trainingPresenter != null) {
            LoadingDialog.dismiss();
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventCenter(20110501));
            ToastUtils.show(this, getString(R.string.successful_operation));
            finish();
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onReload() {

    }

    /**
     * Small mode shows both title views and leaves fullscreen. Every other mode hides them and
     * sets FLAG_FULLSCREEN on the window.
     */
    public void setScreenModeUi(AliyunScreenMode mode) {
        if (mode == AliyunScreenMode.Small) {
            mCourseDetailTitle.setVisibility(View.VISIBLE);
            mCourseDetailVideoTitleGuider.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mCourseDetailTitle.setVisibility(View.GONE);
            mCourseDetailVideoTitleGuider.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Ignored until the cancel-apply presenter exists; then it dismisses loading, shows the
     * cancel-success toast and posts an EventCenter with this code.
     */
    @Override
    public void showEmptyView() {
        if (myActivityPresenter != null) {
            LoadingDialog.dismiss();
            ToastUtil.getInstance().show(this, true, getString(R.string.cancel_succeed));
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventCenter(20110904));
        }


    }


    @Override
    public void showError(String message) {


    }


    @Override
    public void onSaveEvent(List<BusEvent.SaveType> uiEvent) {

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> uiEvent) {

    }

    /**
     * Swaps the cover image for the player, switches the status bar out of light mode, stores the
     * play arguments, then starts loading the source.
     */
    public void playCourse(String coverUrl, String playUrl, String type, int position) {
        if (aliPlayPresenter == null) {
            // Built from the base fields directly instead of dataRepository and eventBus.
            aliPlayPresenter = new AliVideoPlayerPresenter(mDataManager, mEventBus);
            aliPlayPresenter.attachView(this);
        }
        mCourseDetailCover.setVisibility(View.GONE);
        mAlivideoPlayerVideo.setVisibility(View.VISIBLE);
        mAlivideoPlayerVideo.onShown();
        mCourseDetailVideoGroup.setVisibility(View.VISIBLE);
        StatusBarHelper.setLightMode(this, false);
        // These fields must be set before initPlayer, which reads courseLink and coverUri.
        // onFirstFrameStart and resumePlayback later read playType and startIndex.
        coverUri = coverUrl;
        courseLink = playUrl;
        playType = type;
        startIndex = position;
        initPlayer();
    }

    @Override
    public void showToast(String message) {

    }


    /**
     * The lifecycle callbacks forward to the player only while it exists; the training layout and
     * onDestroy set it to null.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
     * Destroys the player before anything else, so no player callback reaches presenters that are
     * about to be detached.
     */
    @Override
    protected void onDestroy() {
        if (mAlivideoPlayerVideo != null) {
            mAlivideoPlayerVideo.onDestroy();
            mAlivideoPlayerVideo = null;

        }
        // Each presenter exists only if its feature was used, so each detach is guarded by a null
        // check.
        if (aliPlayPresenter != null)
            aliPlayPresenter.detachView();
        if (myActivityPresenter != null)
            myActivityPresenter.detachView();
        if (trainingPresenter != null)
            trainingPresenter.detachView();


        // Each dialog still held is dismissed and set to null before the activity's window goes
        // away.
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }

        if (signInDialog != null) {
            signInDialog.dismiss();
            signInDialog = null;
        }

        if (joinStudyDialog != null) {
            joinStudyDialog.dismiss();
            joinStudyDialog = null;
        }
        if (cancelApplyDialog != null) {
            cancelApplyDialog.dismiss();
            cancelApplyDialog = null;
        }
        if (removeDialog != null) {
            removeDialog.dismiss();
            removeDialog = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

        // super.onDestroy runs last, after this activity's own resources are released.
        super.onDestroy();
    }


    /**
     * Posts an EventCenter with this code only after playCourse has created the player presenter;
     * the isStart argument is not read.
     */
    @Override
    public void onRefreshRequested(boolean isStart) {
        if (aliPlayPresenter != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventCenter(112601));
        }

    }

    public void onLackSdk() {

    }

    /**
     * initPlayer needs courseLink to be set, so it runs only after playCourse stores it. The
     * parser fills trackInfos and returns the play URL from the same link.
     */
    private void initPlayer() {
        if (courseSourceHelper == null) {
            courseSourceHelper = new VideoUrlParser();
        }
        courseSourceHelper.fillTrackInfos(courseLink, trackInfos);
        UrlSource urlSource = new UrlSource();
        String playUrl = courseSourceHelper.parseVideoUrl(courseLink);
        // An empty parsed URL shows a toast and returns. No source or listeners are set, and the
        // player stays visible with nothing loaded.
        if (TextUtils.isEmpty(playUrl)) {
            ToastUtils.show(this, getString(R.string.no_configured_course_links));
        } else {
            urlSource.setUri(playUrl);
            setPlayerListeners();
            mAlivideoPlayerVideo.setTrackInfoList(trackInfos, courseSourceHelper.getCurrentQuality());
            mAlivideoPlayerVideo.setKeepScreenOn(true);
            mAlivideoPlayerVideo.setDanmakuAlpha(100);
            mAlivideoPlayerVideo.setEnableHardwareDecoder(false);
            mAlivideoPlayerVideo.setLocalSource(urlSource);
            Logger.log("setCoverUri  selectDirectoryTree uri=" + (coverUri));
            if (!TextUtils.isEmpty(coverUri)) {
                mAlivideoPlayerVideo.setCoverUri(coverUri);
            }
            // Auto-play is off, so the source is prepared with its cover and playback waits for
            // the user to start it.
            mAlivideoPlayerVideo.setAutoPlay(false);
        }

    }

    /**
     * Called when the first frame renders. For example, playType "0", null or empty reports
     * progress with updateProcess(startIndex, false) and then calls createStudent. Any other type,
     * such as "2", only calls createStudent.
     */
    private void onFirstFrameStart() {
        if (TextUtils.equals("0", playType) || TextUtils.isEmpty(playType)) {
            if (aliPlayPresenter != null) {
                aliPlayPresenter.updateProcess(startIndex, false);
            }
        }
        if (aliPlayPresenter != null) {
            aliPlayPresenter.createStudent(startIndex);
        }
    }


    @Override
    public void onRequestFailed(String message) {
        if (aliPlayPresenter != null) {

            Logger.log(message);
        }
    }

    @Override
    public void onErrorMessage(String message) {
        if (aliPlayPresenter != null) {
            Logger.log(message);
        }
    }

    @Override
    public void onInfoMessage(String info) {

    }


    /**
     * Hooks the player's callbacks to wrapper objects that hold this activity; the first-frame
     * callback is the method reference to onFirstFrameStart.
     */
    private void setPlayerListeners() {
        mAlivideoPlayerVideo.setNetConnectedListener(new NetConnectedListener(this));
        mAlivideoPlayerVideo.setOnCompletionListener(new CompletionListener(this));
        mAlivideoPlayerVideo.setOnFirstFrameStartListener(this::onFirstFrameStart);
        mAlivideoPlayerVideo.setOrientationChangeListener(new OrientationChangeListener(this));
        mAlivideoPlayerVideo.setOnShowMoreClickListener(new ShowMoreListener(this));
        mAlivideoPlayerVideo.setOnScreenBrightness(new BrightnessListener(this));
        mAlivideoPlayerVideo.setSourceVideoPlayerStateChangedListener(new PlayerStateListener(this));
    }


    /**
     * The four open methods differ only in two flags. The second flag is true for exams and false
     * for questionnaires, and the third is true for taking one and false for viewing its result.
     */
    private void openExam(Integer examId, View view) {
        startActivity(TrainingWebActivity.newIntent(this, false, true, true, examId, courseId, true));
    }

    private void openExamResult(Integer examResultId, View view) {
        startActivity(TrainingWebActivity.newIntent(this, false, true, false, examResultId, courseId, true));
    }

    private void openQuestionnaire(Integer questionnaireId, View view) {
        startActivity(TrainingWebActivity.newIntent(this, false, false, true, questionnaireId, courseId, true));
    }

    private void openQuestionnaireResult(Integer questionnaireResultId, View view) {
        startActivity(TrainingWebActivity.newIntent(this, false, false, false, questionnaireResultId, courseId, true));
    }

    /**
     * need_exam shows the button, and its click opens the exam only if examId is non-null.
     * see_exam greys the button, relabels it and opens the result. Any other state hides it. The
     * flag set here reaches the bar only when a later call applies it.
     */
    public void updateExamState(String examState, Integer examId, Integer examResultId) {
        if (TextUtils.equals("need_exam", examState)) {
            bottomBarVisible = true;
            mTrainingDetailExam.setVisibility(View.VISIBLE);
            if (examId != null) {
                mTrainingDetailExam.setOnClickListener(v -> openExam(examId, v));
            }
        } else if (TextUtils.equals("see_exam", examState)) {
            // A null id leaves the button visible but keeps whatever click listener it had before.
            bottomBarVisible = true;
            mTrainingDetailExam.setTextColor(ContextCompat.getColor(this, R.color.training_gray_tv));
            mTrainingDetailExam.setBackgroundResource(R.drawable.ractange_dark_slid_20dp);
            mTrainingDetailExam.setText(getString(R.string.view_exam));
            mTrainingDetailExam.setVisibility(View.VISIBLE);

            if (examResultId != null) {
                mTrainingDetailExam.setOnClickListener(v -> openExamResult(examResultId, v));

            }
        } else {
            mTrainingDetailExam.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same three-way rule as updateExamState for the questionnaire button. The last
     * line then applies the flag, including any value updateExamState set earlier.
     */
    public void updateQuestionnaireState(String questionnaireState, Integer questionnaireId, Integer questionnaireResultId) {
        if (TextUtils.equals("need_questionnaire", questionnaireState)) {
            bottomBarVisible = true;
            mTrainingDetailQuestionnaire.setVisibility(View.VISIBLE);
            if (questionnaireId != null) {
                mTrainingDetailQuestionnaire.setOnClickListener(v -> openQuestionnaire(questionnaireId, v));
            }

        } else if (TextUtils.equals("see_questionnaire", questionnaireState)) {
            bottomBarVisible = true;
            mTrainingDetailQuestionnaire.setTextColor(ContextCompat.getColor(this, R.color.training_gray_tv));
            mTrainingDetailQuestionnaire.setBackgroundResource(R.drawable.ractange_dark_slid_20dp);
            mTrainingDetailQuestionnaire.setText(getString(R.string.view_question));
            mTrainingDetailQuestionnaire.setVisibility(View.VISIBLE);
            if (questionnaireResultId != null) {
                mTrainingDetailQuestionnaire.setOnClickListener(v -> openQuestionnaireResult(questionnaireResultId, v));
            }
        } else {
            mTrainingDetailQuestionnaire.setVisibility(View.GONE);
        }
        // For example, updateExamState("need_exam") followed by updateQuestionnaireState("other")
        // still shows the bar, because the flag stays true.
        mDetailBottomParent.setVisibility(bottomBarVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the other updates, this assigns the flag instead of only raising it. Calling it with
     * any state other than need_apply after the others sets the flag back to false.
     */
    public void updateApplyButton(String applyState) {
        mTrainingDetailApplyStudy.setVisibility(TextUtils.equals("need_apply", applyState) ? View.VISIBLE : View.GONE);
        bottomBarVisible = TextUtils.equals("need_apply", applyState);
    }

    /**
     * True shows the button and raises the flag. False hides the button but leaves the flag
     * unchanged.
     */
    public void updateCancelApply(boolean showCancelApplyButton) {
        if (showCancelApplyButton) {
            mTrainingDetailCancelApply.setVisibility(View.VISIBLE);
            bottomBarVisible = true;
        } else {
            mTrainingDetailCancelApply.setVisibility(View.GONE);
        }
    }

    /**
     * The placeholder follows the layout: type 0 uses the training cover and other types use the
     * course cover.
     */
    public void updateCoverUrl(String url) {
        Logger.log("getCourseBaseInfo   coverUrl==" + (url));
        new GlideImageLoader().displayImage(this, url, mCourseDetailCover, type == 0 ? R.mipmap.training_detail_cover : R.mipmap.course_detail_cover);
    }

    /**
     * True makes the introduction reload the course, after a join is confirmed. False only
     * refreshes its status, after a sign-in is confirmed. The call does nothing if the list is
     * empty, null or starts with another fragment.
     */
    private void updateIntroduce(boolean isStudyJoin) {
        if (fragments != null && fragments.size() > 0) {
            Fragment first = fragments.get(0);
            if (first instanceof IntroduceFragent) {
                IntroduceFragent introduce = (IntroduceFragent) first;
                if (isStudyJoin) {
                    introduce.reloadCourse();
                } else {
                    introduce.refreshCourseStatus();
                }
            }
        }
    }

    /**
     * Built once and reused; confirming calls updateIntroduce(false) and sends no request here.
     */
    private void showSignInDialog() {
        if (signInDialog == null) {

            signInDialog = new ConfirmDialog(this, false);
            signInDialog.setMessage(getString(R.string.sure_sign_in));
            signInDialog.setPositiveButton(getString(R.string.sure), this::confirmSignIn);
            signInDialog.setNegativeButton(getString(R.string.cancel), this::cancelSignIn);
        }
        signInDialog.show();
    }


    private void cancelSignIn() {
        signInDialog.dismiss();
    }

    private void confirmSignIn() {
        updateIntroduce(false);
        signInDialog.dismiss();
    }

    /**
     * The more-options dialog is built once from the player as it is at that moment, and later
     * calls reuse it.
     */
    public void showMorePanel() {
        if (ClickUtils.isValidClick()) {
            if (moreDialog == null) {
                moreDialog = new PlayerSettingsController(this, mAlivideoPlayerVideo).createMoreDialog();
            }
            moreDialog.show();
        }
    }


    /**
     * Posts an EventCenter with this code only after playCourse has created the player presenter.
     */
    @Override
    public void onCommentClick() {
        if (aliPlayPresenter != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventCenter(120301));
        }
    }

    /**
     * Tells the player its playback completed, then reports progress as finished unless playType
     * is "2". For example, a null playType still reports, because TextUtils.equals("2", null) is
     * false.
     */
    public void resumePlayback() {
        if (mAlivideoPlayerVideo != null) {
            mAlivideoPlayerVideo.handlePlayCompleted();
        }
        if (aliPlayPresenter != null && !TextUtils.equals("2", playType)) {
            aliPlayPresenter.updateProcess(startIndex, true);
        }
    }

    /**
     * Only records the state; no UI changes here.
     */
    public void onNoInternet() {
        //捕获未连接网络提示
        errorInfo = ErrorInfo.UnConnectInternet;
    }

    public void onNetworkRestored(boolean autoPlay) {
        errorInfo = ErrorInfo.Normal;
    }

    /**
     * Does nothing without a player. Otherwise it sets the player's brightness and the window
     * brightness to the same value.
     */
    public void setBrightness(int brightness) {
        if (mAlivideoPlayerVideo != null) {
            mAlivideoPlayerVideo.setScreenBrightness(brightness);
            setWindowBrightness(brightness);
        }

    }

    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // screenBrightness takes a fraction, so the 0–255 level is divided by 255f. For example,
        // 128 gives about 0.502 and 255 gives 1.0.
        lp.screenBrightness = brightness / 255f;
        window.setAttributes(lp);
    }

    /**
     * Reverses the view changes of playCourse and calls onHidden; it does nothing once the player
     * is null.
     */
    public void hidePlayer() {
        if (mAlivideoPlayerVideo != null) {
            mCourseDetailCover.setVisibility(View.VISIBLE);
            mAlivideoPlayerVideo.setVisibility(View.GONE);
            mAlivideoPlayerVideo.onHidden();
            mCourseDetailVideoGroup.setVisibility(View.GONE);

        }
    }

    /**
     * Back in full-screen mode returns the player to small mode, restores the title bars and
     * consumes the key. Every other key, and back in small mode, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mAlivideoPlayerVideo != null && mAlivideoPlayerVideo.getScreenMode() == AliyunScreenMode.Full) {
                mAlivideoPlayerVideo.changeScreenMode(AliyunScreenMode.Small, false);
                setScreenModeUi(AliyunScreenMode.Small);
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
