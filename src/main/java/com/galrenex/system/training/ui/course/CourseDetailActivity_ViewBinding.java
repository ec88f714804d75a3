/*
 * Binds the course detail screen's widgets into fields of a CourseDetailActivity and wires its
 * clickable widgets to that activity's single onViewClicked handler. The constructor looks up each
 * view by resource id inside the given source view and casts it to the field's declared type. For
 * each clickable view it installs a DebouncingOnClickListener that forwards the clicked view. Each
 * clickable view is also kept in a private field so that unbind can remove its listener later.
 * unbind reverses this work exactly once: it nulls the target's fields, removes the listeners and
 * drops the held views, and a second call fails.
 */
package com.galrenex.system.training.ui.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.ControlScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.panwen.portal.prd.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private CourseDetailActivity target;

    /**
     * These nine fields hold the clickable views only so that unbind can detach their listeners
     * without going through the target's fields; topBackPartialView has no target field at all.
     */
    private View backView;
    private View deleteView;
    private View enterStudyView;
    private View shareView;
    private View concernView;
    private View applyStudyView;
    private View signView;
    private View cancelApplyView;
    private View topBackPartialView;

    /**
     * Each required lookup fails with an exception naming the quoted field or method if the id is
     * missing from source or the view has another type, so a layout mismatch shows up at bind time
     * rather than as a null later.
     */
    public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
        this.target = target;
        target.mCourseDetailVideoGroup = Utils.findRequiredViewAsType(source, R.id.course_detail_video_group, "field 'mCourseDetailVideoGroup'", LinearLayout.class);
        target.mCourseDetailVideoTitleGuider = Utils.findRequiredViewAsType(source, R.id.course_detail_video_title_guider, "field 'mCourseDetailVideoTitleGuider'", TextView.class);
        target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
        // For a clickable view, the raw View is found once, then cast for the field, kept for
        // unbind and given the listener. The description names both the field and onViewClicked,
        // so a lookup failure reports both uses.
        View view = Utils.findRequiredView(source, R.id.course_detail_img_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
        target.mNativeTitleBarBack = Utils.castView(view, R.id.course_detail_img_back, "field 'mNativeTitleBarBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops repeated clicks that come before it re-enables, then
        // passes the clicked view on, so onViewClicked has to tell the buttons apart by the view
        // it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_img_delect, "field 'mCourseDetailImgDelect' and method 'onViewClicked'");
        target.mCourseDetailImgDelect = Utils.castView(view, R.id.course_detail_img_delect, "field 'mCourseDetailImgDelect'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // step and keeps no extra reference for unbind.
        target.mCourseDetailTitle = Utils.findRequiredViewAsType(source, R.id.course_detail_title, "field 'mCourseDetailTitle'", RelativeLayout.class);
        target.mCourseDetailTablayout = Utils.findRequiredViewAsType(source, R.id.course_detail_tablayout, "field 'mCourseDetailTablayout'", TabLayout.class);
        target.mCourseDetailViewpager = Utils.findRequiredViewAsType(source, R.id.course_detail_viewpager, "field 'mCourseDetailViewpager'", ControlScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.course_detail_enter_study, "field 'mCourseDetailEnterStudy' and method 'onViewClicked'");
        target.mCourseDetailEnterStudy = Utils.castView(view, R.id.course_detail_enter_study, "field 'mCourseDetailEnterStudy'", TextView.class);
        enterStudyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_share, "field 'mCourseDetailShare' and method 'onViewClicked'");
        target.mCourseDetailShare = Utils.castView(view, R.id.course_detail_share, "field 'mCourseDetailShare'", LinearLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_concern, "field 'mCourseDetailConcern' and method 'onViewClicked'");
        target.mCourseDetailConcern = Utils.castView(view, R.id.course_detail_concern, "field 'mCourseDetailConcern'", LinearLayout.class);
        concernView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCourseDetailCover = Utils.findRequiredViewAsType(source, R.id.course_detail_cover, "field 'mCourseDetailCover'", ImageView.class);
        // The training buttons share the same onViewClicked handler as the course buttons, so that
        // handler must cover both sets of ids.
        view = Utils.findRequiredView(source, R.id.training_detail_apply_study, "field 'mTrainingDetailApplyStudy' and method 'onViewClicked'");
        target.mTrainingDetailApplyStudy = Utils.castView(view, R.id.training_detail_apply_study, "field 'mTrainingDetailApplyStudy'", TextView.class);
        applyStudyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTrainingDetailQuestionnaire = Utils.findRequiredViewAsType(source, R.id.training_detail_questionnaire, "field 'mTrainingDetailQuestionnaire'", TextView.class);
        target.mTrainingDetailExam = Utils.findRequiredViewAsType(source, R.id.training_detail_exam, "field 'mTrainingDetailExam'", TextView.class);
        view = Utils.findRequiredView(source, R.id.training_detail_sign_tv, "field 'mTrainingDetailSignTv' and method 'onViewClicked'");
        target.mTrainingDetailSignTv = Utils.castView(view, R.id.training_detail_sign_tv, "field 'mTrainingDetailSignTv'", TextView.class);
        signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mDetailBottomParent = Utils.findRequiredViewAsType(source, R.id.detail_bottom_parent, "field 'mDetailBottomParent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.training_detail_cancel_apply, "field 'mTrainingDetailCancelApply' and method 'onViewClicked'");
        target.mTrainingDetailCancelApply = Utils.castView(view, R.id.training_detail_cancel_apply, "field 'mTrainingDetailCancelApply'", TextView.class);
        cancelApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mAlivideoPlayerVideo = Utils.findRequiredViewAsType(source, R.id.alivideo_player_video, "field 'mAlivideoPlayerVideo'", AliyunVodPlayerView.class);
        // This view gets a click listener but no field on the activity, so topBackPartialView is
        // the only reference through which unbind can clear it.
        view = Utils.findRequiredView(source, R.id.course_detail_top_back_partal, "method 'onViewClicked'");
        topBackPartialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local and nulling this.target before any clearing means a later
        // unbind call hits the IllegalStateException instead of running twice.
        CourseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be garbage collected even while the
        // activity object itself is still referenced.
        target.mCourseDetailVideoGroup = null;
        target.mCourseDetailVideoTitleGuider = null;
        target.mNativeTitleBarGuider = null;
        target.mNativeTitleBarBack = null;
        target.mCourseDetailImgDelect = null;
        target.mCourseDetailTitle = null;
        target.mCourseDetailTablayout = null;
        target.mCourseDetailViewpager = null;
        target.mCourseDetailEnterStudy = null;
        target.mCourseDetailShare = null;
        target.mCourseDetailConcern = null;
        target.mCourseDetailCover = null;
        target.mTrainingDetailApplyStudy = null;
        target.mTrainingDetailQuestionnaire = null;
        target.mTrainingDetailExam = null;
        target.mTrainingDetailSignTv = null;
        target.mDetailBottomParent = null;
        target.mTrainingDetailCancelApply = null;
        target.mAlivideoPlayerVideo = null;

        // Listeners are removed through the held views because the target's fields were already
        // nulled above; each reference is then dropped as well.
        backView.setOnClickListener(null);
        backView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        enterStudyView.setOnClickListener(null);
        enterStudyView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        concernView.setOnClickListener(null);
        concernView = null;
        applyStudyView.setOnClickListener(null);
        applyStudyView = null;
        signView.setOnClickListener(null);
        signView = null;
        cancelApplyView.setOnClickListener(null);
        cancelApplyView = null;
        topBackPartialView.setOnClickListener(null);
        topBackPartialView = null;
    }
}
