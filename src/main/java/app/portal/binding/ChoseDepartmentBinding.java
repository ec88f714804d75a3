/*
 * Gives typed access to the views of the choose-department screen: the empty text, department
 * list, search input, sureButton, a nested title bar binding and waterBgText, all under a
 * FrameLayout root. inflate creates the tree and delegates to bind. bind resolves the children in
 * order and either returns the finished binding or throws for the first absent id.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class ChoseDepartmentBinding {
  private final FrameLayout rootView;

  public final TextView emptyText;

  public final RecyclerView departmentList;

  public final ClearEditText searchInput;

  public final TextView sureButton;

  public final TitleBarBinding titleBar;

  public final TextView waterBgText;

  private ChoseDepartmentBinding(FrameLayout rootView, TextView emptyText,
      RecyclerView departmentList, ClearEditText searchInput, TextView sureButton,
      TitleBarBinding titleBar, TextView waterBgText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.departmentList = departmentList;
    this.searchInput = searchInput;
    this.sureButton = sureButton;
    this.titleBar = titleBar;
    this.waterBgText = waterBgText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated without parent layout params and is left detached
   * for the caller to place.
   */
  public static ChoseDepartmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChoseDepartmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself; the parent, when given, only shapes the root's layout
    // params, and the explicit addView below does the attaching once.
    View root = inflater.inflate(R.layout.activity_chose_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChoseDepartmentBinding bind(View rootView) {
    int id;
    // A break from any check below skips the return and lands on the throw, where id still names
    // the lookup that failed.
    missingId: {
      id = R.id.chose_department_empt;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.chose_department_list;
      RecyclerView departmentList = ViewBindings.findChildViewById(rootView, id);
      if (departmentList == null) {
        break missingId;
      }

      id = R.id.chose_department_search;
      ClearEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.chose_department_sure_bt;
      TextView sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.chose_department_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title view is wrapped in its own binding before waterBgText is checked, so a missing
      // waterBgText is reported only after this nested bind has already run.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.chose_department_waterbg;
      TextView waterBgText = ViewBindings.findChildViewById(rootView, id);
      if (waterBgText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type would raise
      // ClassCastException here rather than the missing-view error.
      return new ChoseDepartmentBinding((FrameLayout) rootView, emptyText, departmentList,
          searchInput, sureButton, binding_titleBar, waterBgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
