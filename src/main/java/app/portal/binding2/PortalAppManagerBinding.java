/*
 * Holds typed references to the views of the activity_portal_appmanager layout, looked up once so
 * callers need not search the tree again. Either inflate overload builds the layout and hands the
 * root to bind, which resolves each required child id in turn and fails fast on the first one
 * absent. The included title bar is wrapped in its own TitleBarBinding, and all references are
 * final, so the binding reflects the view tree as it was at bind time.
 */
package app.portal.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.portal.binding.TitleBarBinding;
import com.cysator.riverchief.framework.util.view.DragGridView.DragForScrollView;
import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;
import androidx.viewbinding.ViewBindings;

public final class PortalAppManagerBinding {
  /**
   * The inflated root itself, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addCount;

  @NonNull
  public final RecyclerView allAppList;

  @NonNull
  public final DragForScrollView dragScroll;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final RecyclerView myAppList;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabLayout tabLayoutCopy;

  @NonNull
  public final LinearLayout tabLayoutCopyParent;

  /**
   * A nested binding over the included title bar view, not a View.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  private PortalAppManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView addCount,
      @NonNull RecyclerView allAppList, @NonNull DragForScrollView dragScroll,
      @NonNull LinearLayout group, @NonNull RecyclerView myAppList, @NonNull TabLayout tabLayout,
      @NonNull TabLayout tabLayoutCopy, @NonNull LinearLayout tabLayoutCopyParent,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.addCount = addCount;
    this.allAppList = allAppList;
    this.dragScroll = dragScroll;
    this.group = group;
    this.myAppList = myAppList;
    this.tabLayout = tabLayout;
    this.tabLayoutCopy = tabLayoutCopy;
    this.tabLayoutCopyParent = tabLayoutCopyParent;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalAppManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalAppManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets it supply LayoutParams without attaching. Attaching is
    // done separately below, and a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_portal_appmanager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalAppManagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each lookup breaks out of this labeled block on the first null, which skips the constructor,
    // so control falls to the exception below with id still set to that view.
    missingId: {
      id = R.id.portal_appmanager_addcount;
      TextView addCount = ViewBindings.findChildViewById(rootView, id);
      if (addCount == null) {
        break missingId;
      }

      id = R.id.portal_appmanager_allpapp_list;
      RecyclerView allAppList = ViewBindings.findChildViewById(rootView, id);
      if (allAppList == null) {
        break missingId;
      }

      id = R.id.portal_appmanager_drag_scroll;
      DragForScrollView dragScroll = ViewBindings.findChildViewById(rootView, id);
      if (dragScroll == null) {
        break missingId;
      }

      id = R.id.portal_appmanager_group;
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.portal_appmanager_myapp_list;
      RecyclerView myAppList = ViewBindings.findChildViewById(rootView, id);
      if (myAppList == null) {
        break missingId;
      }

      id = R.id.portal_appmanager_tablayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.portal_appmanager_tablayout_copy;
      TabLayout tabLayoutCopy = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutCopy == null) {
        break missingId;
      }

      id = R.id.portal_appmanager_tablayout_copy_parent;
      LinearLayout tabLayoutCopyParent = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutCopyParent == null) {
        break missingId;
      }

      id = R.id.portal_appmanager_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included view is passed to TitleBarBinding.bind rather than stored as a plain View.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new PortalAppManagerBinding((LinearLayout) rootView, addCount, allAppList,
          dragScroll, group, myAppList, tabLayout, tabLayoutCopy, tabLayoutCopyParent,
          binding_titleBar);
    }
    // getResourceName gives the package:type/entry form, so a missing view is reported by its full
    // id name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
