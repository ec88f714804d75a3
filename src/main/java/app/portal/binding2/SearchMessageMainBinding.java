/*
 * Binds the activity_portal_message_search_main layout to typed fields: empty and guide texts, a
 * RecyclerView, a search group, and cancel and search texts. inflate loads the layout and passes
 * it to bind, which checks six child ids in turn and throws, naming the first absent one.
 */
package app.portal.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.panwen.portal.prd.R;
import androidx.viewbinding.ViewBindings;

public final class SearchMessageMainBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared first but taken fifth by the constructor, so keep the argument order in mind when
   * editing.
   */
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView guiderText;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final LinearLayout searchGroup;

  @NonNull
  public final TextView searchText;

  /**
   * Parameter order differs from field order: emptyText comes first and cancelText fifth. Swapping
   * two TextView arguments would still compile but would bind the wrong views.
   */
  private SearchMessageMainBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText,
      @NonNull TextView guiderText, @NonNull RecyclerView recycleView,
      @NonNull LinearLayout searchGroup, @NonNull TextView cancelText,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.emptyText = emptyText;
    this.guiderText = guiderText;
    this.recycleView = recycleView;
    this.searchGroup = searchGroup;
    this.searchText = searchText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMessageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is done by hand below, so bind always receives the inflated root itself, not
    // parent.
    View root = inflater.inflate(R.layout.activity_portal_message_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMessageMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // A null lookup breaks out of this block, so the constructor is skipped and id names the
    // missing view.
    missingId: {
      id = R.id.portal_search_message_main_empt;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_guider;
      TextView guiderText = ViewBindings.findChildViewById(rootView, id);
      if (guiderText == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_recycle;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_search_group;
      LinearLayout searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_top_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_top_search;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Passed in constructor order, with emptyText first and cancelText fifth. The root must be a
      // LinearLayout or the cast throws.
      return new SearchMessageMainBinding((LinearLayout) rootView, emptyText, guiderText,
          recycleView, searchGroup, cancelText, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
