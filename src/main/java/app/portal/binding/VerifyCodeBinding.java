/*
 * Binds a row of six EditText inputs, codeEdit1 to codeEdit6, and six TextView lines, codeLine1 to
 * codeLine6, numbered in matching pairs. bind is the only entry point and expects the root of that
 * layout. It looks up all twelve children by ID and builds the instance only when every one is
 * found. Otherwise it throws a NullPointerException with the resource name of the first missing
 * ID.
 */
package app.portal.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class VerifyCodeBinding {
  /**
   * Root of the bound row. bind casts its argument to LinearLayout, so any other root type fails
   * with a ClassCastException.
   */
  private final LinearLayout rootView;

  /**
   * The six edit fields are looked up before any of the lines, so when both kinds are missing, the
   * error names an edit field.
   */
  public final EditText codeEdit1;

  public final EditText codeEdit2;

  public final EditText codeEdit3;

  public final EditText codeEdit4;

  public final EditText codeEdit5;

  public final EditText codeEdit6;

  public final TextView codeLine1;

  public final TextView codeLine2;

  public final TextView codeLine3;

  public final TextView codeLine4;

  public final TextView codeLine5;

  public final TextView codeLine6;

  private VerifyCodeBinding(LinearLayout rootView, EditText codeEdit1, EditText codeEdit2,
      EditText codeEdit3, EditText codeEdit4, EditText codeEdit5, EditText codeEdit6,
      TextView codeLine1, TextView codeLine2, TextView codeLine3, TextView codeLine4,
      TextView codeLine5, TextView codeLine6) {
    this.rootView = rootView;
    this.codeEdit1 = codeEdit1;
    this.codeEdit2 = codeEdit2;
    this.codeEdit3 = codeEdit3;
    this.codeEdit4 = codeEdit4;
    this.codeEdit5 = codeEdit5;
    this.codeEdit6 = codeEdit6;
    this.codeLine1 = codeLine1;
    this.codeLine2 = codeLine2;
    this.codeLine3 = codeLine3;
    this.codeLine4 = codeLine4;
    this.codeLine5 = codeLine5;
    this.codeLine6 = codeLine6;
  }

  public static VerifyCodeBinding bind(View view) {
    int id;
    // Each step writes id before looking the view up, so a null result breaks out with id still
    // holding that view's ID.
    missingId: {
      id = R.id.layout_verity_code_edit1;
      EditText codeEdit1 = ViewBindings.findChildViewById(view, id);
      if (codeEdit1 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_edit2;
      EditText codeEdit2 = ViewBindings.findChildViewById(view, id);
      if (codeEdit2 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_edit3;
      EditText codeEdit3 = ViewBindings.findChildViewById(view, id);
      if (codeEdit3 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_edit4;
      EditText codeEdit4 = ViewBindings.findChildViewById(view, id);
      if (codeEdit4 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_edit5;
      EditText codeEdit5 = ViewBindings.findChildViewById(view, id);
      if (codeEdit5 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_edit6;
      EditText codeEdit6 = ViewBindings.findChildViewById(view, id);
      if (codeEdit6 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_line1;
      TextView codeLine1 = ViewBindings.findChildViewById(view, id);
      if (codeLine1 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_line2;
      TextView codeLine2 = ViewBindings.findChildViewById(view, id);
      if (codeLine2 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_line3;
      TextView codeLine3 = ViewBindings.findChildViewById(view, id);
      if (codeLine3 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_line4;
      TextView codeLine4 = ViewBindings.findChildViewById(view, id);
      if (codeLine4 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_line5;
      TextView codeLine5 = ViewBindings.findChildViewById(view, id);
      if (codeLine5 == null) {
        break missingId;
      }

      id = R.id.layout_verity_code_line6;
      TextView codeLine6 = ViewBindings.findChildViewById(view, id);
      if (codeLine6 == null) {
        break missingId;
      }

      return new VerifyCodeBinding((LinearLayout) view, codeEdit1, codeEdit2, codeEdit3, codeEdit4,
          codeEdit5, codeEdit6, codeLine1, codeLine2, codeLine3, codeLine4, codeLine5, codeLine6);
    }
    // Only reached via a break. Resolves the saved ID to its resource name so the message says
    // which view was absent.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
