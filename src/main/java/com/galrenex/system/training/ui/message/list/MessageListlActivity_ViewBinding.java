/*
 * Binds MessageListlActivity's title bar, list, empty view and refresh layout fields to views
 * found in source. Clicks on the title text, back button and right image are sent to
 * target.onViewClicked. The constructor must finish before the activity touches those fields.
 * unbind clears all nine fields and the three listeners, and a second call throws
 * IllegalStateException.
 */
package com.galrenex.system.training.ui.message.list;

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

public class MessageListlActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind call throw.
   */
  private MessageListlActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View nativeTitleBarTextView;
  private View nativeTitleBarBackView;
  private View nativeTitleRigthImgView;

  public MessageListlActivity_ViewBinding(final MessageListlActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once when a view id is missing from source or has another class; the description
    // string names the field in that error.
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    view = Utils.findRequiredView(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText' and method 'onViewClicked'");
    target.mNativeTitleBarText = Utils.castView(view, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    nativeTitleBarTextView = view;
    // The debouncing listener drops further clicks until the main thread has handled the previous
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    nativeTitleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg' and method 'onViewClicked'");
    target.mNativeTitleRigthImg = Utils.castView(view, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg'", ImageView.class);
    nativeTitleRigthImgView = view;
    // All three listeners call the same onViewClicked, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNativeTitleRigthTv = Utils.findRequiredViewAsType(source, R.id.native_title_rigth_tv, "field 'mNativeTitleRigthTv'", TextView.class);
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
    target.mMessageListEmpt = Utils.findRequiredViewAsType(source, R.id.message_list_empt, "field 'mMessageListEmpt'", LinearLayout.class);
    target.mMessageListNewsList = Utils.findRequiredViewAsType(source, R.id.message_list_news_list, "field 'mMessageListNewsList'", RecyclerView.class);
    // Bound last; the activity's callbacks treat a null value here as the sign that the bindings
    // were cleared.
    target.mMessageListSmartview = Utils.findRequiredViewAsType(source, R.id.message_list_smartview, "field 'mMessageListSmartview'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Taking the target into a local and nulling the field first means a repeated call fails the
    // check instead of clearing the fields twice.
    MessageListlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mNativeTitleRigthImg = null;
    target.mNativeTitleRigthTv = null;
    target.mTitleParent = null;
    target.mMessageListEmpt = null;
    target.mMessageListNewsList = null;
    target.mMessageListSmartview = null;

    // Removing the listeners drops the references to the target that the anonymous listener
    // classes hold through the views.
    nativeTitleBarTextView.setOnClickListener(null);
    nativeTitleBarTextView = null;
    nativeTitleBarBackView.setOnClickListener(null);
    nativeTitleBarBackView = null;
    nativeTitleRigthImgView.setOnClickListener(null);
    nativeTitleRigthImgView = null;
  }
}
