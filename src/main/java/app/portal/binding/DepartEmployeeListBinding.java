/*
 * Wraps the views of the activity_department_employeee_list layout in one object, with a typed,
 * non-null field for each child. Either inflate method builds the layout and hands its root to
 * bind. bind looks up eight child views by resource ID in a fixed order, then either returns a
 * filled instance or throws on the first ID not found. The root is kept private and exposed
 * through getRoot, while the child views are public final fields set once in the constructor.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.fxyan.widget.LetterIndicatorView;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind through the private constructor, so every field is non-null once
 * an object exists.
 */
public final class DepartEmployeeListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LetterIndicatorView letterIndicator;

  @NonNull
  public final RecyclerView employeeList;

  @NonNull
  public final ClearEditText searchEdit;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView guiderText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView waterMarkText;

  /**
   * Takes views that bind has already found and checked, does no lookups itself and stores each
   * argument as given.
   */
  private DepartEmployeeListBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText,
      @NonNull LetterIndicatorView letterIndicator, @NonNull RecyclerView employeeList,
      @NonNull ClearEditText searchEdit, @NonNull ImageView backButton,
      @NonNull TextView guiderText, @NonNull TextView titleText, @NonNull TextView waterMarkText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.letterIndicator = letterIndicator;
    this.employeeList = employeeList;
    this.searchEdit = searchEdit;
    this.backButton = backButton;
    this.guiderText = guiderText;
    this.titleText = titleText;
    this.waterMarkText = waterMarkText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartEmployeeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepartEmployeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the parent only supplies layout
    // params here and the view is added below by hand; a true attachToParent needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_department_employeee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartEmployeeListBinding bind(@NonNull View rootView) {
    // The current ID is kept so a missing view can be reported by its resource name.
    int id;
    // Each lookup either continues or breaks out of this block, and the block ends with a return,
    // so code after it is reached only through a break.
    missingId: {
      id = R.id.depart_employee_empt;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.depart_employee_indicator;
      LetterIndicatorView letterIndicator = ViewBindings.findChildViewById(rootView, id);
      if (letterIndicator == null) {
        break missingId;
      }

      id = R.id.depart_employee_list;
      RecyclerView employeeList = ViewBindings.findChildViewById(rootView, id);
      if (employeeList == null) {
        break missingId;
      }

      id = R.id.depart_employee_search;
      ClearEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.depart_employee_title_bar_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.depart_employee_title_bar_guider;
      TextView guiderText = ViewBindings.findChildViewById(rootView, id);
      if (guiderText == null) {
        break missingId;
      }

      id = R.id.depart_employee_title_bar_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.depart_employee_waterbg;
      TextView waterMarkText = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout raises
      // ClassCastException here after all eight lookups succeed.
      return new DepartEmployeeListBinding((FrameLayout) rootView, emptyText, letterIndicator,
          employeeList, searchEdit, backButton, guiderText, titleText, waterMarkText);
    }
    // Example: if emptyText and letterIndicator are found but employeeList is not, id still holds
    // R.id.depart_employee_list, and its full name in package:type/entry form goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
