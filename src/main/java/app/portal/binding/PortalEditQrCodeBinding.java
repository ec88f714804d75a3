/*
 * Maps the activity_portal_edit_qr_code layout to three TextViews and a nested TitleBarBinding
 * under a LinearLayout root. inflate builds the tree and passes it to bind, which resolves
 * children by id in a fixed order and returns a binding with every field set, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class PortalEditQrCodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseDepartText;

  @NonNull
  public final TextView chooseJobText;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView createQrText;

  private PortalEditQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseDepartText, @NonNull TextView chooseJobText,
      @NonNull TitleBarBinding titleBar, @NonNull TextView createQrText) {
    this.rootView = rootView;
    this.chooseDepartText = chooseDepartText;
    this.chooseJobText = chooseJobText;
    this.titleBar = titleBar;
    this.createQrText = createQrText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalEditQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalEditQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only shapes layout parameters, and addView below
    // attaches when requested, requiring a non-null parent.
    View root = inflater.inflate(R.layout.activity_portal_edit_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalEditQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a null result breaks out with id naming that view; e.g.
    // a missing edit_qr_chose_job stops before the title bar is touched.
    missingId: {
      id = R.id.edit_qr_chose_depart;
      TextView chooseDepartText = ViewBindings.findChildViewById(rootView, id);
      if (chooseDepartText == null) {
        break missingId;
      }

      id = R.id.edit_qr_chose_job;
      TextView chooseJobText = ViewBindings.findChildViewById(rootView, id);
      if (chooseJobText == null) {
        break missingId;
      }

      id = R.id.edit_qr_code_title;
      // Fetched as a plain View so TitleBarBinding.bind can map the included layout; any exception
      // from it propagates out of this method.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.edit_qr_creat_qrcode;
      TextView createQrText = ViewBindings.findChildViewById(rootView, id);
      if (createQrText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the nested title bar binding is stored in
      // place of the raw view.
      return new PortalEditQrCodeBinding((LinearLayout) rootView, chooseDepartText, chooseJobText,
          binding_titleBar, createQrText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
