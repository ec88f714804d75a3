/*
 * Binds an already inflated placeholder layout made of an image and a text. bind looks up the two
 * children, reuses the root itself as pagerContainer and returns all three in one object.
 */
package app.portal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class EmptyViewBinding {
  private final LinearLayout rootView;

  public final ImageView pagerImage;

  public final LinearLayout pagerContainer;

  public final TextView pagerText;

  private EmptyViewBinding(LinearLayout rootView, ImageView pagerImage,
      LinearLayout pagerContainer, TextView pagerText) {
    this.rootView = rootView;
    this.pagerImage = pagerImage;
    this.pagerContainer = pagerContainer;
    this.pagerText = pagerText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmptyViewBinding bind(View rootView) {
    // Any child view that is missing ends the lookup with the resource name of its id.
    int id;
    missingId: {
      id = R.id.universal_default_pager_imge;
      ImageView pagerImage = ViewBindings.findChildViewById(rootView, id);
      if (pagerImage == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so pagerContainer and getRoot() are
      // the same object, and this step never breaks out of the block.
      LinearLayout pagerContainer = (LinearLayout) rootView;

      id = R.id.universal_default_pager_text;
      TextView pagerText = ViewBindings.findChildViewById(rootView, id);
      if (pagerText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at the earlier cast, after pagerImage was already
      // found.
      return new EmptyViewBinding((LinearLayout) rootView, pagerImage, pagerContainer, pagerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
