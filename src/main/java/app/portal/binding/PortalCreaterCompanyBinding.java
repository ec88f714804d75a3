/*
 * Maps the activity_portal_creater_company layout to typed views: four ClearEditText inputs, two
 * TextViews, two LinearLayout groups, a nested TitleBarBinding, and the root exposed both as
 * companyLayout and through getRoot. inflate builds the tree and passes it to bind, which resolves
 * children by id in a fixed order. The first missing id ends binding with a NullPointerException
 * naming it; otherwise every field is set.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class PortalCreaterCompanyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText addressInput;

  @NonNull
  public final TextView commitText;

  @NonNull
  public final ClearEditText companyNameInput;

  /**
   * Same object as rootView: bind assigns the root itself instead of looking it up, so
   * companyLayout and getRoot() return one instance.
   */
  @NonNull
  public final LinearLayout companyLayout;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final ClearEditText industryInput;

  @NonNull
  public final LinearLayout industryGroup;

  @NonNull
  public final LinearLayout selectGroup;

  @NonNull
  public final TextView selectMapText;

  @NonNull
  public final ClearEditText selectPcaInput;

  private PortalCreaterCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText addressInput, @NonNull TextView commitText,
      @NonNull ClearEditText companyNameInput, @NonNull LinearLayout companyLayout,
      @NonNull TitleBarBinding titleBar, @NonNull ClearEditText industryInput,
      @NonNull LinearLayout industryGroup, @NonNull LinearLayout selectGroup,
      @NonNull TextView selectMapText, @NonNull ClearEditText selectPcaInput) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.commitText = commitText;
    this.companyNameInput = companyNameInput;
    this.companyLayout = companyLayout;
    this.titleBar = titleBar;
    this.industryInput = industryInput;
    this.industryGroup = industryGroup;
    this.selectGroup = selectGroup;
    this.selectMapText = selectMapText;
    this.selectPcaInput = selectPcaInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalCreaterCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalCreaterCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout parameters, and addView
    // below attaches it, requiring a non-null parent.
    View root = inflater.inflate(R.layout.activity_portal_creater_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalCreaterCompanyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id first, so a break out of this labeled block leaves id on the
    // earliest missing view for the error message after it.
    missingId: {
      id = R.id.portal_creater_address;
      ClearEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.portal_creater_commit;
      TextView commitText = ViewBindings.findChildViewById(rootView, id);
      if (commitText == null) {
        break missingId;
      }

      id = R.id.portal_creater_company_companyname;
      ClearEditText companyNameInput = ViewBindings.findChildViewById(rootView, id);
      if (companyNameInput == null) {
        break missingId;
      }

      // No lookup for the root: its id is not checked and id is left unchanged, so a failed cast
      // here throws ClassCastException rather than the missing-id NullPointerException.
      LinearLayout companyLayout = (LinearLayout) rootView;

      id = R.id.portal_creater_company_title;
      // The title bar is fetched as a plain View and wrapped by TitleBarBinding.bind; any
      // exception from that call propagates out of this method.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.portal_creater_industry;
      ClearEditText industryInput = ViewBindings.findChildViewById(rootView, id);
      if (industryInput == null) {
        break missingId;
      }

      id = R.id.portal_creater_industry_group;
      LinearLayout industryGroup = ViewBindings.findChildViewById(rootView, id);
      if (industryGroup == null) {
        break missingId;
      }

      id = R.id.portal_creater_select_group;
      LinearLayout selectGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.portal_creater_select_map;
      TextView selectMapText = ViewBindings.findChildViewById(rootView, id);
      if (selectMapText == null) {
        break missingId;
      }

      id = R.id.portal_creater_select_pca;
      ClearEditText selectPcaInput = ViewBindings.findChildViewById(rootView, id);
      if (selectPcaInput == null) {
        break missingId;
      }

      // All nine child lookups succeeded to get here; companyLayout and the first argument are the
      // same cast of rootView.
      return new PortalCreaterCompanyBinding((LinearLayout) rootView, addressInput, commitText,
          companyNameInput, companyLayout, binding_titleBar, industryInput, industryGroup,
          selectGroup, selectMapText, selectPcaInput);
    }
    // getResourceName converts the failed id into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
