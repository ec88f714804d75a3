/*
 * Gives typed access to the portal address fragment: haveCompanyLayout, a nested
 * PortalNoCompanyBinding and noCompanyGroup, the search layout, a TabLayout, a ViewPager, and
 * waterBgText. inflate builds the tree and passes its root to bind. bind resolves each required
 * child in order, returning a binding of final references or throwing for the first id it could
 * not find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class PortalAddressBinding {
  private final LinearLayout rootView;

  public final LinearLayout haveCompanyLayout;

  /**
   * Binding for the included view found at portal_address_nocompany, built in bind from that view.
   */
  public final PortalNoCompanyBinding noCompany;

  public final LinearLayout noCompanyGroup;

  public final LinearLayout searchLayout;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public final TextView waterBgText;

  private PortalAddressBinding(LinearLayout rootView, LinearLayout haveCompanyLayout,
      PortalNoCompanyBinding noCompany, LinearLayout noCompanyGroup, LinearLayout searchLayout,
      TabLayout tabLayout, ViewPager viewPager, TextView waterBgText) {
    this.rootView = rootView;
    this.haveCompanyLayout = haveCompanyLayout;
    this.noCompany = noCompany;
    this.noCompanyGroup = noCompanyGroup;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.waterBgText = waterBgText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PortalAddressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params here, while attaching is done by addView
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_portal_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortalAddressBinding bind(View rootView) {
    int id;
    // Any null lookup breaks out to the throw after this block, leaving id set to the lookup that
    // failed.
    missingId: {
      id = R.id.portal_address_havecompany;
      LinearLayout haveCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (haveCompanyLayout == null) {
        break missingId;
      }

      id = R.id.portal_address_nocompany;
      View noCompany = ViewBindings.findChildViewById(rootView, id);
      if (noCompany == null) {
        break missingId;
      }
      // The included view is bound through PortalNoCompanyBinding before the remaining ids are
      // checked, so that nested bind runs even when a later lookup, such as the tab layout, then
      // fails.
      PortalNoCompanyBinding binding_noCompany = PortalNoCompanyBinding.bind(noCompany);

      id = R.id.portal_address_nocompany_group;
      LinearLayout noCompanyGroup = ViewBindings.findChildViewById(rootView, id);
      if (noCompanyGroup == null) {
        break missingId;
      }

      id = R.id.portal_address_search;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.portal_address_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.portal_address_viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.portal_address_waterbg;
      TextView waterBgText = ViewBindings.findChildViewById(rootView, id);
      if (waterBgText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new PortalAddressBinding((LinearLayout) rootView, haveCompanyLayout,
          binding_noCompany, noCompanyGroup, searchLayout, tabLayout, viewPager, waterBgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
