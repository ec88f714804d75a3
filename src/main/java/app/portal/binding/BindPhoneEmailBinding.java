/*
 * Exposes the views of the phone-or-email binding layout. These include a country code text with
 * its arrow and line views, an input field inside an input group, title texts, a button and an
 * included title bar. inflate builds R.layout.activity_portal_bindphone_email and passes its root
 * to bind. bind resolves nine ids one after another and builds the holder only when all nine
 * exist; otherwise it reports the first missing one.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class BindPhoneEmailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView afterBindView;

  @NonNull
  public final TextView bigTitleView;

  @NonNull
  public final TextView btView;

  @NonNull
  public final ImageView countryArrow;

  @NonNull
  public final TextView countryCodeView;

  /**
   * Typed as TextView. findChildViewById is generic, so a view of another type under this id fails
   * with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TextView countryCodeLine;

  @NonNull
  public final ClearEditText inputView;

  /**
   * The input group is a LinearLayout found by its own id, separate from rootView even though it
   * has the same type.
   */
  @NonNull
  public final LinearLayout inputGroup;

  @NonNull
  public final TitleBarBinding titleParent;

  private BindPhoneEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView afterBindView,
      @NonNull TextView bigTitleView, @NonNull TextView btView, @NonNull ImageView countryArrow,
      @NonNull TextView countryCodeView, @NonNull TextView countryCodeLine,
      @NonNull ClearEditText inputView, @NonNull LinearLayout inputGroup,
      @NonNull TitleBarBinding titleParent) {
    this.rootView = rootView;
    this.afterBindView = afterBindView;
    this.bigTitleView = bigTitleView;
    this.btView = btView;
    this.countryArrow = countryArrow;
    this.countryCodeView = countryCodeView;
    this.countryCodeLine = countryCodeLine;
    this.inputView = inputView;
    this.inputGroup = inputGroup;
    this.titleParent = titleParent;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BindPhoneEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPhoneEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false in every case. When attachToParent is true,
    // the root is added afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_portal_bindphone_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in alphabetical id order, and each break leaves id at the failed lookup. With a
    // layout missing only binding_phone_email_input, six checks pass, the seventh breaks, and the
    // message names that id.
    missingId: {
      id = R.id.binding_phone_email_after_bind;
      TextView afterBindView = ViewBindings.findChildViewById(rootView, id);
      if (afterBindView == null) {
        break missingId;
      }

      id = R.id.binding_phone_email_bigtitle;
      TextView bigTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bigTitleView == null) {
        break missingId;
      }

      id = R.id.binding_phone_email_bt;
      TextView btView = ViewBindings.findChildViewById(rootView, id);
      if (btView == null) {
        break missingId;
      }

      id = R.id.binding_phone_email_country_arrow;
      ImageView countryArrow = ViewBindings.findChildViewById(rootView, id);
      if (countryArrow == null) {
        break missingId;
      }

      id = R.id.binding_phone_email_country_code;
      TextView countryCodeView = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeView == null) {
        break missingId;
      }

      id = R.id.binding_phone_email_country_code_line;
      TextView countryCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeLine == null) {
        break missingId;
      }

      id = R.id.binding_phone_email_input;
      ClearEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.binding_phone_email_inputgroup;
      LinearLayout inputGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputGroup == null) {
        break missingId;
      }

      id = R.id.binding_phone_email_title_parent;
      View titleParent = ViewBindings.findChildViewById(rootView, id);
      if (titleParent == null) {
        break missingId;
      }
      // The title container is wrapped in its own TitleBarBinding at the end of the lookups, after
      // all the plain views have been found.
      TitleBarBinding binding_titleParent = TitleBarBinding.bind(titleParent);

      // Arguments follow the constructor's order, which matches the lookup order above.
      return new BindPhoneEmailBinding((LinearLayout) rootView, afterBindView, bigTitleView, btView,
          countryArrow, countryCodeView, countryCodeLine, inputView, inputGroup,
          binding_titleParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
