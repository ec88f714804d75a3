/*
 * Collects the views of the apply-to-join-company layout: cancel and send text views, an icon, a
 * name label, name and remark inputs, and an included title bar. inflate builds
 * R.layout.activity_portal_apply_join_company and hands the root to bind. bind checks seven ids in
 * a fixed order and builds the holder only after all of them are found. Callers reach the root
 * through getRootView and the children through the public final fields.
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

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The private constructor is called only from bind, so an instance never exists with a missing
 * child view.
 */
public final class ApplyJoinCompanyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final CircleImageView iconView;

  @NonNull
  public final ClearEditText nameInput;

  @NonNull
  public final ClearEditText remarkInput;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView sendView;

  @NonNull
  public final TitleBarBinding titleBar;

  private ApplyJoinCompanyBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelView,
      @NonNull CircleImageView iconView, @NonNull ClearEditText nameInput,
      @NonNull ClearEditText remarkInput, @NonNull TextView nameView, @NonNull TextView sendView,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.iconView = iconView;
    this.nameInput = nameInput;
    this.remarkInput = remarkInput;
    this.nameView = nameView;
    this.sendView = sendView;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ApplyJoinCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's layout parameters from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyJoinCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_portal_apply_join_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyJoinCompanyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // id is assigned before every lookup so that, when a check breaks out, the code after this
    // block can turn it into a resource name. For example, if apply_join_company_send is missing,
    // five lookups succeed and the sixth is reported.
    missingId: {
      id = R.id.apply_join_company_cancel;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.apply_join_company_icorn;
      CircleImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.apply_join_company_inputname;
      ClearEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.apply_join_company_inputremark;
      ClearEditText remarkInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      id = R.id.apply_join_company_name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.apply_join_company_send;
      TextView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.apply_join_company_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is the one included layout here, so it is the one child wrapped in a nested
      // binding rather than stored as a plain view.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new ApplyJoinCompanyBinding((LinearLayout) rootView, cancelView, iconView, nameInput,
          remarkInput, nameView, sendView, binding_titleBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its name, and the
    // failure is a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
