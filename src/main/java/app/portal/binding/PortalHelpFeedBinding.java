/*
 * Turns the help-feedback layout into typed references under a LinearLayout root. These are four
 * CheckBox and LinearLayout pairs, an image RecyclerView, an EditText with a length TextView, a
 * ClearEditText for a phone number, a submit TextView and a nested TitleBarBinding. Both inflate
 * overloads funnel into bind, which resolves fourteen children in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. Nothing here links the checkboxes to
 * their groups or the text to its length label; the binding only holds the references.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class PortalHelpFeedBinding {
  private final LinearLayout rootView;

  /**
   * Each CheckBox field is matched by name with the LinearLayout group field after it, but the
   * binding itself does not connect them.
   */
  public final CheckBox dysfunctionCheck;

  public final LinearLayout dysfunctionGroup;

  public final CheckBox functionalRequirementsCheck;

  public final LinearLayout functionalRequirementsGroup;

  public final RecyclerView imageList;

  public final EditText instruct;

  public final TextView instructLength;

  public final ClearEditText phoneNumber;

  public final CheckBox recommendationsCheck;

  public final LinearLayout recommendationsGroup;

  public final TextView submit;

  public final CheckBox systemCrashesCheck;

  public final LinearLayout systemCrashesGroup;

  public final TitleBarBinding titleBar;

  private PortalHelpFeedBinding(LinearLayout rootView, CheckBox dysfunctionCheck,
      LinearLayout dysfunctionGroup, CheckBox functionalRequirementsCheck,
      LinearLayout functionalRequirementsGroup, RecyclerView imageList,
      EditText instruct, TextView instructLength,
      ClearEditText phoneNumber, CheckBox recommendationsCheck,
      LinearLayout recommendationsGroup, TextView submit,
      CheckBox systemCrashesCheck, LinearLayout systemCrashesGroup,
      TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.dysfunctionCheck = dysfunctionCheck;
    this.dysfunctionGroup = dysfunctionGroup;
    this.functionalRequirementsCheck = functionalRequirementsCheck;
    this.functionalRequirementsGroup = functionalRequirementsGroup;
    this.imageList = imageList;
    this.instruct = instruct;
    this.instructLength = instructLength;
    this.phoneNumber = phoneNumber;
    this.recommendationsCheck = recommendationsCheck;
    this.recommendationsGroup = recommendationsGroup;
    this.submit = submit;
    this.systemCrashesCheck = systemCrashesCheck;
    this.systemCrashesGroup = systemCrashesGroup;
    this.titleBar = titleBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PortalHelpFeedBinding inflate(LayoutInflater inflater) {
    // With no parent, the root comes back unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static PortalHelpFeedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root rather than parent, letting bind
    // receive the right view.
    View root = inflater.inflate(R.layout.activity_portal_help_feed, parent, false);
    // Requires a non-null parent; addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortalHelpFeedBinding bind(View rootView) {
    int id;
    // id is overwritten before each of the fourteen lookups, so a break leaves it naming the first
    // missing child. For example, if the first six lookups succeed and instructLength returns
    // null, the seventh assignment is the last one and the exception names the instruct-length ID.
    missingId: {
      id = R.id.portal_help_feedback_dysfunction_check;
      // The generic lookup is cast to the declared field type; if the view with this ID has
      // another class, a ClassCastException occurs here instead of the null path.
      CheckBox dysfunctionCheck = ViewBindings.findChildViewById(rootView, id);
      if (dysfunctionCheck == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_dysfunction_group;
      LinearLayout dysfunctionGroup = ViewBindings.findChildViewById(rootView, id);
      if (dysfunctionGroup == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_functional_requirements_check;
      CheckBox functionalRequirementsCheck = ViewBindings.findChildViewById(rootView, id);
      if (functionalRequirementsCheck == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_functional_requirements_group;
      LinearLayout functionalRequirementsGroup = ViewBindings.findChildViewById(rootView, id);
      if (functionalRequirementsGroup == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_imglist;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_instruct;
      EditText instruct = ViewBindings.findChildViewById(rootView, id);
      if (instruct == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_instruct_length;
      TextView instructLength = ViewBindings.findChildViewById(rootView, id);
      if (instructLength == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_phone_number;
      ClearEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_recommendations_check;
      CheckBox recommendationsCheck = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsCheck == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_recommendations_group;
      LinearLayout recommendationsGroup = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsGroup == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_system_crashes_check;
      CheckBox systemCrashesCheck = ViewBindings.findChildViewById(rootView, id);
      if (systemCrashesCheck == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_system_crashes_group;
      LinearLayout systemCrashesGroup = ViewBindings.findChildViewById(rootView, id);
      if (systemCrashesGroup == null) {
        break missingId;
      }

      id = R.id.portal_help_feedback_title;
      // The title bar is looked up as a plain View and only then wrapped.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // TitleBarBinding.bind is given the found title view rather than rootView; it runs last,
      // after all thirteen other lookups have succeeded.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // here, after every lookup has already passed.
      return new PortalHelpFeedBinding((LinearLayout) rootView, dysfunctionCheck, dysfunctionGroup,
          functionalRequirementsCheck, functionalRequirementsGroup, imageList, instruct,
          instructLength, phoneNumber, recommendationsCheck, recommendationsGroup, submit,
          systemCrashesCheck, systemCrashesGroup, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
