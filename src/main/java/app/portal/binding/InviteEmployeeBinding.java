/*
 * Binds the activity_portal_invite_employee layout: two choice TextViews, a send TextView and an
 * included title bar, plus the root, which is also exposed as the layout field. inflate turns the
 * layout into a view tree and hands its root to bind, which finds each child by id, stops at the
 * first missing one with an exception naming it, and otherwise builds the binding.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

public final class InviteEmployeeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseDepart;

  @NonNull
  public final TextView chooseEmployee;

  /**
   * Not a separate child: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView send;

  @NonNull
  public final TitleBarBinding title;

  private InviteEmployeeBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseDepart,
      @NonNull TextView chooseEmployee, @NonNull LinearLayout layout, @NonNull TextView send,
      @NonNull TitleBarBinding title) {
    this.rootView = rootView;
    this.chooseDepart = chooseDepart;
    this.chooseEmployee = chooseEmployee;
    this.layout = layout;
    this.send = send;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so bind receives the layout's own root; attaching to parent, when
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_portal_invite_employee, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteEmployeeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it names the first missing view.
    missingId: {
      id = R.id.invite_employee_chose_depart;
      TextView chooseDepart = ViewBindings.findChildViewById(rootView, id);
      if (chooseDepart == null) {
        break missingId;
      }

      id = R.id.invite_employee_chose_employee;
      TextView chooseEmployee = ViewBindings.findChildViewById(rootView, id);
      if (chooseEmployee == null) {
        break missingId;
      }

      // No lookup or null check because the root itself is used; this cast and the one in the
      // return both throw ClassCastException if the layout root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.invite_employee_send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.invite_employee_title;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      TitleBarBinding title = TitleBarBinding.bind(titleView);

      return new InviteEmployeeBinding((LinearLayout) rootView, chooseDepart, chooseEmployee,
          layout, send, title);
    }
    // Reached only via a break; the id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
