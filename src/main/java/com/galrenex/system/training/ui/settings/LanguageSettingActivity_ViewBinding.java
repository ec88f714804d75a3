/*
 * Connects the language settings layout to LanguageSettingActivity. The constructor looks up each
 * view by id, casts it into the matching activity field, and gives the four clickable views
 * debouncing listeners that forward to onViewClicked. The clickable views are also kept here so
 * that unbind can detach their listeners. unbind clears every field it set and works once; a
 * second call throws.
 */
package com.galrenex.system.training.ui.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private LanguageSettingActivity target;

  /**
   * These four references exist only so unbind can remove the listeners the constructor added.
   */
  private View nativeTitleBarBackView;

  private View nativeTitleRigthTvView;

  private View languageChineseView;

  private View languageEnglishView;

  public LanguageSettingActivity_ViewBinding(final LanguageSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the bound view tree or the view has
    // another type, so the layout must keep these ids and types.
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    nativeTitleBarBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // reset, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_rigth_tv, "field 'mNativeTitleRigthTv' and method 'onViewClicked'");
    target.mNativeTitleRigthTv = Utils.castView(view, R.id.native_title_rigth_tv, "field 'mNativeTitleRigthTv'", TextView.class);
    nativeTitleRigthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_chinese, "field 'mLanguageChinese' and method 'onViewClicked'");
    target.mLanguageChinese = Utils.castView(view, R.id.language_chinese, "field 'mLanguageChinese'", CheckBox.class);
    languageChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_english, "field 'mLanguageEnglish' and method 'onViewClicked'");
    target.mLanguageEnglish = Utils.castView(view, R.id.language_english, "field 'mLanguageEnglish'", CheckBox.class);
    languageEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageSettingActivity target = this.target;
    // Guards the clearing below so it runs only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field the constructor filled, so the activity keeps no view references
    // after unbind.
    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mNativeTitleRigthTv = null;
    target.mLanguageChinese = null;
    target.mLanguageEnglish = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    nativeTitleBarBackView.setOnClickListener(null);
    nativeTitleBarBackView = null;
    nativeTitleRigthTvView.setOnClickListener(null);
    nativeTitleRigthTvView = null;
    languageChineseView.setOnClickListener(null);
    languageChineseView = null;
    languageEnglishView.setOnClickListener(null);
    languageEnglishView = null;
  }
}
