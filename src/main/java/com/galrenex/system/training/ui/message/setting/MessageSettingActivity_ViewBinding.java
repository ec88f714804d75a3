/*
 * Connects MessageSettingActivity's annotated view fields and click handler to its layout. The
 * constructor looks up each required view in source, casts it to the field's type and assigns it.
 * The four clickable views also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and they are kept in fields so unbind can remove those listeners. unbind
 * clears the activity's view fields and the listeners, and may run only once.
 */
package com.galrenex.system.training.ui.message.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.galrenex.panwen.portal.prd.R;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MessageSettingActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View titleBackView;

  private View titleTextView;

  private View receiveAbleButtonView;

  private View receiveClearView;

  public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so a layout without these ids breaks binding at once.
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    // Views with a click handler are found and cast in two steps so the same View can be stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText' and method 'onViewClicked'");
    target.mNativeTitleBarText = Utils.castView(view, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    titleTextView = view;
    // Each listener passes the clicked view on, so onViewClicked tells the four sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message_setting_receive_able_bt, "field 'mMessageSettingReceiveAbleBt' and method 'onViewClicked'");
    target.mMessageSettingReceiveAbleBt = Utils.castView(view, R.id.message_setting_receive_able_bt, "field 'mMessageSettingReceiveAbleBt'", SwitchButton.class);
    receiveAbleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_setting_receive_clear, "field 'mMessageSettingReceiveClear' and method 'onViewClicked'");
    target.mMessageSettingReceiveClear = Utils.castView(view, R.id.message_setting_receive_clear, "field 'mMessageSettingReceiveClear'", TextView.class);
    receiveClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageSettingActivity target = this.target;
    // Throws on a second call because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views after unbind.
    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mTitleParent = null;
    target.mMessageSettingReceiveAbleBt = null;
    target.mMessageSettingReceiveClear = null;

    // Removing the listeners stops them calling back into the unbound activity.
    titleTextView.setOnClickListener(null);
    titleTextView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    receiveAbleButtonView.setOnClickListener(null);
    receiveAbleButtonView = null;
    receiveClearView.setOnClickListener(null);
    receiveClearView = null;
  }
}
