/*
 * Binds the fragment_org_search_result layout, whose FrameLayout root holds a RecyclerView and a
 * TextView. Only the three-argument inflate is provided, so callers always state the parent and
 * whether to attach. bind resolves both children and throws an exception naming the first missing
 * id.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

public final class OrgSearchResultBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyView;

  private OrgSearchResultBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.list = list;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrgSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind needs, with parent
    // supplying only layout parameters.
    View root = inflater.inflate(R.layout.fragment_org_search_result, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrgSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id assigned before each lookup stays in place after a break, naming the first view not
    // found.
    missingId: {
      id = R.id.org_search_result_depart_fragment_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.org_search_result_fragment_empt;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Assumes a FrameLayout root; any other root type throws ClassCastException here.
      return new OrgSearchResultBinding((FrameLayout) rootView, list, emptyView);
    }
    // The resource name of the missing id is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
