/*
 * Looks up the activity's title, back, progress and WebView views by id in the given layout and
 * assigns them to its fields. A lookup fails when a view is missing or of the wrong type. The
 * title text and back button get debounced click listeners that call onViewClicked. unbind sets
 * the fields and listeners to null and can run only once.
 */
package com.galrenex.system.training.ui.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.ScrollWebview;
import com.galrenex.panwen.portal.prd.R;

public class TrainingWebActivity_ViewBinding implements Unbinder {
  private TrainingWebActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners after the activity fields are
   * cleared.
   */
  private View titleTextView;

  private View backView;

  public TrainingWebActivity_ViewBinding(final TrainingWebActivity target, View source) {
    this.target = target;

    View view;
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    view = Utils.findRequiredView(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText' and method 'onViewClicked'");
    target.mNativeTitleBarText = Utils.castView(view, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    titleTextView = view;
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.activity_trainingweb_progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_trainingweb_web, "field 'mWebView'", ScrollWebview.class);
  }

  @Override
  public void unbind() {
    TrainingWebActivity target = this.target;
    // Because target is set to null just below, a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mProgressbar = null;
    target.mWebView = null;

    // Removing the listeners drops their references to the activity, whose onViewClicked they
    // would otherwise still call.
    titleTextView.setOnClickListener(null);
    titleTextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
