/*
 * Wraps the fragment_address_org_list layout: a LinearLayout root holding one RecyclerView.
 * inflate creates the tree and passes it to bind, which either returns the binding or throws if
 * the list view is absent.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class AddressOrgListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView orgList;

  private AddressOrgListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView orgList) {
    this.rootView = rootView;
    this.orgList = orgList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressOrgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; the root is added manually below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_address_org_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressOrgListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_org_list;
      RecyclerView orgList = ViewBindings.findChildViewById(rootView, id);
      if (orgList == null) {
        break missingId;
      }

      return new AddressOrgListBinding((LinearLayout) rootView, orgList);
    }
    // Reached only through the break: getResourceName gives the package:type/entry name of the id
    // that failed, which goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
