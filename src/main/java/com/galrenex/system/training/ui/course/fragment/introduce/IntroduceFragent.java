/*
 * Shows the introduction tab of the course-detail screen for either a training activity or a
 * course, chosen by isTraining. initData builds a CourseDetailPresenter from the host
 * CourseDetailActivity's repository and event bus, shows a loading dialog and requests either the
 * activity detail or the course base info. The presenter answers through the CourseDetailView
 * callbacks, which dismiss the dialog and bind the result into this fragment's views and into the
 * host activity's buttons, cover and catalog. reloadCourse and refreshCourseStatus start apply,
 * join or sign-in requests whose success callbacks reload the detail and post events on the
 * default EventBus, and three incoming event codes also trigger a reload. isTraining, courseId and
 * courseType go into the saved state and are read back in initViews.
 */
package com.galrenex.system.training.ui.course.fragment.introduce;

import util.BrowserHelper;
import util.DateUtils;
import app.core.BaseLazyFragment;
import app.ui.popup.ConditionsPopup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.web.FileOpenWebActivity;

import java.util.ArrayList;
import java.util.List;

import util.Logger;
import app.toast.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import widget.LoadingDialog;
import widget.ToastUtils;

/**
 * function:概述
 */
public class IntroduceFragent extends BaseLazyFragment implements CourseDetailView {


    /**
     * Besides holding the content, this scroll view is the anchor the copy-success popup is shown
     * at.
     */
    @BindView(R.id.introduce_course_parent)
    NestedScrollView mIntroduceCourseParent;
    @BindView(R.id.introduce_course_title)
    TextView mIntroduceCourseTitle;
    @BindView(R.id.introduce_course_status)
    TextView mIntroduceCourseStatus;
    @BindView(R.id.introduce_course_introduce)
    TextView mIntroduceCourseIntroduce;
    @BindView(R.id.introduce_course_score)
    TextView mIntroduceCourseScore;
    @BindView(R.id.introduce_course_study_number)
    TextView mIntroduceCourseStudyNumber;
    @BindView(R.id.introduce_course_teacherList)
    RecyclerView mIntroduceCourseTeacherList;
    @BindView(R.id.introduce_course_teacherList_tilte)
    TextView mIntroduceCourseTeacherListTilte;
    /**
     * Hidden whenever no lecturer is left to show after QUIT lecturers are filtered out.
     */
    @BindView(R.id.introduce_course_teacherList_parent)
    LinearLayout mIntroduceCourseTeacherListParent;
    @BindView(R.id.introduce_course_time_parent)
    LinearLayout mIntroduceCourseTimeParent;
    @BindView(R.id.introduce_course_time)
    TextView introduceCourseTime;
    @BindView(R.id.introduce_course_address_parent)
    LinearLayout mIntroduceCourseAddressParent;
    @BindView(R.id.introduce_course_address)
    TextView mIntroduceCourseAddress;
    @BindView(R.id.introduce_course_category_parent)
    LinearLayout mIntroduceCourseCategoryParent;
    @BindView(R.id.introduce_course_category)
    TextView mIntroduceCourseCategory;
    /**
     * Hidden for courses in initData; for activities it stays visible and shows "-" when there is
     * no zoom id.
     */
    @BindView(R.id.introduce_course_zoom_parent)
    LinearLayout mIntroduceCourseZoomParent;
    @BindView(R.id.introduce_course_zoom_id)
    TextView mIntroduceCourseZoomId;
    @BindView(R.id.introduce_course_files_parent)
    LinearLayout mIntroduceCourseFilesParent;
    @BindView(R.id.introduce_course_files_empt)
    TextView mIntroduceCourseFilesEmpt;
    @BindView(R.id.introduce_course_files_list)
    RecyclerView mIntroduceCourseFilesList;
    /**
     * Only visible when a non-empty zoom id was bound; its click listener is replaced on each
     * bind.
     */
    @BindView(R.id.introduce_course_zoom_id_copy)
    TextView mIntroduceCourseZoomIdCopy;
    @BindView(R.id.introduce_course_introduce_tilte)
    TextView mIntroduceCourseIntroduceTilte;

    /**
     * True selects activity mode, false course mode; this decides which presenter request is made,
     * which binder runs and which fields are hidden.
     */
    private boolean isTraining = false;
    private int courseId;
    /**
     * The no-argument constructor keeps "0", but a restore from a bundle without the key yields ""
     * instead.
     */
    private String courseType = "0";
    /**
     * Set in initData by casting getActivity(), so a host of any other type throws
     * ClassCastException there; it stays null if the fragment has no activity at that point.
     */
    private CourseDetailActivity courseActivity;
    /**
     * Created only in initData and never cleared, so the presenter != null checks in the callbacks
     * below keep them from acting before initData has run.
     */
    private CourseDetailPresenter presenter;

    /**
     * Used when the system re-creates the fragment; the mode, id and type then come only from the
     * saved state read in initViews.
     */
    public IntroduceFragent(){
        setFragmentIndex(0);
        setSelectIndex(0);
    }

    /**
     * The arguments are kept only in fields, not in an arguments bundle, so they survive
     * re-creation solely through onSaveInstanceState.
     */
    public IntroduceFragent(boolean isTraining, int id, String courseType) {
        setFragmentIndex(0);
        setSelectIndex(0);
        this.isTraining = isTraining;
        this.courseId = id;
        this.courseType = courseType;
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_introduce;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        // Any of these three codes reloads the detail for the current mode and other codes are
        // ignored. Unlike initData, no loading dialog is shown here, so the refresh happens
        // silently.
        switch (eventCenter.getEventCode()) {
            case 10401:
            case 20110904:
            case 112601:
                if (presenter != null) {
                    if (isTraining) {   //活动类型
                        presenter.getActivityDetail(courseId);
                    } else {    //课程类型
                        presenter.getCourseBaseInfo(courseId, courseType);
                    }
                }
                break;

        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypes) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The keys match onSaveInstanceState; a missing id reads as 0 and a missing courseType as
        // "".
        if (savedInstanceState != null) {
            isTraining = savedInstanceState.getBoolean("isTraining", false);
            courseId = savedInstanceState.getInt("id");
            courseType = savedInstanceState.getString("courseType", "");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        courseActivity = (CourseDetailActivity) getActivity();
        // Fields that only apply to activities are hidden before any data arrives, and the two
        // section titles switch to course wording; in activity mode the layout's own titles are
        // kept.
        if (!isTraining) {
            //隐藏不是课程类型的字段
            mIntroduceCourseStatus.setVisibility(View.GONE);
            mIntroduceCourseTimeParent.setVisibility(View.GONE);
            mIntroduceCourseAddressParent.setVisibility(View.GONE);
            mIntroduceCourseCategoryParent.setVisibility(View.GONE);
            mIntroduceCourseZoomParent.setVisibility(View.GONE);
            mIntroduceCourseFilesParent.setVisibility(View.GONE);
            mIntroduceCourseTeacherListTilte.setText(getString(R.string.course_tecturer));
            mIntroduceCourseIntroduceTilte.setText(getString(R.string.course_introduce));
        }
        if (courseActivity != null) {
            // attachView runs before the first request so the response has a view to report to.
            presenter = new CourseDetailPresenter(courseActivity.dataRepository, courseActivity.eventBus);
            presenter.attachView(this);
            if (isTraining) {   //活动类型
                // The dialog stays up until one of the detail success or error callbacks dismisses
                // it.
                LoadingDialog.show(courseActivity, getString(R.string.loading));
                presenter.getActivityDetail(courseId);
            } else {    //课程类型
                LoadingDialog.show(courseActivity, getString(R.string.loading));
                presenter.getCourseBaseInfo(courseId, courseType);
            }
        }
    }

    /**
     * After a successful apply the activity detail is refetched without a dialog, so the button
     * states are rebound from fresh data, and an event is posted for other listeners.
     */
    @Override
    public void onApplySuccess() {
        if (presenter != null) {
            LoadingDialog.dismiss();
            presenter.getActivityDetail(courseId);
            ToastUtil.getInstance().show(courseActivity, true, getString(R.string.applied_succeed));
            EventBus.getDefault().post(new EventCenter(20110902));
        }
    }

    @Override
    public void onApplyFailed(String message) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            Logger.error(message);
            ToastUtils.show(courseActivity, message);
        }
    }

    @Override
    public void onSignInSuccess() {
        if (presenter != null) {
            LoadingDialog.dismiss();
            presenter.getActivityDetail(courseId);
            ToastUtil.getInstance().show(courseActivity, true, getString(R.string.signed_in_succeed));
            EventBus.getDefault().post(new EventCenter(20110901));
        }
    }

    @Override
    public void onSignInFailed(String message) {
        // Unlike onApplyFailed, the message is only shown, not logged.
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(courseActivity, message);
        }
    }

    /**
     * 重新加载和刷新数据
     */
    public void reloadCourse() {
        if (presenter != null && courseActivity != null) {
            LoadingDialog.show(courseActivity, getString(R.string.loading));
            if (isTraining) {   //活动类型
                presenter.applyActivity(courseId);
            } else {    //课程类型
                presenter.joinInStudy(courseId, courseType);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 刷新课程报名状态和参加活动状态
     */
    public void refreshCourseStatus() {
        // Calls signIn whatever isTraining is; the result arrives in onSignInSuccess or
        // onSignInFailed.
        if (presenter != null && courseActivity != null) {
            LoadingDialog.show(courseActivity, getString(R.string.loading));
            presenter.signIn(courseId);
        }
    }

    @Override
    public void onJoinSuccess() {
        // A successful join refetches the course base info, so the enter-study buttons rebind from
        // the new addStatus; no toast is shown here, unlike apply and sign-in.
        if (presenter != null) {
            LoadingDialog.dismiss();
            presenter.getCourseBaseInfo(courseId, courseType);
            EventBus.getDefault().post(new EventCenter(20110501));
        }
    }

    @Override
    public void onJoinFailed(String message) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(courseActivity, message);
        }
    }

    @Override
    public void onActivityDetailSuccess(ActivityBean bean) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            bindActivityData(bean.getData());
        }
    }

    @Override
    public void onActivityDetailError(String message) {
        // On error only the dialog is dismissed; nothing is logged or shown, and earlier bound
        // values stay.
        if (presenter != null) {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onCourseDetailSuccess(CoureseDetailBean bean) {
        // The dialog is dismissed before binding, so it is closed even when the response has no
        // data.
        if (presenter != null) {
            LoadingDialog.dismiss();
            bindCourseDetail(bean);
        }
    }

    @Override
    public void onCourseDetailError(String message) {
        // The toast needs the host activity, but the message is logged either way.
        if (presenter != null) {
            LoadingDialog.dismiss();
            if (courseActivity != null) {
                ToastUtils.show(courseActivity, message);
            }
            Logger.error(message);
        }
    }

    /**
     * 绑定活动数据
     *
     * @param data
     */
    private void bindActivityData(ActivityBean.DataBean data) {
        //加载封面图片
        String courseCoverUrl = data.getCoverUrl();
        // Cover, button and exam states are pushed to the host activity first, then this
        // fragment's own views are filled. Each activity call is guarded separately because
        // courseActivity may be null.
        if (courseActivity != null) {
            courseActivity.updateCoverUrl(courseCoverUrl);
        }
        //刷新报名状态和参加活动状态
        String applyState = data.getApplyStatus();
        String courseState = data.getSignInStatus();
        if (courseActivity != null) {
            // The raw status strings are passed on; how they map to button states is decided by
            // the activity.
            courseActivity.updateApplyButton(applyState);   //刷新报名状态
            courseActivity.updateCancelApply(data.isCancelApplyStatus());   //更新取消报名状态
            courseActivity.updateSignInButton(courseState);    //刷新参加活动状态
        }
        //刷新考试和问卷状态
        String examType = data.getExamType();  //考试类型
        String questionnaireType = data.getQuestionnaireType();  //问卷类型
        if (courseActivity != null) {
            courseActivity.updateExamState(examType, data.getExamPaperId(), data.getExamPaperAnswerId());//更新考试&问卷状态
            courseActivity.updateQuestionnaireState(questionnaireType, data.getQuestionnaireId(), data.getQuestionnaireAnswerId());
        }
        //标题和简介
        mIntroduceCourseTitle.setText(data.getName());
        mIntroduceCourseIntroduce.setText(data.getDescription());
        //课程状态
        String status = data.getStatus();
        // PUBLISHED shows "not started" in gray, ONGOING "begun" in yellow and END "finished" in
        // gray. Any other value, including null, leaves the previous text and color as they were.
        if (TextUtils.equals("PUBLISHED", status)) {
            mIntroduceCourseStatus.setText(courseActivity.getString(R.string.notstarted));
            mIntroduceCourseStatus.setTextColor(ContextCompat.getColor(courseActivity, R.color.gray_999999));
        } else if (TextUtils.equals("ONGOING", status)) {
            mIntroduceCourseStatus.setText(courseActivity.getString(R.string.begun));
            mIntroduceCourseStatus.setTextColor(ContextCompat.getColor(courseActivity, R.color.yellow_begun));
        } else if (TextUtils.equals("END", status)) {
            mIntroduceCourseStatus.setText(courseActivity.getString(R.string.finished));
            mIntroduceCourseStatus.setTextColor(ContextCompat.getColor(courseActivity, R.color.gray_999999));
        }
        //评分
        try {
            // The evaluate count is formatted by DateUtils.formatDecimal and suffixed with the
            // score string; if anything throws, the error is logged and the score view keeps its
            // earlier text.
            String averageScore = DateUtils.formatDecimal(data.getEvaluateCount()) + courseActivity.getString(R.string.score);
            mIntroduceCourseScore.setText(averageScore);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        // 参与人数
        Integer studyCount = data.getApplyCount();
        // A null count is shown as zero, giving "0" followed by the people_have_apply text.
        if (studyCount != null) {
            String peopleCount = studyCount + courseActivity.getString(R.string.people_have_apply);
            mIntroduceCourseStudyNumber.setText(peopleCount);
        } else {
            String peopleCount = 0 + courseActivity.getString(R.string.people_have_apply);
            mIntroduceCourseStudyNumber.setText(peopleCount);
        }
        //加载讲师
        List<ActivityBean.DataBean.LecturerVosBean> lecturerVos = data.getLecturerVos();
        // Lecturers whose work status is QUIT are dropped; for example, three lecturers with one
        // QUIT show two. If all are QUIT, the list is null or empty, or there is no activity, the
        // whole lecturer block is hidden.
        if (courseActivity != null && lecturerVos != null && lecturerVos.size() > 0) {
            List<ActivityBean.DataBean.LecturerVosBean> list = new ArrayList<>();
            for (int i = 0; i < lecturerVos.size(); i++) {
                ActivityBean.DataBean.LecturerVosBean teacher = lecturerVos.get(i);
                if (!TextUtils.equals("QUIT", teacher.getWorkStatus())) {   //不是已退出的讲师才显示
                    list.add(teacher);
                }
            }
            if (list.size() > 0) {  //展示讲师
                TeacherItemAdapter adapter = new TeacherItemAdapter(courseActivity);
                List<TeacherItemAdapter.TeacherInfo> teacherInfos = new ArrayList<>();
                for (ActivityBean.DataBean.LecturerVosBean teacher : list) {
                    String teacherName = teacher.getLegalName();
                    String teacherIcon = teacher.getLecturerPicture();
                    String gender = teacher.getGender();
                    String businessTitle = teacher.getLevelName();
                    String engName = teacher.getEnName();
                    teacherInfos.add(new TeacherItemAdapter.TeacherInfo(teacherIcon, teacherName, engName, gender, businessTitle));
                }
                // Every bind builds a new adapter and horizontal layout manager, replacing
                // whatever the previous bind set.
                adapter.setNewData(teacherInfos);
                mIntroduceCourseTeacherList.setLayoutManager(new LinearLayoutManager(courseActivity, LinearLayoutManager.HORIZONTAL, false));
                mIntroduceCourseTeacherList.setAdapter(adapter);
                mIntroduceCourseTeacherListParent.setVisibility(View.VISIBLE);  //显示讲师父布局
            } else {  //隐藏讲师父布局
                mIntroduceCourseTeacherListParent.setVisibility(View.GONE);
            }
        } else {
            mIntroduceCourseTeacherListParent.setVisibility(View.GONE);
        }
        //分类
        String category = data.getCategoryName();
        // A null or empty category is shown as "-".
        if (TextUtils.isEmpty(category)) {
            category = "-";
        }
        mIntroduceCourseCategory.setText(category);
        //时间
        introduceCourseTime.setText(formatCourseTime(data));
        //地址
        List<ActivityBean.DataBean.LocationsBean> locations = data.getLocations();
        StringBuilder address = new StringBuilder();
        // The null check in the loop condition handles a missing list. Names are joined with "; ",
        // so two locations "A" and "B" give "A; B", and no locations give "" which becomes "-".
        for (int i = 0; locations != null && i < locations.size(); i++) {
            ActivityBean.DataBean.LocationsBean location = locations.get(i);
            if (i != 0) {
                address.append("; ");
            }
            address.append(location.getName());
        }
        String addressText = address.toString();
        if (TextUtils.isEmpty(addressText)) {
            addressText = "-";
        }
        mIntroduceCourseAddress.setText(addressText);
        //会议号
        String zoomId = data.getZoomId();
        if (TextUtils.isEmpty(zoomId)) {
            mIntroduceCourseZoomId.setText("-");
            mIntroduceCourseZoomIdCopy.setVisibility(View.GONE);
        } else {
            mIntroduceCourseZoomId.setText(zoomId);
            // The lambda captures this bind's zoomId, so the copy button always copies the
            // currently shown id.
            mIntroduceCourseZoomIdCopy.setOnClickListener(view -> onCopyZoomIdClick(zoomId, view));
            mIntroduceCourseZoomIdCopy.setVisibility(View.VISIBLE);
        }
        //相关文件
        List<ActivityBean.DataBean.AttachmentVo> files = data.getAttachmentVos();
        // A non-empty list shows the file rows and hides the empty hint; null or empty does the
        // reverse.
        if (files != null && files.size() > 0) {    // 显示附件列表
            mIntroduceCourseFilesEmpt.setVisibility(View.GONE);
            mIntroduceCourseFilesList.setVisibility(View.VISIBLE);
            setupFilesList(files);
        } else {    //隐藏附件列表
            mIntroduceCourseFilesEmpt.setVisibility(View.VISIBLE);
            mIntroduceCourseFilesList.setVisibility(View.GONE);
        }
    }

    /**
     * 复制zoom id
     *
     * @param zoomId
     * @param view
     */
    private void onCopyZoomIdClick(String zoomId, View view) {
        // Delegates to copyText; the clicked view is not needed to copy.
        copyText(zoomId);
    }

    /**
     * 复制文本
     *
     * @param text
     */
    private void copyText(String text) {
        if (courseActivity != null) {
            // The boolean result chooses between the success popup and the failure toast; nothing
            // happens without a host activity.
            boolean copied = BrowserHelper.copyToClipboard(courseActivity, text);
            if (copied) {
                showCopySuccessDialog();
            } else {
                ToastUtils.show(courseActivity, courseActivity.getString(R.string.copy_unsuccessful));
            }
        }
    }

    private void showCopySuccessDialog() {
        // The popup is created once and reused. Calling this while it is showing dismisses it
        // instead of showing it again.
        if (copyDialog == null) {
            copyDialog = new ConditionsPopup(courseActivity, getString(R.string.zoomid_copy_succeed), getString(R.string.close));
        }
        if (copyDialog.isShowing()) {
            copyDialog.dismiss();
        } else {
            copyDialog.showAt(mIntroduceCourseParent);
        }
    }


    /**
     * Lazily created by showCopySuccessDialog and dismissed and cleared in onDestroy.
     */
    private ConditionsPopup copyDialog;

    /**
     * 绑定课程基础信息
     *
     * @param bean
     */
    private void bindCourseDetail(CoureseDetailBean bean) {
        CoureseDetailBean.DataBean data = bean.getData();
        // A response without data changes nothing; the loading dialog was already dismissed by the
        // caller.
        if (data != null) {
            //加载封面图片
            String courseCoverUrl = data.getCourseCoverUrl();
            if (courseActivity != null) {
                courseActivity.updateCoverUrl(courseCoverUrl);
            }
            //刷新参与状态
            String addStatus = data.getAddStatus();
            if (courseActivity != null) {
                // Passes true only when addStatus equals "1"; null or any other value passes
                // false.
                courseActivity.updateEnterStudyButtons(TextUtils.equals("1", addStatus));
            }
            mIntroduceCourseTitle.setText(data.getCourseName());
            mIntroduceCourseIntroduce.setText(data.getCourseIntroduction());
            try {
                //评分
                String averageScore = DateUtils.formatDecimal(data.getAverageScore()) + courseActivity.getString(R.string.score);
                mIntroduceCourseScore.setText(averageScore);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            //学习人数
            Integer studyCount = data.getStudyCount();
            // A null study count is shown as zero with the people_have_study suffix.
            if (studyCount != null) {
                String peopleCount = studyCount + courseActivity.getString(R.string.people_have_study);
                mIntroduceCourseStudyNumber.setText(peopleCount);
            } else {
                String peopleCount = 0 + courseActivity.getString(R.string.people_have_study);
                mIntroduceCourseStudyNumber.setText(peopleCount);
            }
            //授课老师
            List<CoureseDetailBean.DataBean.LecturerVosBean> lecturerVos = data.getLecturerVos();
            // Same QUIT filtering and show-or-hide rules as in bindActivityData, applied to the
            // course lecturer type.
            if (courseActivity != null && lecturerVos != null && lecturerVos.size() > 0) {
                List<CoureseDetailBean.DataBean.LecturerVosBean> list = new ArrayList<>();
                for (int i = 0; i < lecturerVos.size(); i++) {
                    CoureseDetailBean.DataBean.LecturerVosBean teacher = lecturerVos.get(i);
                    if (!TextUtils.equals("QUIT", teacher.getWorkStatus())) {   //不是已退出的讲师才显示
                        list.add(teacher);
                    }
                }
                if (list.size() > 0) {  //展示讲师
                    TeacherItemAdapter adapter = new TeacherItemAdapter(courseActivity);
                    List<TeacherItemAdapter.TeacherInfo> teacherInfos = new ArrayList<>();
                    for (CoureseDetailBean.DataBean.LecturerVosBean teacher : list) {
                        String teacherName = teacher.getLegalName();
                        String teacherIcon = teacher.getLecturerPicture();
                        String gender = teacher.getGender();
                        String businessTitle = teacher.getLevelName();
                        String engName = teacher.getEnName();
                        teacherInfos.add(new TeacherItemAdapter.TeacherInfo(teacherIcon, teacherName, engName, gender, businessTitle));
                    }
                    adapter.setNewData(teacherInfos);
                    mIntroduceCourseTeacherList.setLayoutManager(new LinearLayoutManager(courseActivity, LinearLayoutManager.HORIZONTAL, false));
                    mIntroduceCourseTeacherList.setAdapter(adapter);
                    mIntroduceCourseTeacherListParent.setVisibility(View.VISIBLE);  //显示讲师父布局
                } else {  //隐藏讲师父布局
                    mIntroduceCourseTeacherListParent.setVisibility(View.GONE);
                }
            } else {    //隐藏讲师父布局
                mIntroduceCourseTeacherListParent.setVisibility(View.GONE);
            }
            //解析目录
            Integer lessonCount = data.getLessonCount();
            Integer lessonCompleteCount = data.getLessonCompleteCount();
            Integer incrementalLessonCount = data.getIncrementalLessonCount();
            String changeType = data.getChangeType();
            if (courseActivity != null) { //刷新目录
                try {
                    // Null counts are sent as 0; for example lessonCount null, completed 3 and
                    // incremental null become (0, 3, 0, changeType). Exceptions from the activity
                    // are logged so the rest of the screen stays bound.
                    courseActivity.updateCatalogProgress(null == lessonCount ? 0 : lessonCount,
                            null == lessonCompleteCount ? 0 : lessonCompleteCount,
                            null == incrementalLessonCount ? 0 : incrementalLessonCount,
                            changeType);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }

    /**
     * 打开相关文件
     *
     * @param name 文件名称
     * @param url
     */
    private void openFile(String name, String url) {
        // The viewer is started from this fragment with the given name and url and fixed values
        // for the other intent parameters.
        Intent intent = FileOpenWebActivity.createCourseIntent(courseActivity, name, url, false, false, false, null, 0, "");
        startActivity(intent);
    }

    /**
     * 填充相关文件列表
     *
     * @param files
     */
    private void setupFilesList(List<ActivityBean.DataBean.AttachmentVo> files) {
        // A new adapter is created on each bind. The typed adapter is captured and passed on so
        // the click handler gets AttachmentVo items without casting the generic adapter1.
        IntroduceAdapter adapter = new IntroduceAdapter();
        adapter.setNewData(files);
        adapter.setOnItemChildClickListener(((adapter1, view, position) -> onFileItemChildClick(adapter, adapter1, view, position)));
        mIntroduceCourseFilesList.setLayoutManager(new LinearLayoutManager(getContext()));
        mIntroduceCourseFilesList.setAdapter(adapter);
    }

    /**
     * 打开文件
     *
     * @param adapter2
     * @param adapter1
     * @param view
     * @param position
     */
    private void onFileItemChildClick(IntroduceAdapter adapter2, BaseQuickAdapter adapter1, View view, int position) {
        // The name passed to the viewer is the item's code, not the file name shown in the row,
        // and rows whose code is empty do nothing when tapped.
        ActivityBean.DataBean.AttachmentVo item = adapter2.getItem(position);
        if (item != null) {
            String url = item.getUrl();
            String fileName = item.getCode();
            if (!TextUtils.isEmpty(fileName)) {
                openFile(fileName, url);
            }
        }
    }

    /**
     * 格式化主题时间
     *
     * @param data
     * @return
     */
    private String formatCourseTime(ActivityBean.DataBean data) {
        // The fallback is the raw start and end joined with "-". The start is reformatted from
        // "yyyy-MM-dd HH:mm:ss" to date plus "HH:mm" and the end to "HH:mm" only. Because
        // courseTime is reassigned only after both conversions succeed, a failure in either keeps
        // the raw pair.
        String startTime = data.getStartTime();
        String endTime = data.getEndTime();

        String courseTime = startTime + "-" + endTime;
        try {
            startTime = DateUtils.transTimeType(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd  HH:mm");
            endTime = DateUtils.transTimeType(endTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            courseTime = startTime + "-" + endTime;
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return courseTime;
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onDestroy() {
        // Detaching stops late presenter responses from reaching this destroyed view, and the
        // popup is dismissed and dropped so it does not outlive the fragment.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (copyDialog != null) {
            copyDialog.dismiss();
            copyDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must stay in step with the ones read in initViews.
        outState.putBoolean("isTraining", isTraining);
        outState.putInt("id", courseId);
        outState.putString("courseType", courseType);
    }
}
