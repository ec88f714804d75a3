/*
 * Exposes the views of the company switch layout: a company list, a group layout, a myApplyList
 * text view, an included no-company view and an included title bar. inflate builds
 * R.layout.activity_portal_swich_no_company and passes its root to bind. bind checks five ids in
 * order and wraps the two included layouts in PortalNoCompanyBinding and TitleBarBinding. The
 * first missing id ends the lookups with a NullPointerException.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class PortalSwitchNoCompanyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView companyList;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView myApplyListView;

  /**
   * Holds the nested binding produced for the included no-company view, not the raw view found by
   * id.
   */
  @NonNull
  public final PortalNoCompanyBinding noCompanyView;

  @NonNull
  public final TitleBarBinding titleBar;

  private PortalSwitchNoCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView companyList, @NonNull LinearLayout groupLayout,
      @NonNull TextView myApplyListView, @NonNull PortalNoCompanyBinding noCompanyView,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.companyList = companyList;
    this.groupLayout = groupLayout;
    this.myApplyListView = myApplyListView;
    this.noCompanyView = noCompanyView;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PortalSwitchNoCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalSwitchNoCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToParent false, the parent only shapes the root's layout
    // parameters, and the caller decides where the root is added.
    View root = inflater.inflate(R.layout.activity_portal_swich_no_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalSwitchNoCompanyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The first three ids share the portal_switch_company_list prefix and the last two share
    // portal_switch_no_company. A failed check jumps past the return with id still set. For
    // example, if only the no-company include is missing, id holds
    // portal_switch_no_company_nocompany.
    missingId: {
      id = R.id.portal_switch_company_list;
      RecyclerView companyList = ViewBindings.findChildViewById(rootView, id);
      if (companyList == null) {
        break missingId;
      }

      id = R.id.portal_switch_company_list_group;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.portal_switch_company_list_myapplylist;
      TextView myApplyListView = ViewBindings.findChildViewById(rootView, id);
      if (myApplyListView == null) {
        break missingId;
      }

      id = R.id.portal_switch_no_company_nocompany;
      View noCompanyView = ViewBindings.findChildViewById(rootView, id);
      if (noCompanyView == null) {
        break missingId;
      }
      // The no-company include is bound before the title bar is looked up, so a failure inside
      // PortalNoCompanyBinding.bind surfaces before the title id is checked.
      PortalNoCompanyBinding binding_noCompanyView = PortalNoCompanyBinding.bind(noCompanyView);

      id = R.id.portal_switch_no_company_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new PortalSwitchNoCompanyBinding((LinearLayout) rootView, companyList, groupLayout,
          myApplyListView, binding_noCompanyView, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
