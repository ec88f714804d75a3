/*
 * Gives typed access to the portal message settings screen: two SwitchButtons (allReceivedSwitch
 * and setTopSwitch), the clearAllLayout row, the receivedList RecyclerView and a nested title bar
 * binding. inflate builds the layout and passes its root to bind. bind resolves each child in
 * order, returning a binding of final references or throwing a NullPointerException that names the
 * first id not found.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class PortalMessageSettingBinding {
  private final LinearLayout rootView;

  public final SwitchButton allReceivedSwitch;

  public final LinearLayout clearAllLayout;

  public final RecyclerView receivedList;

  public final SwitchButton setTopSwitch;

  public final TitleBarBinding titleBar;

  private PortalMessageSettingBinding(LinearLayout rootView, SwitchButton allReceivedSwitch,
      LinearLayout clearAllLayout, RecyclerView receivedList, SwitchButton setTopSwitch,
      TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.allReceivedSwitch = allReceivedSwitch;
    this.clearAllLayout = clearAllLayout;
    this.receivedList = receivedList;
    this.setTopSwitch = setTopSwitch;
    this.titleBar = titleBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PortalMessageSettingBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  public static PortalMessageSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies the root's layout params, because attaching is done by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_portal_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortalMessageSettingBinding bind(View rootView) {
    int id;
    // Lookups run in the order below, and the first null skips to the throw, so with both switches
    // absent the message names portal_message_setting_all_received.
    missingId: {
      id = R.id.portal_message_setting_all_received;
      SwitchButton allReceivedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allReceivedSwitch == null) {
        break missingId;
      }

      id = R.id.portal_message_setting_clearall;
      LinearLayout clearAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearAllLayout == null) {
        break missingId;
      }

      id = R.id.portal_message_setting_received_list;
      RecyclerView receivedList = ViewBindings.findChildViewById(rootView, id);
      if (receivedList == null) {
        break missingId;
      }

      id = R.id.portal_message_setting_settop;
      SwitchButton setTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (setTopSwitch == null) {
        break missingId;
      }

      // The title group is found as a plain View and then wrapped by TitleBarBinding.bind, so its
      // inner views are reached through titleBar.
      id = R.id.portal_message_settting_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new PortalMessageSettingBinding((LinearLayout) rootView, allReceivedSwitch,
          clearAllLayout, receivedList, setTopSwitch, binding_titleBar);
    }
    // getResourceName turns the failing numeric id into its resource name, so the exception
    // message identifies the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
