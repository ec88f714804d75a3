/*
 * Binds the children of the title bar layout that the person statistics and settings bindings
 * include, exposing its back images, guide and title text, and right-side image and text. bind is
 * the only entry point. It takes the title bar's root view, requires six children by ID, and
 * throws a NullPointerException naming the first one missing.
 */
package app.portal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class TitleBarBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since both are assigned from the one cast in bind, so either
   * reference reaches the title bar root.
   */
  public final LinearLayout container;

  public final ImageView backPartalImage;

  public final ImageView barBackImage;

  public final TextView barGuiderText;

  public final TextView barText;

  public final ImageView rightImage;

  public final TextView rightText;

  private TitleBarBinding(LinearLayout rootView, LinearLayout container,
      ImageView backPartalImage, ImageView barBackImage, TextView barGuiderText, TextView barText,
      ImageView rightImage, TextView rightText) {
    this.rootView = rootView;
    this.container = container;
    this.backPartalImage = backPartalImage;
    this.barBackImage = barBackImage;
    this.barGuiderText = barGuiderText;
    this.barText = barText;
    this.rightImage = rightImage;
    this.rightText = rightText;
  }

  public static TitleBarBinding bind(View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the missing view's ID for the
    // exception below.
    missingId: {
      id = R.id.native_title_back_partal;
      ImageView backPartalImage = ViewBindings.findChildViewById(rootView, id);
      if (backPartalImage == null) {
        break missingId;
      }

      id = R.id.native_title_bar_back;
      ImageView barBackImage = ViewBindings.findChildViewById(rootView, id);
      if (barBackImage == null) {
        break missingId;
      }

      id = R.id.native_title_bar_guider;
      TextView barGuiderText = ViewBindings.findChildViewById(rootView, id);
      if (barGuiderText == null) {
        break missingId;
      }

      id = R.id.native_title_bar_text;
      TextView barText = ViewBindings.findChildViewById(rootView, id);
      if (barText == null) {
        break missingId;
      }

      id = R.id.native_title_rigth_img;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.native_title_rigth_tv;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Throws ClassCastException if the included title bar root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new TitleBarBinding((LinearLayout) rootView, container, backPartalImage, barBackImage, barGuiderText, barText, rightImage, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
