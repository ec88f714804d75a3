/*
 * Gives typed access to the views of the app search list layout. inflate builds
 * R.layout.activity_portal_app_search_list and passes its root to bind. bind finds the list, the
 * empty-state include, the search input and the title bar, in that order, and wraps each include
 * in its own binding. It returns one holder whose fields are final, or throws an exception naming
 * the first view it cannot find.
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

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class AppSearchListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appSearchList;

  @NonNull
  public final EmptyViewBinding emptyLayout;

  @NonNull
  public final ClearEditText searchInput;

  @NonNull
  public final TitleBarBinding titleBar;

  private AppSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appSearchList, @NonNull EmptyViewBinding emptyLayout,
      @NonNull ClearEditText searchInput, @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.appSearchList = appSearchList;
    this.emptyLayout = emptyLayout;
    this.searchInput = searchInput;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AppSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false, so it only supplies layout parameters. Attaching
    // happens in the next step, and that addView call throws NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_portal_app_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSearchListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed check breaks out of this block to the error path, where id still holds the
    // lookup that failed. For example, a layout that lacks app_search_list_empt passes the first
    // check and then reports that id, not app_search_list.
    missingId: {
      id = R.id.app_search_list;
      RecyclerView appSearchList = ViewBindings.findChildViewById(rootView, id);
      if (appSearchList == null) {
        break missingId;
      }

      id = R.id.app_search_list_empt;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      EmptyViewBinding binding_emptyLayout = EmptyViewBinding.bind(emptyLayout);

      id = R.id.app_search_list_search;
      ClearEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.app_search_list_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AppSearchListBinding((LinearLayout) rootView, appSearchList, binding_emptyLayout,
          searchInput, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
