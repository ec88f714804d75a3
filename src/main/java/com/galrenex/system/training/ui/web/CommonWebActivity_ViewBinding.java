/*
 * Wires the views of a CommonWebActivity layout into the activity's fields and routes clicks to
 * its onViewClicked method. The constructor looks up each view in the source view by resource id
 * and fails if one is absent or of the wrong type. For the back button, right title image, refresh
 * text and delete text it also keeps its own reference and installs a debouncing listener. unbind
 * may run once after construction: it clears the activity's fields, then removes the four
 * listeners through the kept references.
 */
package com.galrenex.system.training.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.ScrollWebview;
import com.galrenex.panwen.portal.prd.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  /**
   * These four references to the clickable views let unbind detach their listeners after the
   * activity's own fields have been nulled.
   */
  private View viewNativeTitleBarBack;

  private View viewNativeTitleRigthImg;

  private View viewWebviewFresh;

  private View viewWebviewDelectImg;

  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view. The view is found untyped first, so the
    // same instance can be cast into the field and also given a listener.
    View view;
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.activity_review_file_parent, "field 'mParentView'", FrameLayout.class);
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    viewNativeTitleBarBack = view;
    // Debouncing drops a second click that arrives while the first is still being handled. All
    // four listeners call the same onViewClicked, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg' and method 'onViewClicked'");
    target.mNativeTitleRigthImg = Utils.castView(view, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg'", ImageView.class);
    viewNativeTitleRigthImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNativeTitleRigthTv = Utils.findRequiredViewAsType(source, R.id.native_title_rigth_tv, "field 'mNativeTitleRigthTv'", TextView.class);
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_review_file_web, "field 'mWebView'", ScrollWebview.class);
    view = Utils.findRequiredView(source, R.id.activity_review_file_fresh, "field 'webviewFresh' and method 'onViewClicked'");
    target.webviewFresh = Utils.castView(view, R.id.activity_review_file_fresh, "field 'webviewFresh'", TextView.class);
    viewWebviewFresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_review_file_delect, "field 'webviewDelectImg' and method 'onViewClicked'");
    target.webviewDelectImg = Utils.castView(view, R.id.activity_review_file_delect, "field 'webviewDelectImg'", TextView.class);
    viewWebviewDelectImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loadingGroup = Utils.findRequiredViewAsType(source, R.id.activity_review_file_loadong_group, "field 'loadingGroup'", LinearLayout.class);
    target.h5loading = Utils.findRequiredViewAsType(source, R.id.activity_review_file_loading, "field 'h5loading'", ImageView.class);
    target.maskImage = Utils.findRequiredViewAsType(source, R.id.activity_review_file_alpha, "field 'maskImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    // A second unbind call fails here, because the first call sets target to null on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentView = null;
    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mNativeTitleRigthImg = null;
    target.mNativeTitleRigthTv = null;
    target.mTitleParent = null;
    target.mWebView = null;
    target.webviewFresh = null;
    target.webviewDelectImg = null;
    target.loadingGroup = null;
    target.h5loading = null;
    target.maskImage = null;

    // Listeners are removed through the kept references rather than the target's fields, because
    // those fields were nulled above.
    viewNativeTitleBarBack.setOnClickListener(null);
    viewNativeTitleBarBack = null;
    viewNativeTitleRigthImg.setOnClickListener(null);
    viewNativeTitleRigthImg = null;
    viewWebviewFresh.setOnClickListener(null);
    viewWebviewFresh = null;
    viewWebviewDelectImg.setOnClickListener(null);
    viewWebviewDelectImg = null;
  }
}
