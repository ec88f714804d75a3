/*
 * Binds the activity_search layout, whose root is a FrameLayout, to typed fields that include two
 * TagFlowLayout lists and a nested SearchTitleBarBinding. inflate creates the layout and passes
 * its root to bind, which checks each of the seven child ids in turn and throws, naming the first
 * absent one. The history title view is handed to SearchTitleBarBinding.bind, so that view must
 * itself be a LinearLayout holding the five children that binding looks up.
 */
package app.portal.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.panwen.portal.prd.R;
import com.zhy.view.flowlayout.TagFlowLayout;
import androidx.viewbinding.ViewBindings;

public final class SearchActivityBinding {
  /**
   * The root is a FrameLayout, unlike the LinearLayout roots of the other bindings in this
   * package.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView editText;

  @NonNull
  public final LinearLayout historyGroup;

  @NonNull
  public final TagFlowLayout historyList;

  /**
   * A nested binding over the included title layout rather than a single view.
   */
  @NonNull
  public final SearchTitleBarBinding historyTitle;

  @NonNull
  public final TextView warterBackground;

  @NonNull
  public final TagFlowLayout topSearchList;

  private SearchActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView deleteButton,
      @NonNull TextView editText, @NonNull LinearLayout historyGroup,
      @NonNull TagFlowLayout historyList, @NonNull SearchTitleBarBinding historyTitle,
      @NonNull TextView warterBackground, @NonNull TagFlowLayout topSearchList) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.editText = editText;
    this.historyGroup = historyGroup;
    this.historyList = historyList;
    this.historyTitle = historyTitle;
    this.warterBackground = warterBackground;
    this.topSearchList = topSearchList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. The view is added below when attachToParent is true,
    // and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // A break from this labeled block skips the constructor and leaves id on the view that was
    // missing.
    missingId: {
      id = R.id.search_ac_delect;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.search_ac_edit;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.search_his_search_group;
      LinearLayout historyGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyGroup == null) {
        break missingId;
      }

      id = R.id.search_his_search_list;
      TagFlowLayout historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.search_his_search_title_group;
      View historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a failure inside the nested bind is thrown
      // before the later ids are checked.
      SearchTitleBarBinding binding_historyTitle = SearchTitleBarBinding.bind(historyTitle);

      id = R.id.search_his_search_warter_bg;
      TextView warterBackground = ViewBindings.findChildViewById(rootView, id);
      if (warterBackground == null) {
        break missingId;
      }

      id = R.id.search_top_search_list;
      TagFlowLayout topSearchList = ViewBindings.findChildViewById(rootView, id);
      if (topSearchList == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; otherwise it throws
      // ClassCastException.
      return new SearchActivityBinding((FrameLayout) rootView, deleteButton, editText, historyGroup,
          historyList, binding_historyTitle, warterBackground, topSearchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the full resource name (package, type and entry) of
    // the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
