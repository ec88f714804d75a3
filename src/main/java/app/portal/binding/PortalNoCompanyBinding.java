/*
 * Gives typed access to the views of a layout with a LinearLayout root, for a view tree that
 * already exists. There is no inflate method, so callers inflate or locate the view themselves and
 * pass it to bind. bind finds three children by ID in field order and throws NullPointerException
 * naming the first one that is absent.
 */
package app.portal.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class PortalNoCompanyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout portalNocompanyCreater;

  @NonNull
  public final TextView portalNocompanyMyapplylist;

  /**
   * Same object as the root; getRoot returns it too.
   */
  @NonNull
  public final LinearLayout portalNocompanyLayout;

  @NonNull
  public final LinearLayout portalNocompanyScan;

  private PortalNoCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout portalNocompanyCreater, @NonNull TextView portalNocompanyMyapplylist,
      @NonNull LinearLayout portalNocompanyLayout, @NonNull LinearLayout portalNocompanyScan) {
    this.rootView = rootView;
    this.portalNocompanyCreater = portalNocompanyCreater;
    this.portalNocompanyMyapplylist = portalNocompanyMyapplylist;
    this.portalNocompanyLayout = portalNocompanyLayout;
    this.portalNocompanyScan = portalNocompanyScan;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalNoCompanyBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.portal_nocompany_creater;
      LinearLayout portalNocompanyCreater = ViewBindings.findChildViewById(rootView, id);
      if (portalNocompanyCreater == null) {
        break missingId;
      }

      id = R.id.portal_nocompany_myapplylist;
      TextView portalNocompanyMyapplylist = ViewBindings.findChildViewById(rootView, id);
      if (portalNocompanyMyapplylist == null) {
        break missingId;
      }

      // Not looked up, since the root itself is this view; the cast is its only check, so a root
      // of another class throws ClassCastException here, before portal_nocompany_scan is checked.
      LinearLayout portalNocompanyLayout = (LinearLayout) rootView;

      id = R.id.portal_nocompany_scan;
      LinearLayout portalNocompanyScan = ViewBindings.findChildViewById(rootView, id);
      if (portalNocompanyScan == null) {
        break missingId;
      }

      return new PortalNoCompanyBinding((LinearLayout) rootView, portalNocompanyCreater,
          portalNocompanyMyapplylist, portalNocompanyLayout, portalNocompanyScan);
    }
    // Reached by any break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
