/*
 * Connects CourseDetailNotJionActivity to its views. The constructor looks up each id under
 * source, casts the view to the declared type and stores it in a field of the target. It also
 * hooks nine clickable views to target.onViewClicked. Those nine views are kept in this object's
 * own fields as well, because unbind nulls the target's fields first and still has to reach the
 * views to detach their listeners. The target field doubles as the bound flag: it is non-null from
 * construction until the single allowed unbind.
 */
package com.galrenex.system.training.ui.coursedetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

/**
 * Finds the preview screen's views by id and wires the join, back, "more", follow and share buttons to
 * onViewClicked. unbind reverses this and may run only once.
 */
public class CourseDetailNotJionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private CourseDetailNotJionActivity target;

  /**
   * Each click view is also kept here, so unbind can still remove its listener after the target's
   * fields are cleared.
   */
  private View viewEnterStudy;

  /**
   * This view and viewTitleBarBackPartal have no field on the target; they are kept only for their
   * listeners.
   */
  private View viewHintTitleBarBackPartal;

  private View viewHintTitleBarBack;

  private View viewTitleBarBackPartal;

  private View viewTitleBarImgBack;

  private View viewScrollEstimateMore;

  private View viewScrollCatalogMore;

  private View viewConcern;

  private View viewShare;

  /**
   * Every id is searched under source, and every lookup is required. A missing id, or a view of
   * another class, stops binding with an exception whose message names the field.
   */
  public CourseDetailNotJionActivity_ViewBinding(final CourseDetailNotJionActivity target,
      View source) {
    this.target = target;

    View view;
    // The third argument is used only to build that error message.
    view = Utils.findRequiredView(source, R.id.course_detail_hint_title_bar_back, "field 'mHintTitleBarBack' and method 'onViewClicked'");
    target.mHintTitleBarBack = Utils.castView(view, R.id.course_detail_hint_title_bar_back, "field 'mHintTitleBarBack'", ImageView.class);
    viewHintTitleBarBack = view;
    // The debouncing listener drops repeat clicks that come in too fast. It then hands the clicked
    // view to onViewClicked, so that one method can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.mHintTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.course_detail_hint_title_bar_guider, "field 'mHintTitleBarGuider'", TextView.class);
    target.mHintTitleBarTile = Utils.findRequiredViewAsType(source, R.id.course_detail_hint_title_bar_tilte, "field 'mHintTitleBarTile'", TextView.class);
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.course_detail_title_bar_parent, "field 'mTitleParent'", LinearLayout.class);
    target.mHintTitleParent = Utils.findRequiredViewAsType(source, R.id.course_detail_hint_title_bar_parent, "field 'mHintTitleParent'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.course_detail_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarlayout = Utils.findRequiredViewAsType(source, R.id.course_detail_barlayout, "field 'mAppBarlayout'", AppBarLayout.class);
    // The title bar's own back button is wired the same way as the hint bar's.
    view = Utils.findRequiredView(source, R.id.course_detail_title_bar_img_back, "field 'mCourseDetailTitleBarImgBack' and method 'onViewClicked'");
    target.mCourseDetailTitleBarImgBack = Utils.castView(view, R.id.course_detail_title_bar_img_back, "field 'mCourseDetailTitleBarImgBack'", ImageView.class);
    viewTitleBarImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These share and follow icons get no click handler here. The clickable share and follow are
    // the course_detail_share and course_detail_concern rows below.
    target.mCourseDetailTitleBarImgShare = Utils.findRequiredViewAsType(source, R.id.course_detail_title_bar_img_share, "field 'mCourseDetailTitleBarImgShare'", ImageView.class);
    target.mCourseDetailTitleBarImgFollow = Utils.findRequiredViewAsType(source, R.id.course_detail_title_bar_img_follow, "field 'mCourseDetailTitleBarImgFollow'", ImageView.class);
    target.mCourseDetailCover = Utils.findRequiredViewAsType(source, R.id.course_detail_title_cover, "field 'mCourseDetailCover'", ImageView.class);
    target.mCourseDetailTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.course_detail_title_bar_guider, "field 'mCourseDetailTitleBarGuider'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.course_detail_tab_layout, "field 'mTabLayout'", TabLayout.class);
    // Cast to NestedScrollView, so the view with this id in the layout has to be one.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.course_detail_viewpager, "field 'mViewpager'", NestedScrollView.class);
    // The concern and share rows each get their own listener, in the same pattern as the back
    // buttons.
    view = Utils.findRequiredView(source, R.id.course_detail_concern, "field 'mCourseDetailConcern' and method 'onViewClicked'");
    target.mCourseDetailConcern = Utils.castView(view, R.id.course_detail_concern, "field 'mCourseDetailConcern'", LinearLayout.class);
    viewConcern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_share, "field 'mCourseDetailShare' and method 'onViewClicked'");
    target.mCourseDetailShare = Utils.castView(view, R.id.course_detail_share, "field 'mCourseDetailShare'", LinearLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names both the field and onViewClicked, because this view serves as both.
    view = Utils.findRequiredView(source, R.id.course_detail_enter_study, "field 'mCourseDetailEnterStudy' and method 'onViewClicked'");
    target.mCourseDetailEnterStudy = Utils.castView(view, R.id.course_detail_enter_study, "field 'mCourseDetailEnterStudy'", TextView.class);
    viewEnterStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three section containers for introduction, catalog and estimate are stored under the
    // mDemoImag names.
    target.mDemoImag1 = Utils.findRequiredViewAsType(source, R.id.course_detail_scroll_introduce, "field 'mDemoImag1'", LinearLayout.class);
    target.mDemoImag2 = Utils.findRequiredViewAsType(source, R.id.course_detail_scroll_catalog, "field 'mDemoImag2'", LinearLayout.class);
    target.mDemoImag3 = Utils.findRequiredViewAsType(source, R.id.course_detail_scroll_estimate, "field 'mDemoImag3'", LinearLayout.class);
    target.mCourseDetailScrollEstimateCount = Utils.findRequiredViewAsType(source, R.id.course_detail_scroll_estimate_count, "field 'mCourseDetailScrollEstimateCount'", TextView.class);
    target.mCourseDetailScrollEstimateEmpt = Utils.findRequiredViewAsType(source, R.id.course_detail_scroll_estimate_empt, "field 'mCourseDetailScrollEstimateEmpt'", LinearLayout.class);
    target.mCourseDetailScrollEstimateList = Utils.findRequiredViewAsType(source, R.id.course_detail_scroll_estimate_list, "field 'mCourseDetailScrollEstimateList'", RecyclerView.class);
    // The estimate and catalog "more" links both report through onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.course_detail_scroll_estimate_more, "field 'mCourseDetailScrollEstimateMore' and method 'onViewClicked'");
    target.mCourseDetailScrollEstimateMore = Utils.castView(view, R.id.course_detail_scroll_estimate_more, "field 'mCourseDetailScrollEstimateMore'", TextView.class);
    viewScrollEstimateMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCourseDetailScrollEstimateListParent = Utils.findRequiredViewAsType(source, R.id.course_detail_scroll_estimate_list_parent, "field 'mCourseDetailScrollEstimateListParent'", LinearLayout.class);
    target.mCourseDetailScrollCatalogList = Utils.findRequiredViewAsType(source, R.id.course_detail_scroll_catalog_list, "field 'mCourseDetailScrollCatalogList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.course_detail_scroll_catalog_more, "field 'mCourseDetailScrollCatalogMore' and method 'onViewClicked'");
    target.mCourseDetailScrollCatalogMore = Utils.castView(view, R.id.course_detail_scroll_catalog_more, "field 'mCourseDetailScrollCatalogMore'", TextView.class);
    viewScrollCatalogMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCourseDetailScrollCatalogListParent = Utils.findRequiredViewAsType(source, R.id.course_detail_scroll_catalog_list_parent, "field 'mCourseDetailScrollCatalogListParent'", LinearLayout.class);
    // The bottom bar is a FrameLayout and the page root a CoordinatorLayout; each cast must match
    // the layout.
    target.mCourseDetailBottomParent = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom_parent, "field 'mCourseDetailBottomParent'", FrameLayout.class);
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.course_detail_cl_content, "field 'mClContent'", CoordinatorLayout.class);
    target.mCourseDetailScrollEstimateMoreLine = Utils.findRequiredViewAsType(source, R.id.course_detail_scroll_estimate_more_line, "field 'mCourseDetailScrollEstimateMoreLine'", TextView.class);
    target.mIntroduceCourseTitle = Utils.findRequiredViewAsType(source, R.id.introduce_course_title, "field 'mIntroduceCourseTitle'", TextView.class);
    target.mIntroduceCourseScore = Utils.findRequiredViewAsType(source, R.id.introduce_course_score, "field 'mIntroduceCourseScore'", TextView.class);
    target.mIntroduceCourseStudyNumber = Utils.findRequiredViewAsType(source, R.id.introduce_course_study_number, "field 'mIntroduceCourseStudyNumber'", TextView.class);
    target.mIntroduceCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.introduce_course_introduce, "field 'mIntroduceCourseIntroduce'", TextView.class);
    target.mIntroduceCourseTeacherListTilte = Utils.findRequiredViewAsType(source, R.id.introduce_course_teacherList_tilte, "field 'mIntroduceCourseTeacherListTilte'", TextView.class);
    target.mIntroduceCourseTeacherList = Utils.findRequiredViewAsType(source, R.id.introduce_course_teacherList, "field 'mIntroduceCourseTeacherList'", RecyclerView.class);
    target.mIntroduceCourseTeacherListParent = Utils.findRequiredViewAsType(source, R.id.introduce_course_teacherList_parent, "field 'mIntroduceCourseTeacherListParent'", LinearLayout.class);
    target.mIntroduceCourseIntroduceTilte = Utils.findRequiredViewAsType(source, R.id.introduce_course_introduce_tilte, "field 'mIntroduceCourseIntroduceTilte'", TextView.class);
    // Only a listener is bound here, and the description names the method alone, since no target
    // field takes this view.
    view = Utils.findRequiredView(source, R.id.course_detail_hint_title_bar_back_partal, "method 'onViewClicked'");
    viewHintTitleBarBackPartal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the hint bar's partal view, this one gets a listener only.
    view = Utils.findRequiredView(source, R.id.course_detail_title_bar_back_partal, "method 'onViewClicked'");
    viewTitleBarBackPartal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every target field, then detaches all nine listeners and drops the views held here.
   */
  @Override
  public void unbind() {
    CourseDetailNotJionActivity target = this.target;
    // target is null once unbind has run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released before any field is touched.
    this.target = null;

    // Nulling the fields lets the activity drop its view references; code that reads them after
    // unbind sees null.
    target.mHintTitleBarBack = null;
    target.mHintTitleBarGuider = null;
    target.mHintTitleBarTile = null;
    target.mTitleParent = null;
    target.mHintTitleParent = null;
    target.mToolbar = null;
    target.mAppBarlayout = null;
    target.mCourseDetailTitleBarImgBack = null;
    target.mCourseDetailTitleBarImgShare = null;
    target.mCourseDetailTitleBarImgFollow = null;
    target.mCourseDetailCover = null;
    target.mCourseDetailTitleBarGuider = null;
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mCourseDetailConcern = null;
    target.mCourseDetailShare = null;
    target.mCourseDetailEnterStudy = null;
    target.mDemoImag1 = null;
    target.mDemoImag2 = null;
    target.mDemoImag3 = null;
    target.mCourseDetailScrollEstimateCount = null;
    target.mCourseDetailScrollEstimateEmpt = null;
    target.mCourseDetailScrollEstimateList = null;
    target.mCourseDetailScrollEstimateMore = null;
    target.mCourseDetailScrollEstimateListParent = null;
    target.mCourseDetailScrollCatalogList = null;
    target.mCourseDetailScrollCatalogMore = null;
    target.mCourseDetailScrollCatalogListParent = null;
    target.mCourseDetailBottomParent = null;
    target.mClContent = null;
    target.mCourseDetailScrollEstimateMoreLine = null;
    target.mIntroduceCourseTitle = null;
    target.mIntroduceCourseScore = null;
    target.mIntroduceCourseStudyNumber = null;
    target.mIntroduceCourseIntroduce = null;
    target.mIntroduceCourseTeacherListTilte = null;
    target.mIntroduceCourseTeacherList = null;
    target.mIntroduceCourseTeacherListParent = null;
    target.mIntroduceCourseIntroduceTilte = null;

    // Each listener holds the target. Removing them stops the views from keeping the activity
    // reachable and from calling onViewClicked after unbind.
    viewEnterStudy.setOnClickListener(null);
    viewEnterStudy = null;
    viewHintTitleBarBackPartal.setOnClickListener(null);
    viewHintTitleBarBackPartal = null;
    viewHintTitleBarBack.setOnClickListener(null);
    viewHintTitleBarBack = null;
    viewTitleBarBackPartal.setOnClickListener(null);
    viewTitleBarBackPartal = null;
    viewTitleBarImgBack.setOnClickListener(null);
    viewTitleBarImgBack = null;
    viewScrollEstimateMore.setOnClickListener(null);
    viewScrollEstimateMore = null;
    viewScrollCatalogMore.setOnClickListener(null);
    viewScrollCatalogMore = null;
    viewConcern.setOnClickListener(null);
    viewConcern = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
