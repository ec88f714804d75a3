/*
 * Binds the activity_portal_message_search_main_list layout to typed fields: a back image; title,
 * empty and guide texts; a RecyclerView with its count text and group; and a SmartRefreshLayout.
 * Both inflate overloads load the layout and call bind. bind resolves eight child ids one by one
 * and throws a NullPointerException naming the first missing id. The root must be a LinearLayout,
 * and the references are final and fixed at bind time.
 */
package app.portal.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class SearchMessageListBinding {
  /**
   * Kept private; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the shared native_title_bar_back id; the lookup takes the first match among
   * rootView's descendants.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView guiderText;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView recycleCount;

  @NonNull
  public final LinearLayout recycleGroup;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  private SearchMessageListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView emptyText, @NonNull TextView guiderText,
      @NonNull RecyclerView recycleView, @NonNull TextView recycleCount,
      @NonNull LinearLayout recycleGroup, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyText = emptyText;
    this.guiderText = guiderText;
    this.recycleView = recycleView;
    this.recycleCount = recycleCount;
    this.recycleGroup = recycleGroup;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the view keeps no container LayoutParams until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of being passed to inflate, so the root
    // handed to bind is always the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.activity_portal_message_search_main_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMessageListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each failed lookup breaks out here and skips the constructor; id then names that view for
    // the error.
    missingId: {
      id = R.id.native_title_bar_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_list_empt;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_list_guider;
      TextView guiderText = ViewBindings.findChildViewById(rootView, id);
      if (guiderText == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_list_recycle;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_list_recycle_count;
      TextView recycleCount = ViewBindings.findChildViewById(rootView, id);
      if (recycleCount == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_list_recycle_group;
      LinearLayout recycleGroup = ViewBindings.findChildViewById(rootView, id);
      if (recycleGroup == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_list_smart;
      // findChildViewById casts to the declared type, so a different view type under this id
      // throws ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.portal_search_message_main_list_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which here matches the field
      // order.
      return new SearchMessageListBinding((LinearLayout) rootView, backButton, emptyText,
          guiderText, recycleView, recycleCount, recycleGroup, refreshLayout, titleText);
    }
    // Resolves the numeric id to its resource name for the message, so the first missing view is
    // reported by its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
