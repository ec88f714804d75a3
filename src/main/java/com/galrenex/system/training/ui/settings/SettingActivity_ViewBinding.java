/*
 * Connects the settings layout to SettingActivity. The constructor looks up each view by id,
 * stores ten of them in the activity's fields, and attaches debouncing listeners that forward to
 * onViewClicked for six ids. Four of those clickable views (title-bar right image, about,
 * clear-cache group and language row) have no activity field and are held only here. unbind nulls
 * every field and listener it set and throws if called a second time.
 */
package com.galrenex.system.training.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private SettingActivity target;

  /**
   * These six references exist only so unbind can detach the listeners the constructor added.
   */
  private View nativeTitleBarBackView;

  private View settingLoginoutView;

  private View settingAboutView;

  private View settingClearCacheGroupView;

  private View settingLanguageView;

  private View nativeTitleRigthImgView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from the bound view tree or has another
    // type, so every id used here must stay in the layout.
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    nativeTitleBarBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSettingVersionName = Utils.findRequiredViewAsType(source, R.id.setting_version_name, "field 'mSettingVersionName'", TextView.class);
    // The sign-out view is both stored in settingSignout and given a listener, since the activity
    // changes its text and clickability.
    view = Utils.findRequiredView(source, R.id.setting_loginout, "field 'settingSignout' and method 'onViewClicked'");
    target.settingSignout = Utils.castView(view, R.id.setting_loginout, "field 'settingSignout'", TextView.class);
    settingLoginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.setting_clear_cache_size = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache_size, "field 'setting_clear_cache_size'", TextView.class);
    target.mSettingClearCacheName = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache_name, "field 'mSettingClearCacheName'", TextView.class);
    target.mSettingVersionNameTitle = Utils.findRequiredViewAsType(source, R.id.setting_version_name_title, "field 'mSettingVersionNameTitle'", TextView.class);
    target.mSettingLanguageTitle = Utils.findRequiredViewAsType(source, R.id.setting_language_title, "field 'mSettingLanguageTitle'", TextView.class);
    target.mSettingParent = Utils.findRequiredViewAsType(source, R.id.setting_parent, "field 'mSettingParent'", LinearLayout.class);
    // Listener only, no field: the activity never reads this view, and onViewClicked has no case
    // for its id.
    view = Utils.findRequiredView(source, R.id.native_title_rigth_img, "method 'onViewClicked'");
    nativeTitleRigthImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onViewClicked'");
    settingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache_group, "method 'onViewClicked'");
    settingClearCacheGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The language row likewise has only a listener; its text is set through
    // mSettingLanguageTitle.
    view = Utils.findRequiredView(source, R.id.setting_language, "method 'onViewClicked'");
    settingLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards the clearing below so it runs only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all ten activity fields filled by the constructor, so the activity holds no views
    // after unbind.
    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mSettingVersionName = null;
    target.settingSignout = null;
    target.setting_clear_cache_size = null;
    target.mSettingClearCacheName = null;
    target.mSettingVersionNameTitle = null;
    target.mSettingLanguageTitle = null;
    target.mSettingParent = null;

    // Listeners are removed from the same six views the constructor hooked, dropping their
    // references to the activity.
    nativeTitleBarBackView.setOnClickListener(null);
    nativeTitleBarBackView = null;
    settingLoginoutView.setOnClickListener(null);
    settingLoginoutView = null;
    nativeTitleRigthImgView.setOnClickListener(null);
    nativeTitleRigthImgView = null;
    settingAboutView.setOnClickListener(null);
    settingAboutView = null;
    settingClearCacheGroupView.setOnClickListener(null);
    settingClearCacheGroupView = null;
    settingLanguageView.setOnClickListener(null);
    settingLanguageView = null;
  }
}
