/*
 * Gives typed access to the portal cooperation fragment, which binds just two children:
 * haveCompanyLayout and an included view wrapped in PortalNoCompanyBinding. inflate builds the
 * layout, and bind returns the binding or throws naming the first id not found.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class PortalCooperationBinding {
  private final LinearLayout rootView;

  public final LinearLayout haveCompanyLayout;

  public final PortalNoCompanyBinding noCompany;

  private PortalCooperationBinding(LinearLayout rootView, LinearLayout haveCompanyLayout,
      PortalNoCompanyBinding noCompany) {
    this.rootView = rootView;
    this.haveCompanyLayout = haveCompanyLayout;
    this.noCompany = noCompany;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PortalCooperationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_portal_cooperation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortalCooperationBinding bind(View rootView) {
    int id;
    // A null from either lookup breaks to the throw; if both are missing,
    // portal_cooperation_havecompany is reported because it is checked first.
    missingId: {
      id = R.id.portal_cooperation_havecompany;
      LinearLayout haveCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (haveCompanyLayout == null) {
        break missingId;
      }

      id = R.id.portal_cooperation_nocompany;
      View noCompany = ViewBindings.findChildViewById(rootView, id);
      if (noCompany == null) {
        break missingId;
      }
      // The nested binding is created from the found view only after that view passed its null
      // check.
      PortalNoCompanyBinding binding_noCompany = PortalNoCompanyBinding.bind(noCompany);

      return new PortalCooperationBinding((LinearLayout) rootView, haveCompanyLayout,
          binding_noCompany);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
