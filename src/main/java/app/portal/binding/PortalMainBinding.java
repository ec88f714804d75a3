/*
 * Gives typed access to the activity_portal_main layout: a RadioGroup, four RadioButtons, an
 * LCardView and a ControlScrollViewPager inside a LinearLayout root. Both inflate overloads
 * produce the view tree and pass its root to bind, which resolves the seven children by id in a
 * fixed order and throws an exception naming the first id it cannot find. The class only holds
 * references; any behaviour linking the buttons and the pager belongs to the code that reads these
 * fields.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysator.riverchief.framework.util.ControlScrollViewPager;
import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

import www.linwg.org.lib.LCardView;

public final class PortalMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton contactsBt;

  @NonNull
  public final RadioButton messageBt;

  @NonNull
  public final RadioButton myBt;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Found under portal_main_radiogroup_lcard; the element with that id must be an LCardView or
   * subclass, since the lookup result is assigned to this type.
   */
  @NonNull
  public final LCardView lcard;

  @NonNull
  public final ControlScrollViewPager viewPager;

  @NonNull
  public final RadioButton workbenchBt;

  /**
   * Four parameters are RadioButtons, so their order must match the arguments in bind's final
   * call; swapping two would compile and assign the wrong buttons.
   */
  private PortalMainBinding(@NonNull LinearLayout rootView, @NonNull RadioButton contactsBt,
      @NonNull RadioButton messageBt, @NonNull RadioButton myBt, @NonNull RadioGroup radioGroup,
      @NonNull LCardView lcard, @NonNull ControlScrollViewPager viewPager,
      @NonNull RadioButton workbenchBt) {
    this.rootView = rootView;
    this.contactsBt = contactsBt;
    this.messageBt = messageBt;
    this.myBt = myBt;
    this.radioGroup = radioGroup;
    this.lcard = lcard;
    this.viewPager = viewPager;
    this.workbenchBt = workbenchBt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root for bind; parent only provides
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_portal_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup first records its id, so a break leaves id pointing at the first missing view
    // and skips the rest.
    missingId: {
      id = R.id.portal_main_contacts_bt;
      RadioButton contactsBt = ViewBindings.findChildViewById(rootView, id);
      if (contactsBt == null) {
        break missingId;
      }

      id = R.id.portal_main_message_bt;
      RadioButton messageBt = ViewBindings.findChildViewById(rootView, id);
      if (messageBt == null) {
        break missingId;
      }

      id = R.id.portal_main_my_bt;
      RadioButton myBt = ViewBindings.findChildViewById(rootView, id);
      if (myBt == null) {
        break missingId;
      }

      id = R.id.portal_main_radiogroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.portal_main_radiogroup_lcard;
      LCardView lcard = ViewBindings.findChildViewById(rootView, id);
      if (lcard == null) {
        break missingId;
      }

      id = R.id.portal_main_viewpager;
      ControlScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.portal_main_workbench_bt;
      RadioButton workbenchBt = ViewBindings.findChildViewById(rootView, id);
      if (workbenchBt == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast requires a LinearLayout root.
      return new PortalMainBinding((LinearLayout) rootView, contactsBt, messageBt, myBt,
          radioGroup, lcard, viewPager, workbenchBt);
    }
    // The missing id's resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
