/*
 * Binds the fragment_portal_message layout, holding five child views as non-null public fields
 * beside the private root. Only the three-argument inflate is offered. It hands the new root to
 * bind, which checks the five IDs in order and throws on the first one missing.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.softweb.android.galrenex.portal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class PortalMessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final ImageView scanButton;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  private PortalMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView messageList, @NonNull ImageView scanButton,
      @NonNull LinearLayout searchLayout, @NonNull SmartRefreshLayout smartLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.messageList = messageList;
    this.scanButton = scanButton;
    this.searchLayout = searchLayout;
    this.smartLayout = smartLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate here, so callers always pass a parent and a flag; a true flag with a null
   * parent makes addView throw NullPointerException.
   */
  @NonNull
  public static PortalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, while the parent still lends its layout params.
    View root = inflater.inflate(R.layout.fragment_portal_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalMessageBinding bind(@NonNull View rootView) {
    // The current ID is kept so a missing view can be reported by its resource name.
    int id;
    // Five lookups run in a fixed order, main_message_empt first and main_message_smart last, and
    // the first null ends the block.
    missingId: {
      id = R.id.main_message_empt;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.main_message_recycle;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.main_message_scan;
      ImageView scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.main_message_search;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.main_message_smart;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      // Cast without a check, so a root that is not a LinearLayout throws ClassCastException here.
      return new PortalMessageBinding((LinearLayout) rootView, emptyLayout, messageList, scanButton,
          searchLayout, smartLayout);
    }
    // Example: with the list found but no view under main_message_scan, id is
    // R.id.main_message_scan and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
