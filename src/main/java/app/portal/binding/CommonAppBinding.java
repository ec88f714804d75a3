/*
 * Collects the views of the common-apps layout: a drag-aware scroll container, a drag grid and an
 * included title bar. inflate builds R.layout.activity_portal_common_app and passes its root to
 * bind. bind finds the three views in order and returns a holder with final fields, or throws an
 * exception naming the first id it cannot find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cysator.riverchief.framework.util.view.DragGridView.DragForScrollView;
import com.cysator.riverchief.framework.util.view.DragGridView.DragGridView;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class CommonAppBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * dragScrollView and dragGridView are separate views, each found by its own id. The holder keeps
   * both but does not connect them.
   */
  @NonNull
  public final DragForScrollView dragScrollView;

  @NonNull
  public final DragGridView dragGridView;

  @NonNull
  public final TitleBarBinding titleBar;

  private CommonAppBinding(@NonNull LinearLayout rootView,
      @NonNull DragForScrollView dragScrollView, @NonNull DragGridView dragGridView,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.dragScrollView = dragScrollView;
    this.dragGridView = dragGridView;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CommonAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_portal_common_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Three checks guard the constructor call. A break from any of them skips to the lines after
    // this block with id set to the lookup that failed.
    missingId: {
      id = R.id.common_app_drag_scroll;
      DragForScrollView dragScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dragScrollView == null) {
        break missingId;
      }

      id = R.id.common_app_draggrid;
      DragGridView dragGridView = ViewBindings.findChildViewById(rootView, id);
      if (dragGridView == null) {
        break missingId;
      }

      id = R.id.common_app_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new CommonAppBinding((LinearLayout) rootView, dragScrollView, dragGridView,
          binding_titleBar);
    }
    // The name is resolved only on failure, so the success path makes no resource-name lookup. The
    // message is the fixed prefix followed by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
