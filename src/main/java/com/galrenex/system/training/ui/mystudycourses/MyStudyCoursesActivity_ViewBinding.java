/*
 * Connects MyStudyCoursesActivity's view fields to its layout and sends taps on the back and
 * search icons to onViewClicked. The constructor looks up each id in source and casts it to the
 * field's type. unbind later clears those fields and both click listeners, so the activity no
 * longer holds the views.
 */
package com.galrenex.system.training.ui.mystudycourses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyStudyCoursesActivity_ViewBinding implements Unbinder {
  private MyStudyCoursesActivity target;

  /**
   * The back and search views are kept so that unbind can remove their click listeners.
   */
  private View backView;

  private View searchView;

  public MyStudyCoursesActivity_ViewBinding(final MyStudyCoursesActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type.
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    this.backView = view;
    // DebouncingOnClickListener passes the tapped view to onViewClicked, which tells the back and
    // search ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMyStudyCourseSearchEdit = Utils.findRequiredViewAsType(source, R.id.my_study_course_search_edit, "field 'mMyStudyCourseSearchEdit'", ClearEditText.class);
    target.mMyStudyCourseSearchGroup = Utils.findRequiredViewAsType(source, R.id.my_study_course_search_group, "field 'mMyStudyCourseSearchGroup'", LinearLayout.class);
    target.mMyStudyCourseListEmpt = Utils.findRequiredViewAsType(source, R.id.my_study_course_list_empt, "field 'mMyStudyCourseListEmpt'", LinearLayout.class);
    target.mMyStudyCourseListNewsList = Utils.findRequiredViewAsType(source, R.id.my_study_course_list_news_list, "field 'mMyStudyCourseListNewsList'", RecyclerView.class);
    target.mMyStudyCourseListSmartview = Utils.findRequiredViewAsType(source, R.id.my_study_course_list_smartview, "field 'mMyStudyCourseListSmartview'", SmartRefreshLayout.class);
    // The same local variable is reused for the search icon after the back view has been stored.
    view = Utils.findRequiredView(source, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg' and method 'onViewClicked'");
    target.mNativeTitleRigthImg = Utils.castView(view, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg'", ImageView.class);
    this.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind takes the else branch and throws
    // IllegalStateException.
    MyStudyCoursesActivity bound = this.target;
    if (bound != null) {
      this.target = null;
      bound.mNativeTitleBarGuider = null;
      bound.mNativeTitleBarText = null;
      bound.mNativeTitleBarBack = null;
      bound.mMyStudyCourseSearchEdit = null;
      bound.mMyStudyCourseSearchGroup = null;
      bound.mMyStudyCourseListEmpt = null;
      bound.mMyStudyCourseListNewsList = null;
      bound.mMyStudyCourseListSmartview = null;
      bound.mNativeTitleRigthImg = null;
      // Listeners are removed before the view references are dropped, so the views no longer call
      // back into the activity.
      this.backView.setOnClickListener(null);
      this.backView = null;
      this.searchView.setOnClickListener(null);
      this.searchView = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
