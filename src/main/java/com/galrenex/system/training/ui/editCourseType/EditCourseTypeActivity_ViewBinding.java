/*
 * Binds EditCourseTypeActivity's annotated fields and click method to views in the inflated
 * layout. The constructor looks up each id in source, assigns the view to the matching field on
 * target, and gives sure, commit and cancel debouncing listeners that all call onViewClicked. The
 * three clickable views are kept here so that unbind can remove their listeners and clear every
 * field it set.
 */
package com.galrenex.system.training.ui.editCourseType;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

public class EditCourseTypeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a second unbind is detected.
   */
  private EditCourseTypeActivity target;

  /**
   * These three references are held only so unbind can remove the click listeners it added.
   */
  private View sureView;

  private View commitView;

  private View cancelView;

  public EditCourseTypeActivity_ViewBinding(final EditCourseTypeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here, with an exception that names the field
    // in the description string.
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mEditCourseTypeList = Utils.findRequiredViewAsType(source, R.id.edit_course_type_list, "field 'mEditCourseTypeList'", RecyclerView.class);
    target.mEditCourseTypeNumber = Utils.findRequiredViewAsType(source, R.id.edit_course_type_number, "field 'mEditCourseTypeNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_course_type_sure, "field 'mEditCourseTypeSure' and method 'onViewClicked'");
    target.mEditCourseTypeSure = Utils.castView(view, R.id.edit_course_type_sure, "field 'mEditCourseTypeSure'", TextView.class);
    sureView = view;
    // The debouncing listener ignores further clicks until it re-arms, which keeps a quick double
    // tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_course_type_commit, "field 'mEditCourseTypeCommit' and method 'onViewClicked'");
    target.mEditCourseTypeCommit = Utils.castView(view, R.id.edit_course_type_commit, "field 'mEditCourseTypeCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditCourseTypeTips = Utils.findRequiredViewAsType(source, R.id.edit_course_type_tips, "field 'mEditCourseTypeTips'", TextView.class);
    // Cancel has no field on the activity, only a click binding, so its description string names
    // just the method.
    view = Utils.findRequiredView(source, R.id.edit_course_type_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCourseTypeActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeTitleBarGuider = null;
    target.mEditCourseTypeList = null;
    target.mEditCourseTypeNumber = null;
    target.mEditCourseTypeSure = null;
    target.mEditCourseTypeCommit = null;
    target.mEditCourseTypeTips = null;

    // Removing the listeners drops their references to target, and the fields are cleared to
    // release the views.
    sureView.setOnClickListener(null);
    sureView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
