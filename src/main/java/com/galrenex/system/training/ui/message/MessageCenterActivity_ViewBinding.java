/*
 * Connects MessageCenterActivity's view fields to the views of its layout and routes clicks on the
 * back button and the search row to target.onViewClicked. The constructor looks up each view by id
 * in source and assigns it to the matching field on target. The two clickable views are also kept
 * in fields of their own so that unbind can remove their listeners. unbind can run once: it clears
 * every field it set and both listeners, and a second call throws IllegalStateException.
 */
package com.galrenex.system.training.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null in unbind; a null value here is how a repeated unbind
   * is detected.
   */
  private MessageCenterActivity target;

  private View nativeTitleBarBackView;

  private View messageCenterSearchParentView;

  /**
   * The quoted texts name the field and method in the error Utils raises when an id is missing or
   * of the wrong type, so every one of these views must exist in the layout.
   */
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    // This view is looked up once and used twice, cast to ImageView for the field and given the
    // click listener, which is why the lookup and the cast are separate calls.
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    nativeTitleBarBackView = view;
    // The click goes through DebouncingOnClickListener into onViewClicked, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mNativeTitleRigthImg = Utils.findRequiredViewAsType(source, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg'", ImageView.class);
    target.mNativeTitleRigthTv = Utils.findRequiredViewAsType(source, R.id.native_title_rigth_tv, "field 'mNativeTitleRigthTv'", TextView.class);
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message_center_search_parent, "field 'mMessageCenterSearchParent' and method 'onViewClicked'");
    target.mMessageCenterSearchParent = Utils.castView(view, R.id.message_center_search_parent, "field 'mMessageCenterSearchParent'", LinearLayout.class);
    messageCenterSearchParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mMessageCenterListEmpt = Utils.findRequiredViewAsType(source, R.id.message_center_list_empt, "field 'mMessageCenterListEmpt'", ImageView.class);
    target.mMessageCenterList = Utils.findRequiredViewAsType(source, R.id.message_center_list, "field 'mMessageCenterList'", RecyclerView.class);
    target.mMessageCenterSmartview = Utils.findRequiredViewAsType(source, R.id.message_center_smartview, "field 'mMessageCenterSmartview'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call finds it null and throws instead of
    // running again.
    this.target = null;

    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mNativeTitleRigthImg = null;
    target.mNativeTitleRigthTv = null;
    target.mTitleParent = null;
    target.mMessageCenterSearchParent = null;
    target.mMessageCenterListEmpt = null;
    target.mMessageCenterList = null;
    target.mMessageCenterSmartview = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    nativeTitleBarBackView.setOnClickListener(null);
    nativeTitleBarBackView = null;
    messageCenterSearchParentView.setOnClickListener(null);
    messageCenterSearchParentView = null;
  }
}
