/*
 * Wraps the activity_portal_employee_infor layout and exposes just one child: the included title
 * bar, as a TitleBarBinding under a LinearLayout root. inflate builds the tree detached, attaches
 * it when asked, and passes it to bind. bind performs a single lookup and either builds the
 * binding or throws.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

public final class PortalEmployeeInforBinding {
    private final LinearLayout root;

    public final TitleBarBinding employeeInforTitle;

    private PortalEmployeeInforBinding(LinearLayout rootView,
            TitleBarBinding employeeInforTitle) {
        this.root = rootView;
        this.employeeInforTitle = employeeInforTitle;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static PortalEmployeeInforBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PortalEmployeeInforBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value at the layout's own root; the optional addView
        // below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_portal_employee_infor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PortalEmployeeInforBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out to report the ID that was missing.
        missingId: {
            id = R.id.employee_infor_title;
            View employeeInforTitle = ViewBindings.findChildViewById(rootView, id);
            if (employeeInforTitle == null) {
                break missingId;
            }
            TitleBarBinding binding_employeeInforTitle = TitleBarBinding.bind(employeeInforTitle);

            return new PortalEmployeeInforBinding((LinearLayout) rootView,
                    binding_employeeInforTitle);
        }
        // Only R.id.employee_infor_title can reach this point, so the message always names that
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
