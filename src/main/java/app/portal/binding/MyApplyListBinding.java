/*
 * Binds the activity_portal_myapply_list layout, holding five child views as non-null public
 * fields beside the private root. Either inflate builds the layout and passes its root to bind,
 * which checks the IDs in a fixed order and throws naming the first one not found. The title bar
 * is not stored as a raw view. It is stored as a TitleBarBinding built from the view found under
 * R.id.portal_myapply_title, so its contents are reached through that object.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.softweb.android.galrenex.portal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class MyApplyListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView myApplyList;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final TitleBarBinding titleBar;

  private MyApplyListBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText,
      @NonNull RecyclerView myApplyList, @NonNull LinearLayout noDataLayout,
      @NonNull SmartRefreshLayout smartLayout, @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.myApplyList = myApplyList;
    this.noDataLayout = noDataLayout;
    this.smartLayout = smartLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyApplyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyApplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching, when asked, happens on the next line
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_portal_myapply_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyApplyListBinding bind(@NonNull View rootView) {
    // The current ID is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.course_list_recycle_empt_tv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.portal_myapply_list;
      RecyclerView myApplyList = ViewBindings.findChildViewById(rootView, id);
      if (myApplyList == null) {
        break missingId;
      }

      id = R.id.portal_myapply_nodata;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.portal_myapply_smartlayout;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.portal_myapply_title;
      // Found as a plain View because only its presence is checked here; it is then handed to
      // TitleBarBinding.bind, whose result is what gets stored in titleBar.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // Cast without a check: the root must be a LinearLayout or this throws ClassCastException.
      return new MyApplyListBinding((LinearLayout) rootView, emptyText, myApplyList, noDataLayout,
          smartLayout, binding_titleBar);
    }
    // Reached only through a break, with id left at the lookup that failed, for example
    // R.id.portal_myapply_nodata when noDataLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
