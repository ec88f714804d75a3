/*
 * Wires the FileOpenWebActivity layout's title bar views and scrolling WebView into the activity's
 * fields. Only the back button gets a debouncing click listener, which forwards to onViewClicked.
 * Its reference is kept so unbind can remove the listener after clearing the fields; a second
 * unbind throws IllegalStateException.
 */
package com.galrenex.system.training.ui.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.view.ScrollListenerWebview;
import com.galrenex.panwen.portal.prd.R;

public class FileOpenWebActivity_ViewBinding implements Unbinder {
  private FileOpenWebActivity target;

  /**
   * unbind uses this kept reference to detach the listener, because by then the target's own field
   * has been nulled.
   */
  private View viewNativeTitleBarBack;

  public FileOpenWebActivity_ViewBinding(final FileOpenWebActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view has another type, so
    // any layout change must keep these ids and view types.
    View view;
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    viewNativeTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNativeTitleRigthImg = Utils.findRequiredViewAsType(source, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg'", ImageView.class);
    target.mNativeTitleRigthTv = Utils.findRequiredViewAsType(source, R.id.native_title_rigth_tv, "field 'mNativeTitleRigthTv'", TextView.class);
    target.mWebActivityWebview = Utils.findRequiredViewAsType(source, R.id.web_activity_webview, "field 'mWebActivityWebview'", ScrollListenerWebview.class);
  }

  @Override
  public void unbind() {
    FileOpenWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mNativeTitleRigthImg = null;
    target.mNativeTitleRigthTv = null;
    target.mWebActivityWebview = null;

    viewNativeTitleBarBack.setOnClickListener(null);
    viewNativeTitleBarBack = null;
  }
}
