/*
 * Gives typed access to the company management screen: the company name text, a CircleImageView
 * icon, the four LinearLayouts inviteEmployeeLayout, membersDepartLayout, newMemberLayout and
 * workbenchManagerLayout, and a nested title bar binding. inflate builds the layout and hands its
 * root to bind. bind resolves each required child, returning a binding of final references or
 * throwing for the first id not found.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrenex.softweb.android.galrenex.portal.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class CompanyManagerBinding {
  private final LinearLayout rootView;

  public final TextView companyNameText;

  public final CircleImageView icon;

  public final LinearLayout inviteEmployeeLayout;

  public final LinearLayout membersDepartLayout;

  public final LinearLayout newMemberLayout;

  public final TitleBarBinding titleBar;

  public final LinearLayout workbenchManagerLayout;

  private CompanyManagerBinding(LinearLayout rootView, TextView companyNameText,
      CircleImageView icon, LinearLayout inviteEmployeeLayout, LinearLayout membersDepartLayout,
      LinearLayout newMemberLayout, TitleBarBinding titleBar,
      LinearLayout workbenchManagerLayout) {
    this.rootView = rootView;
    this.companyNameText = companyNameText;
    this.icon = icon;
    this.inviteEmployeeLayout = inviteEmployeeLayout;
    this.membersDepartLayout = membersDepartLayout;
    this.newMemberLayout = newMemberLayout;
    this.titleBar = titleBar;
    this.workbenchManagerLayout = workbenchManagerLayout;
  }

  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so this is the view to attach or set as
    // content.
    return rootView;
  }

  public static CompanyManagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CompanyManagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_company_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompanyManagerBinding bind(View rootView) {
    int id;
    // Checks run in the order below and stop at the first null; if both the icon and the title
    // group are absent, the message names company_manager_icorn, since that id is looked up second
    // and the title group sixth.
    missingId: {
      id = R.id.company_manager_company_name;
      TextView companyNameText = ViewBindings.findChildViewById(rootView, id);
      if (companyNameText == null) {
        break missingId;
      }

      id = R.id.company_manager_icorn;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.company_manager_invite_employee;
      LinearLayout inviteEmployeeLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (inviteEmployeeLayout == null) {
        break missingId;
      }

      id = R.id.company_manager_menmbers_depart;
      LinearLayout membersDepartLayout = ViewBindings.findChildViewById(rootView, id);
      if (membersDepartLayout == null) {
        break missingId;
      }

      id = R.id.company_manager_new_member;
      LinearLayout newMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMemberLayout == null) {
        break missingId;
      }

      id = R.id.company_manager_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Only the title group is taken as a plain View and wrapped in its own binding; the other
      // children are kept as the typed views the lookup returns.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.company_manager_workbench_manager;
      LinearLayout workbenchManagerLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (workbenchManagerLayout == null) {
        break missingId;
      }

      return new CompanyManagerBinding((LinearLayout) rootView, companyNameText, icon,
          inviteEmployeeLayout, membersDepartLayout, newMemberLayout, binding_titleBar,
          workbenchManagerLayout);
    }
    // getResourceName turns the numeric id back into its resource name for the message, so the
    // error names the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
