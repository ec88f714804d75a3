/*
 * Binds the fragment_portal_my layout, exposing nineteen views as non-null public fields next to
 * the private root. inflate hands the new root to bind, which checks eighteen child IDs in a fixed
 * order and throws for the first one absent. One field, rootContainer, is not found by ID at all:
 * it is the root itself cast to FrameLayout, so it and getRoot return the same object. Only the
 * three-argument inflate exists, so callers always state a parent and whether to attach.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.softweb.android.galrenex.portal.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, through the private constructor, so every field is set once an
 * object exists.
 */
public final class PortalMyBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView cacheText;

  @NonNull
  public final TextView cacheTitle;

  @NonNull
  public final LinearLayout clearCacheGroup;

  @NonNull
  public final TextView companyCreator;

  @NonNull
  public final LinearLayout companyGroup;

  @NonNull
  public final TextView companyStatus;

  @NonNull
  public final TextView departmentJob;

  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final TextView headText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final LinearLayout languageGroup;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final TextView nameText;

  /**
   * Holds the same object as rootView and is not a separate child view.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView settingText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView versionTitle;

  /**
   * Parameters follow the lookup order in bind, with rootContainer placed where the root is cast,
   * between nameText and settingText.
   */
  private PortalMyBinding(@NonNull FrameLayout rootView, @NonNull TextView aboutText,
      @NonNull TextView cacheText, @NonNull TextView cacheTitle,
      @NonNull LinearLayout clearCacheGroup, @NonNull TextView companyCreator,
      @NonNull LinearLayout companyGroup, @NonNull TextView companyStatus,
      @NonNull TextView departmentJob, @NonNull CircleImageView headImage,
      @NonNull TextView headText, @NonNull TextView helpText, @NonNull TextView languageText,
      @NonNull LinearLayout languageGroup, @NonNull TextView languageTitle,
      @NonNull TextView nameText, @NonNull FrameLayout rootContainer, @NonNull TextView settingText,
      @NonNull TextView versionText, @NonNull TextView versionTitle) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.cacheText = cacheText;
    this.cacheTitle = cacheTitle;
    this.clearCacheGroup = clearCacheGroup;
    this.companyCreator = companyCreator;
    this.companyGroup = companyGroup;
    this.companyStatus = companyStatus;
    this.departmentJob = departmentJob;
    this.headImage = headImage;
    this.headText = headText;
    this.helpText = helpText;
    this.languageText = languageText;
    this.languageGroup = languageGroup;
    this.languageTitle = languageTitle;
    this.nameText = nameText;
    this.rootContainer = rootContainer;
    this.settingText = settingText;
    this.versionText = versionText;
    this.versionTitle = versionTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    // Returns the same instance that rootContainer holds.
    return rootView;
  }

  @NonNull
  public static PortalMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching happens through addView below and
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_portal_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalMyBinding bind(@NonNull View rootView) {
    // The current ID is kept so a missing view can be reported by its resource name.
    int id;
    // With eighteen lookups, only the first absent ID is ever reported, since later ones are not
    // checked once a break occurs.
    missingId: {
      id = R.id.portal_my_aboutus;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.portal_my_chach;
      TextView cacheText = ViewBindings.findChildViewById(rootView, id);
      if (cacheText == null) {
        break missingId;
      }

      id = R.id.portal_my_chach_title;
      TextView cacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (cacheTitle == null) {
        break missingId;
      }

      id = R.id.portal_my_clear_chach_group;
      LinearLayout clearCacheGroup = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheGroup == null) {
        break missingId;
      }

      id = R.id.portal_my_company_creater;
      TextView companyCreator = ViewBindings.findChildViewById(rootView, id);
      if (companyCreator == null) {
        break missingId;
      }

      id = R.id.portal_my_company_group;
      LinearLayout companyGroup = ViewBindings.findChildViewById(rootView, id);
      if (companyGroup == null) {
        break missingId;
      }

      id = R.id.portal_my_company_status;
      TextView companyStatus = ViewBindings.findChildViewById(rootView, id);
      if (companyStatus == null) {
        break missingId;
      }

      id = R.id.portal_my_department_job;
      TextView departmentJob = ViewBindings.findChildViewById(rootView, id);
      if (departmentJob == null) {
        break missingId;
      }

      id = R.id.portal_my_head;
      // A view under portal_my_head of another type throws ClassCastException on this assignment
      // rather than the missing-view error.
      CircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.portal_my_head_tv;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.portal_my_help;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.portal_my_language;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.portal_my_language_group;
      LinearLayout languageGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.portal_my_language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.portal_my_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This is not a lookup, so it can never break out of the block, and id still holds
      // portal_my_name here. If the root is not a FrameLayout, this cast throws ClassCastException
      // before settingText is checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.portal_my_setting;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      id = R.id.portal_my_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.portal_my_version_title;
      TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
      if (versionTitle == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, giving the same object already held in
      // rootContainer.
      return new PortalMyBinding((FrameLayout) rootView, aboutText, cacheText, cacheTitle,
          clearCacheGroup, companyCreator, companyGroup, companyStatus, departmentJob, headImage,
          headText, helpText, languageText, languageGroup, languageTitle, nameText, rootContainer,
          settingText, versionText, versionTitle);
    }
    // Example: if every view through portal_my_setting is found but none under portal_my_version,
    // id is R.id.portal_my_version and its package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
