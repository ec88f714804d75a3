/*
 * Gives typed access to the notice detail layout: a LinearLayout root holding an included title
 * bar and a WebView. Both inflate variants build the tree and end in bind. bind finds the title
 * bar's root view, wraps it with TitleBarBinding.bind, then finds the WebView, throwing
 * NullPointerException with the resource name of the first ID that is absent.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class PortalNoticeDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included title bar; its own views are reached through it.
   */
  @NonNull
  public final TitleBarBinding portalNoticeDetailTitle;

  @NonNull
  public final WebView portalNoticeDetailWebview;

  private PortalNoticeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding portalNoticeDetailTitle, @NonNull WebView portalNoticeDetailWebview) {
    this.rootView = rootView;
    this.portalNoticeDetailTitle = portalNoticeDetailTitle;
    this.portalNoticeDetailWebview = portalNoticeDetailWebview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_portal_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalNoticeDetailBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.portal_notice_detail_title;
      View portalNoticeDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (portalNoticeDetailTitle == null) {
        break missingId;
      }
      // The title bar is wrapped before the WebView is looked up, so anything TitleBarBinding.bind
      // throws surfaces even when the WebView is also missing.
      TitleBarBinding binding_portalNoticeDetailTitle = TitleBarBinding.bind(portalNoticeDetailTitle);

      id = R.id.portal_notice_detail_webview;
      WebView portalNoticeDetailWebview = ViewBindings.findChildViewById(rootView, id);
      if (portalNoticeDetailWebview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups pass.
      return new PortalNoticeDetailBinding((LinearLayout) rootView,
          binding_portalNoticeDetailTitle, portalNoticeDetailWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
