/*
 * Gives typed access to the views of the health main layout, whose root is a RelativeLayout. Both
 * inflate variants build the tree and pass it to bind. bind looks up seven child views by ID in
 * field order and hands them, with the root, to the private constructor; the first ID not found
 * aborts with a NullPointerException that names it. healthMainPage is never looked up: it is the
 * root itself, so it and getRoot always return the same object.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

import www.linwg.org.lib.LCardView;

public final class HealthMainBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView healthMainBg;

  @NonNull
  public final ImageView healthMainClose;

  @NonNull
  public final LinearLayout healthMainContenctGroup;

  /**
   * healthMainMessage, healthMainMyInfor and healthMainPass are LCardView instances; a view of
   * another class under one of their IDs makes bind throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final LCardView healthMainMessage;

  @NonNull
  public final LCardView healthMainMyInfor;

  /**
   * Same object as rootView, exposed as a named field next to the children.
   */
  @NonNull
  public final RelativeLayout healthMainPage;

  @NonNull
  public final LCardView healthMainPass;

  @NonNull
  public final TextView healthMainTitleGuide;

  private HealthMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView healthMainBg,
      @NonNull ImageView healthMainClose, @NonNull LinearLayout healthMainContenctGroup,
      @NonNull LCardView healthMainMessage, @NonNull LCardView healthMainMyInfor,
      @NonNull RelativeLayout healthMainPage, @NonNull LCardView healthMainPass,
      @NonNull TextView healthMainTitleGuide) {
    this.rootView = rootView;
    this.healthMainBg = healthMainBg;
    this.healthMainClose = healthMainClose;
    this.healthMainContenctGroup = healthMainContenctGroup;
    this.healthMainMessage = healthMainMessage;
    this.healthMainMyInfor = healthMainMyInfor;
    this.healthMainPage = healthMainPage;
    this.healthMainPass = healthMainPass;
    this.healthMainTitleGuide = healthMainTitleGuide;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only supplies layout params here; attaching is done by
    // addView so that bind receives the layout's root, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_health_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthMainBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return to the error path with id holding the ID that failed, for
    // example R.id.health_main_close when only the background view was found.
    missingId: {
      id = R.id.health_main_bg;
      ImageView healthMainBg = ViewBindings.findChildViewById(rootView, id);
      if (healthMainBg == null) {
        break missingId;
      }

      id = R.id.health_main_close;
      ImageView healthMainClose = ViewBindings.findChildViewById(rootView, id);
      if (healthMainClose == null) {
        break missingId;
      }

      id = R.id.health_main_contenct_group;
      LinearLayout healthMainContenctGroup = ViewBindings.findChildViewById(rootView, id);
      if (healthMainContenctGroup == null) {
        break missingId;
      }

      id = R.id.health_main_message;
      LCardView healthMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (healthMainMessage == null) {
        break missingId;
      }

      id = R.id.health_main_my_infor;
      LCardView healthMainMyInfor = ViewBindings.findChildViewById(rootView, id);
      if (healthMainMyInfor == null) {
        break missingId;
      }

      // The page needs no lookup because findChildViewById only searches below the root; the cast
      // is its only check, so a root that is not a RelativeLayout throws ClassCastException here,
      // before health_main_pass and health_main_title_guide are checked.
      RelativeLayout healthMainPage = (RelativeLayout) rootView;

      id = R.id.health_main_pass;
      LCardView healthMainPass = ViewBindings.findChildViewById(rootView, id);
      if (healthMainPass == null) {
        break missingId;
      }

      id = R.id.health_main_title_guide;
      TextView healthMainTitleGuide = ViewBindings.findChildViewById(rootView, id);
      if (healthMainTitleGuide == null) {
        break missingId;
      }

      return new HealthMainBinding((RelativeLayout) rootView, healthMainBg, healthMainClose,
          healthMainContenctGroup, healthMainMessage, healthMainMyInfor, healthMainPage,
          healthMainPass, healthMainTitleGuide);
    }
    // getResourceName turns the failed int ID into its full resource name for the message, and
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
