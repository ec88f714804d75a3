/*
 * Maps the activity_portal_creater_succeed layout to three TextViews and a nested TitleBarBinding
 * under a LinearLayout root. inflate creates the tree and hands it to bind, which resolves each
 * child by id in order and either returns a fully set binding or throws a NullPointerException
 * naming the first missing id.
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

public final class PortalCreaterSucceedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView succeedText;

  @NonNull
  public final TextView companyNameText;

  @NonNull
  public final TextView entryCompanyText;

  /**
   * Holds a nested binding created by TitleBarBinding.bind from the included title view, not the
   * view itself.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  private PortalCreaterSucceedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView succeedText, @NonNull TextView companyNameText,
      @NonNull TextView entryCompanyText, @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.succeedText = succeedText;
    this.companyNameText = companyNameText;
    this.entryCompanyText = entryCompanyText;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalCreaterSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalCreaterSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters; with attachToParent
    // true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_portal_creater_succeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalCreaterSucceedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block on a null leaves id on the
    // missing view, which the code after the block reports.
    missingId: {
      id = R.id.portal_creater_succeed;
      TextView succeedText = ViewBindings.findChildViewById(rootView, id);
      if (succeedText == null) {
        break missingId;
      }

      id = R.id.portal_creater_succeed_company_name;
      TextView companyNameText = ViewBindings.findChildViewById(rootView, id);
      if (companyNameText == null) {
        break missingId;
      }

      id = R.id.portal_creater_succeed_entry_company;
      TextView entryCompanyText = ViewBindings.findChildViewById(rootView, id);
      if (entryCompanyText == null) {
        break missingId;
      }

      // This id uses a different prefix from the other three; the view is fetched as a plain View
      // and then wrapped by TitleBarBinding.bind, whose exceptions propagate.
      id = R.id.portal_new_company_succeed_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new PortalCreaterSucceedBinding((LinearLayout) rootView, succeedText, companyNameText,
          entryCompanyText, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
