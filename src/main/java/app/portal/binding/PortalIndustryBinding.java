/*
 * Turns the industry layout into typed references under a LinearLayout root: two RecyclerViews,
 * industryCi and industryZhu, and a nested TitleBarBinding. Both inflate overloads lead to bind,
 * which resolves them and throws a NullPointerException naming the first ID it cannot find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class PortalIndustryBinding {
  private final LinearLayout rootView;

  public final RecyclerView industryCi;

  public final TitleBarBinding titleBar;

  public final RecyclerView industryZhu;

  private PortalIndustryBinding(LinearLayout rootView, RecyclerView industryCi,
      TitleBarBinding titleBar, RecyclerView industryZhu) {
    this.rootView = rootView;
    this.industryCi = industryCi;
    this.titleBar = titleBar;
    this.industryZhu = industryZhu;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PortalIndustryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PortalIndustryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_portal_industry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortalIndustryBinding bind(View rootView) {
    int id;
    // id holds the ID being looked up at each step, so a break reports that view.
    missingId: {
      id = R.id.portal_industry_ci;
      RecyclerView industryCi = ViewBindings.findChildViewById(rootView, id);
      if (industryCi == null) {
        break missingId;
      }

      id = R.id.portal_industry_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is wrapped before industryZhu is looked up, so TitleBarBinding.bind runs
      // even when industryZhu turns out to be missing, and anything it throws surfaces before that
      // miss is reported.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.portal_industry_zhu;
      RecyclerView industryZhu = ViewBindings.findChildViewById(rootView, id);
      if (industryZhu == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new PortalIndustryBinding((LinearLayout) rootView, industryCi, binding_titleBar,
          industryZhu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
