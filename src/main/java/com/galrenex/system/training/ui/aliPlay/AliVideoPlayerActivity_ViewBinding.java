/*
 * Binds the video player screen's views into fields of AliVideoPlayerActivity and sends clicks
 * from five views to its onViewClicked, then undoes this in unbind. The constructor looks up each
 * view by id in source and casts it to the field's type, so a missing or wrongly typed view fails
 * at bind time instead of later. The five clicked views are also held here, so unbind can detach
 * their listeners after the activity's fields are nulled. The constructor must run before unbind,
 * and unbind may run only once.
 */
package com.galrenex.system.training.ui.aliPlay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.panwen.portal.prd.R;

public class AliVideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private AliVideoPlayerActivity target;

  /**
   * Clicked views are kept only so that unbind can remove their listeners; there is one such field
   * for each listener the constructor sets.
   */
  private View viewNativeTitleBarBack;

  private View viewCourseDetailCourseDetail;

  private View viewCourseDetailFinishCondition;

  private View viewCourseDetailQuestionAskQuestion;

  private View viewNativeTitleRigthImg;

  public AliVideoPlayerActivity_ViewBinding(final AliVideoPlayerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is first found as a plain View so that the listener
    // and the kept reference use the same instance as the cast field.
    View view;
    target.alivideo_player_parent = Utils.findRequiredViewAsType(source, R.id.alivideo_player_parent, "field 'alivideo_player_parent'", LinearLayout.class);
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    viewNativeTitleBarBack = view;
    // ButterKnife's debouncing listener drops clicks that follow too closely; each of the five
    // listeners passes the clicked view to the same onViewClicked, so that method gets the view as
    // its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAlivideoPlayerVideo = Utils.findRequiredViewAsType(source, R.id.alivideo_player_video, "field 'mAlivideoPlayerVideo'", AliyunVodPlayerView.class);
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
    target.mAlivideoPlayerBottomGroup = Utils.findRequiredViewAsType(source, R.id.alivideo_player_bottom_group, "field 'mAlivideoPlayerBottomGroup'", NestedScrollView.class);
    target.mCourseDetailCoureseList = Utils.findRequiredViewAsType(source, R.id.course_detail_courese_list, "field 'mCourseDetailCoureseList'", RecyclerView.class);
    target.mCourseDetailQuestionList = Utils.findRequiredViewAsType(source, R.id.course_detail_question_list, "field 'mCourseDetailQuestionList'", RecyclerView.class);
    target.mCourseDetailQuestionEmpt = Utils.findRequiredViewAsType(source, R.id.course_detail_question_empt, "field 'mCourseDetailQuestionEmpt'", TextView.class);
    target.mCourseDetailCoureseName = Utils.findRequiredViewAsType(source, R.id.course_detail_courese_name, "field 'mCourseDetailCoureseName'", TextView.class);
    target.mCourseDetailLessonCount = Utils.findRequiredViewAsType(source, R.id.course_detail_lesson_count, "field 'mCourseDetailLessonCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_detail_course_detail, "field 'mCcourseDetailCourseDetail' and method 'onViewClicked'");
    target.mCcourseDetailCourseDetail = Utils.castView(view, R.id.course_detail_course_detail, "field 'mCcourseDetailCourseDetail'", TextView.class);
    viewCourseDetailCourseDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_finish_condition, "field 'mCourseDetailFinishCondition' and method 'onViewClicked'");
    // Stored as a plain View with no cast, so this layout element can be any View subclass.
    target.mCourseDetailFinishCondition = view;
    viewCourseDetailFinishCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the ask-question view below have no activity field; they are bound only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.native_title_rigth_img, "method 'onViewClicked'");
    viewNativeTitleRigthImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_question_ask_question, "method 'onViewClicked'");
    viewCourseDetailQuestionAskQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AliVideoPlayerActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so unbind must
    // be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.alivideo_player_parent = null;
    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mAlivideoPlayerVideo = null;
    target.mTitleParent = null;
    target.mAlivideoPlayerBottomGroup = null;
    target.mCourseDetailCoureseList = null;
    target.mCourseDetailQuestionList = null;
    target.mCourseDetailQuestionEmpt = null;
    target.mCourseDetailCoureseName = null;
    target.mCourseDetailLessonCount = null;
    target.mCcourseDetailCourseDetail = null;
    target.mCourseDetailFinishCondition = null;

    // Removing each listener detaches the anonymous listener, which holds the activity, from its
    // view; the kept view reference is then cleared as well.
    viewNativeTitleBarBack.setOnClickListener(null);
    viewNativeTitleBarBack = null;
    viewCourseDetailCourseDetail.setOnClickListener(null);
    viewCourseDetailCourseDetail = null;
    viewCourseDetailFinishCondition.setOnClickListener(null);
    viewCourseDetailFinishCondition = null;
    viewNativeTitleRigthImg.setOnClickListener(null);
    viewNativeTitleRigthImg = null;
    viewCourseDetailQuestionAskQuestion.setOnClickListener(null);
    viewCourseDetailQuestionAskQuestion = null;
  }
}
