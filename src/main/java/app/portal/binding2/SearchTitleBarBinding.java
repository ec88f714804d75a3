/*
 * Binds a title bar layout to typed fields for a back image, cancel and guide texts, a search
 * group and a ClearEditText input. It offers only bind, so it wraps a view already in a tree, such
 * as the one SearchActivityBinding passes in. The lookups run in order and throw, naming the first
 * missing id.
 */
package app.portal.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import androidx.viewbinding.ViewBindings;

public final class SearchTitleBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView guiderText;

  @NonNull
  public final LinearLayout searchGroup;

  @NonNull
  public final ClearEditText searchInput;

  /**
   * Not a child: bind stores the root itself here, so topGroup and the root are the same view.
   */
  @NonNull
  public final LinearLayout topGroup;

  private SearchTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchGroup, @NonNull TextView guiderText,
      @NonNull LinearLayout topGroup, @NonNull ImageView backButton,
      @NonNull TextView cancelText, @NonNull ClearEditText searchInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelText = cancelText;
    this.guiderText = guiderText;
    this.searchGroup = searchGroup;
    this.searchInput = searchInput;
    this.topGroup = topGroup;
  }

  @NonNull
  public static SearchTitleBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // The search covers rootView's descendants only, so an id set on the root itself would not be
    // found.
    missingId: {
      id = R.id.search_search_group;
      LinearLayout searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.search_title_bar_guider;
      TextView guiderText = ViewBindings.findChildViewById(rootView, id);
      if (guiderText == null) {
        break missingId;
      }

      // The root doubles as topGroup. A root that is not a LinearLayout throws ClassCastException
      // here, before the remaining lookups run.
      LinearLayout topGroup = (LinearLayout) rootView;

      id = R.id.search_top_back_partal;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.search_top_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.search_top_search;
      ClearEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with topGroup third, not the field order.
      return new SearchTitleBarBinding((LinearLayout) rootView, searchGroup, guiderText, topGroup,
          backButton, cancelText, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
