/*
 * Gives typed access to the views of the choose-post screen layout: the post list, the no-data
 * group and its text, the search input and a nested title bar binding. inflate builds the view
 * tree and passes its root to bind. bind looks up each required child in a fixed order and returns
 * an instance holding final references, or throws naming the first id it could not find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class ChoosePostBinding {
  private final LinearLayout rootView;

  public final RecyclerView postList;

  public final LinearLayout noDataLayout;

  public final TextView noDataEmptyText;

  public final ClearEditText searchInput;

  public final TitleBarBinding titleBar;

  private ChoosePostBinding(LinearLayout rootView, RecyclerView postList,
      LinearLayout noDataLayout, TextView noDataEmptyText, ClearEditText searchInput,
      TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.postList = postList;
    this.noDataLayout = noDataLayout;
    this.noDataEmptyText = noDataEmptyText;
    this.searchInput = searchInput;
    this.titleBar = titleBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChoosePostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChoosePostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params for the root here, because attaching happens in the
    // addView below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_choose_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChoosePostBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the id
    // that was being checked; for example, if both the search input and the title group are
    // absent, the search id is reported because it is checked first.
    missingId: {
      id = R.id.choose_post_list;
      RecyclerView postList = ViewBindings.findChildViewById(rootView, id);
      if (postList == null) {
        break missingId;
      }

      id = R.id.choose_post_list_nodata;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.choose_post_list_nodata_empt_tv;
      TextView noDataEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (noDataEmptyText == null) {
        break missingId;
      }

      id = R.id.choose_post_search;
      ClearEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.choose_post_title_group;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new ChoosePostBinding((LinearLayout) rootView, postList, noDataLayout, noDataEmptyText,
          searchInput, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
