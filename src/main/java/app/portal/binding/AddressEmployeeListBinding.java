/*
 * Holds typed references to the fragment_address_employee_list layout: a LinearLayout root, a
 * RecyclerView and a LetterIndicatorView. inflate builds the view tree and passes it to bind,
 * which looks up each required child by id and either returns a new binding or throws, naming the
 * first id it could not find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fxyan.widget.LetterIndicatorView;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class AddressEmployeeListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView employeeList;

  @NonNull
  public final LetterIndicatorView indicatorView;

  private AddressEmployeeListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView employeeList, @NonNull LetterIndicatorView indicatorView) {
    this.rootView = rootView;
    this.employeeList = employeeList;
    this.indicatorView = indicatorView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressEmployeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; attaching happens
    // below, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_address_employee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressEmployeeListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id on the first view not found;
    // the cast of rootView to LinearLayout throws ClassCastException for any other root type.
    missingId: {
      id = R.id.address_employee_list;
      RecyclerView employeeList = ViewBindings.findChildViewById(rootView, id);
      if (employeeList == null) {
        break missingId;
      }

      id = R.id.address_employee_list_indicator;
      LetterIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      return new AddressEmployeeListBinding((LinearLayout) rootView, employeeList, indicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
