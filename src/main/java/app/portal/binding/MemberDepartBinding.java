/*
 * Gives typed access to the member and department screen: addMemberButton and searchGroup as
 * LinearLayouts, the companyName text, the memberList RecyclerView and a nested title bar binding.
 * inflate builds the layout and passes its root to bind. bind resolves each child, returning a
 * binding of final references or throwing a NullPointerException that names the first id it could
 * not find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class MemberDepartBinding {
  private final LinearLayout rootView;

  public final LinearLayout addMemberButton;

  public final TextView companyName;

  public final RecyclerView memberList;

  public final LinearLayout searchGroup;

  public final TitleBarBinding titleBar;

  private MemberDepartBinding(LinearLayout rootView, LinearLayout addMemberButton,
      TextView companyName, RecyclerView memberList, LinearLayout searchGroup,
      TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.addMemberButton = addMemberButton;
    this.companyName = companyName;
    this.memberList = memberList;
    this.searchGroup = searchGroup;
    this.titleBar = titleBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MemberDepartBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  public static MemberDepartBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then calling addView keeps attaching explicit; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_portal_member_depart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MemberDepartBinding bind(View rootView) {
    int id;
    // Any null lookup breaks to the throw, and lookups after the failing one are not attempted, so
    // only one missing id is reported per call.
    missingId: {
      id = R.id.member_depart_add_member;
      LinearLayout addMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (addMemberButton == null) {
        break missingId;
      }

      id = R.id.member_depart_company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.member_depart_member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.member_depart_search_group;
      LinearLayout searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.member_depart_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The cast assumes the layout root is a LinearLayout; every required child has already been
      // found before it runs.
      return new MemberDepartBinding((LinearLayout) rootView, addMemberButton, companyName,
          memberList, searchGroup, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
