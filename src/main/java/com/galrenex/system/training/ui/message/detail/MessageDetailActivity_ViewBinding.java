/*
 * Connects MessageDetailActivity's fields to views found in the given source view, and sends
 * clicks on the back button and the message parent row to target.onViewClicked. The constructor
 * fills every field and installs both listeners. unbind then clears the fields and listeners, and
 * a second call throws IllegalStateException.
 */
package com.galrenex.system.training.ui.message.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses a null value here to detect a repeated call.
   */
  private MessageDetailActivity target;

  /**
   * Kept apart from the target's field so unbind can still remove the click listener after the
   * target's fields have been nulled.
   */
  private View nativeTitleBarBackView;

  /**
   * Same role as nativeTitleBarBackView, for the message parent row.
   */
  private View itemMessageParentView;

  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call looks the id up in source and fails if the view is absent
    // or not of the given class; the string names the field in that error message.
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
    target.mMessageDetailCreatTime = Utils.findRequiredViewAsType(source, R.id.message_detail_creat_time, "field 'mMessageDetailCreatTime'", TextView.class);
    target.mMessageDetailName = Utils.findRequiredViewAsType(source, R.id.message_detail_name, "field 'mMessageDetailName'", TextView.class);
    target.mMessageDetailContent = Utils.findRequiredViewAsType(source, R.id.message_detail_content, "field 'mMessageDetailContent'", TextView.class);
    target.mItemMessageListType = Utils.findRequiredViewAsType(source, R.id.item_message_list_type, "field 'mItemMessageListType'", TextView.class);
    // For clickable views the plain view is fetched first and then cast, so the same instance can
    // be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    nativeTitleBarBackView = view;
    // The debouncing listener drops further clicks until the main thread has handled the previous
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNativeTitleRigthTv = Utils.findRequiredViewAsType(source, R.id.native_title_rigth_tv, "field 'mNativeTitleRigthTv'", TextView.class);
    // Both listeners call the same target.onViewClicked, passing the clicked view so the handler
    // can tell the two apart.
    view = Utils.findRequiredView(source, R.id.item_message_parent, "field 'mParent' and method 'onViewClicked'");
    target.mParent = Utils.castView(view, R.id.item_message_parent, "field 'mParent'", LinearLayout.class);
    itemMessageParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMessageDetailArrow = Utils.findRequiredViewAsType(source, R.id.message_detail_arrow, "field 'mMessageDetailArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be nulled first, which makes any later call
    // fail the check below.
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mTitleParent = null;
    target.mMessageDetailCreatTime = null;
    target.mMessageDetailName = null;
    target.mMessageDetailContent = null;
    target.mItemMessageListType = null;
    target.mNativeTitleBarBack = null;
    target.mNativeTitleRigthTv = null;
    target.mParent = null;
    target.mMessageDetailArrow = null;

    // Removing the listeners drops the references to the target that the anonymous listener
    // classes hold through the views.
    nativeTitleBarBackView.setOnClickListener(null);
    nativeTitleBarBackView = null;
    itemMessageParentView.setOnClickListener(null);
    itemMessageParentView = null;
  }
}
