/*
 * Wraps a layout whose root is a FrameLayout and holds the one RecyclerView found beneath it.
 * inflate builds the view tree and hands it to bind, which looks up the list and throws if it is
 * absent.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

public final class AttendanceDetailListBinding {
    private final FrameLayout root;

    public final RecyclerView detailList;

    private AttendanceDetailListBinding(FrameLayout rootView,
            RecyclerView detailList) {
        this.root = rootView;
        this.detailList = detailList;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static AttendanceDetailListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view at this layout's own root instead of parent;
        // attaching happens separately below, and a non-null parent still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.fragment_attendance_detail_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AttendanceDetailListBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out to report the ID that was missing.
        missingId: {
            id = R.id.fragment_attendance_detail_list;
            // findChildViewById searches the children of rootView but not rootView itself, so the
            // list must sit below the FrameLayout root.
            RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
            if (detailList == null) {
                break missingId;
            }

            return new AttendanceDetailListBinding((FrameLayout) rootView, detailList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
