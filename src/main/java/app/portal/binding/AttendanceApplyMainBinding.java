/*
 * Maps the activity_attendance_apply_main layout to twenty typed child views plus its LinearLayout
 * root. Either inflate overload creates the tree and hands it to bind, the only path to the
 * private constructor. bind looks each child up by id in a fixed order and stops at the first one
 * missing, turning that id into a resource name for a NullPointerException. A returned binding
 * therefore always has every field set; callers reach the views through the public fields and the
 * root through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class AttendanceApplyMainBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it is
   * given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout draftBoxGroup;

  @NonNull
  public final TextView draftNumberText;

  /**
   * Bound from the id attendance_apply_main_delect.
   */
  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final RelativeLayout doneGroup;

  @NonNull
  public final ImageView doneImage;

  @NonNull
  public final TextView doneRedNumberText;

  @NonNull
  public final RecyclerView functionList;

  @NonNull
  public final RelativeLayout initiatedGroup;

  @NonNull
  public final ImageView initiatedImage;

  @NonNull
  public final TextView initiatedNumberText;

  @NonNull
  public final RelativeLayout notifiedGroup;

  @NonNull
  public final ImageView notifiedImage;

  @NonNull
  public final TextView notifiedNumberText;

  @NonNull
  public final RelativeLayout repostedGroup;

  @NonNull
  public final ImageView repostedImage;

  @NonNull
  public final TextView repostedNumberText;

  /**
   * A plain TextView, not a nested binding like the title bars in the other bindings here.
   */
  @NonNull
  public final TextView titleBarGuider;

  @NonNull
  public final RelativeLayout todoGroup;

  @NonNull
  public final ImageView todoImage;

  @NonNull
  public final TextView todoRedNumberText;

  /**
   * Private, so instances come only from bind, which passes every argument non-null after a
   * successful lookup; the argument order matches the call at the end of bind.
   */
  private AttendanceApplyMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout draftBoxGroup, @NonNull TextView draftNumberText,
      @NonNull ImageView deleteImage, @NonNull RelativeLayout doneGroup,
      @NonNull ImageView doneImage, @NonNull TextView doneRedNumberText,
      @NonNull RecyclerView functionList, @NonNull RelativeLayout initiatedGroup,
      @NonNull ImageView initiatedImage, @NonNull TextView initiatedNumberText,
      @NonNull RelativeLayout notifiedGroup, @NonNull ImageView notifiedImage,
      @NonNull TextView notifiedNumberText, @NonNull RelativeLayout repostedGroup,
      @NonNull ImageView repostedImage, @NonNull TextView repostedNumberText,
      @NonNull TextView titleBarGuider, @NonNull RelativeLayout todoGroup,
      @NonNull ImageView todoImage, @NonNull TextView todoRedNumberText) {
    this.rootView = rootView;
    this.draftBoxGroup = draftBoxGroup;
    this.draftNumberText = draftNumberText;
    this.deleteImage = deleteImage;
    this.doneGroup = doneGroup;
    this.doneImage = doneImage;
    this.doneRedNumberText = doneRedNumberText;
    this.functionList = functionList;
    this.initiatedGroup = initiatedGroup;
    this.initiatedImage = initiatedImage;
    this.initiatedNumberText = initiatedNumberText;
    this.notifiedGroup = notifiedGroup;
    this.notifiedImage = notifiedImage;
    this.notifiedNumberText = notifiedNumberText;
    this.repostedGroup = repostedGroup;
    this.repostedImage = repostedImage;
    this.repostedNumberText = repostedNumberText;
    this.titleBarGuider = titleBarGuider;
    this.todoGroup = todoGroup;
    this.todoImage = todoImage;
    this.todoRedNumberText = todoRedNumberText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceApplyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceApplyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater create layout
    // parameters for the root, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_attendance_apply_main, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceApplyMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared failure exit: any null lookup breaks out to the code
    // after it, skipping the return, and id still holds the id that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the
      // earliest one; for example, if the draft box and draft number are found but
      // attendance_apply_main_delect is not, id holds that id at the break.
      id = R.id.attendance_apply_main_apply_draft_box;
      LinearLayout draftBoxGroup = ViewBindings.findChildViewById(rootView, id);
      if (draftBoxGroup == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_apply_draft_number;
      TextView draftNumberText = ViewBindings.findChildViewById(rootView, id);
      if (draftNumberText == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_delect;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_done_group;
      RelativeLayout doneGroup = ViewBindings.findChildViewById(rootView, id);
      if (doneGroup == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_done_img;
      ImageView doneImage = ViewBindings.findChildViewById(rootView, id);
      if (doneImage == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_done_red_number;
      TextView doneRedNumberText = ViewBindings.findChildViewById(rootView, id);
      if (doneRedNumberText == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_function_list;
      RecyclerView functionList = ViewBindings.findChildViewById(rootView, id);
      if (functionList == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_initiated_group;
      RelativeLayout initiatedGroup = ViewBindings.findChildViewById(rootView, id);
      if (initiatedGroup == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_initiated_img;
      ImageView initiatedImage = ViewBindings.findChildViewById(rootView, id);
      if (initiatedImage == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_initiated_number;
      TextView initiatedNumberText = ViewBindings.findChildViewById(rootView, id);
      if (initiatedNumberText == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_notified_group;
      RelativeLayout notifiedGroup = ViewBindings.findChildViewById(rootView, id);
      if (notifiedGroup == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_notified_img;
      ImageView notifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (notifiedImage == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_notified_number;
      TextView notifiedNumberText = ViewBindings.findChildViewById(rootView, id);
      if (notifiedNumberText == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_reposted_group;
      RelativeLayout repostedGroup = ViewBindings.findChildViewById(rootView, id);
      if (repostedGroup == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_reposted_img;
      ImageView repostedImage = ViewBindings.findChildViewById(rootView, id);
      if (repostedImage == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_reposted_number;
      TextView repostedNumberText = ViewBindings.findChildViewById(rootView, id);
      if (repostedNumberText == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_title_bar_guider;
      TextView titleBarGuider = ViewBindings.findChildViewById(rootView, id);
      if (titleBarGuider == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_todo_group;
      RelativeLayout todoGroup = ViewBindings.findChildViewById(rootView, id);
      if (todoGroup == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_todo_img;
      ImageView todoImage = ViewBindings.findChildViewById(rootView, id);
      if (todoImage == null) {
        break missingId;
      }

      id = R.id.attendance_apply_main_todo_red_number;
      TextView todoRedNumberText = ViewBindings.findChildViewById(rootView, id);
      if (todoRedNumberText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast of rootView throws
      // ClassCastException if the root is not a LinearLayout.
      return new AttendanceApplyMainBinding((LinearLayout) rootView, draftBoxGroup, draftNumberText,
          deleteImage, doneGroup, doneImage, doneRedNumberText, functionList, initiatedGroup,
          initiatedImage, initiatedNumberText, notifiedGroup, notifiedImage, notifiedNumberText,
          repostedGroup, repostedImage, repostedNumberText, titleBarGuider, todoGroup, todoImage,
          todoRedNumberText);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/entry
    // name, which is appended to the fixed message text of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
