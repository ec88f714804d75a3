/*
 * Gives typed access to the employee search-result fragment layout: an empty text, the employee
 * RecyclerView and a LetterIndicatorView, all under a FrameLayout root. Only the three-argument
 * inflate is offered, so callers always pass a parent, possibly null, and an attach flag. bind
 * returns a binding of final references or throws for the first absent id.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fxyan.widget.LetterIndicatorView;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class OrgSearchResultEmployeesBinding {
  private final FrameLayout rootView;

  public final TextView emptyText;

  public final RecyclerView employeeList;

  public final LetterIndicatorView indicator;

  private OrgSearchResultEmployeesBinding(FrameLayout rootView, TextView emptyText,
      RecyclerView employeeList, LetterIndicatorView indicator) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.employeeList = employeeList;
    this.indicator = indicator;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static OrgSearchResultEmployeesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by the addView below, never by inflate itself; a true flag with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.fragment_org_search_result_employees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrgSearchResultEmployeesBinding bind(View rootView) {
    int id;
    // Checks run in the order empty text, list, indicator; the first null breaks to the throw with
    // id left on that view, so a layout lacking only the indicator reports
    // org_search_result_fragment_indicator.
    missingId: {
      id = R.id.org_search_result_fragment_employee_empt;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.org_search_result_fragment_employee_list;
      RecyclerView employeeList = ViewBindings.findChildViewById(rootView, id);
      if (employeeList == null) {
        break missingId;
      }

      id = R.id.org_search_result_fragment_indicator;
      LetterIndicatorView indicator =
          ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new OrgSearchResultEmployeesBinding((FrameLayout) rootView, emptyText, employeeList,
          indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
