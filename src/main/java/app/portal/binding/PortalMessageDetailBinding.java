/*
 * Gives typed access to the message detail list screen: the message RecyclerView, an empty text
 * and a SmartRefreshLayout, the ImageViews backButton, filterButton and moreButton, and the
 * TextViews guiderText and titleText. Unlike the other bindings here that carry a title bar, these
 * views are looked up directly rather than through a nested binding. inflate builds the tree and
 * passes its root to bind. bind resolves each child in order, returning a binding of final
 * references or throwing for the first id not found.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.softweb.android.galrenex.portal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class PortalMessageDetailBinding {
  private final LinearLayout rootView;

  public final RecyclerView messageList;

  public final TextView emptyText;

  /**
   * Not looked up by id: bind sets it to the root view itself, so contentLayout and getRoot return
   * the same LinearLayout.
   */
  public final LinearLayout contentLayout;

  public final SmartRefreshLayout refreshLayout;

  public final ImageView backButton;

  public final TextView guiderText;

  public final TextView titleText;

  public final ImageView filterButton;

  public final ImageView moreButton;

  private PortalMessageDetailBinding(LinearLayout rootView, RecyclerView messageList,
      TextView emptyText, LinearLayout contentLayout, SmartRefreshLayout refreshLayout,
      ImageView backButton, TextView guiderText, TextView titleText, ImageView filterButton,
      ImageView moreButton) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.emptyText = emptyText;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.backButton = backButton;
    this.guiderText = guiderText;
    this.titleText = titleText;
    this.filterButton = filterButton;
    this.moreButton = moreButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PortalMessageDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PortalMessageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies the root's layout params; attaching is done by the addView below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_portal_message_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortalMessageDetailBinding bind(View rootView) {
    int id;
    // The first null breaks to the throw with id set to that lookup; if the back image and the
    // filter image are both absent, the back id is reported, since it is checked two steps
    // earlier.
    missingId: {
      id = R.id.portal_message_detail_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.portal_message_detail_list_empt;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root doubles as contentLayout, and this cast runs before the refresh layout lookup, so
      // a root that is not a LinearLayout raises ClassCastException here even if later ids are
      // missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.portal_message_detail_list_smartlayout;
      SmartRefreshLayout refreshLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.portal_message_detail_list_title_bar_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.portal_message_detail_list_title_bar_guider;
      TextView guiderText = ViewBindings.findChildViewById(rootView, id);
      if (guiderText == null) {
        break missingId;
      }

      id = R.id.portal_message_detail_list_title_bar_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.portal_message_detail_list_title_filter;
      ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.portal_message_detail_list_title_moreaction;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentLayout.
      return new PortalMessageDetailBinding((LinearLayout) rootView, messageList, emptyText,
          contentLayout, refreshLayout, backButton, guiderText, titleText, filterButton, moreButton
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
