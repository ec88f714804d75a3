/*
 * Gives typed access to the views of the activity_portal_email_phone_show layout: four TextViews,
 * a LinearLayout, an ImageView, and a title bar exposed as a TitleBarBinding. Both inflate
 * overloads end in bind. bind walks seven IDs in a fixed order under the root and returns a
 * binding only when all are present; otherwise it throws naming the first missing ID.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

public final class PortalEmailPhoneShowBinding {
    private final LinearLayout root;

    public final TextView emailPhoneBt;

    public final LinearLayout emailPhoneHaveParent;

    public final TextView emailPhoneNo;

    /**
     * Held as a nested TitleBarBinding, which bind creates from the included view as soon as that
     * view is found.
     */
    public final TitleBarBinding emailPhoneTitle;

    public final TextView emailPhoneYours;

    public final ImageView emailPhoneYoursImg;

    public final TextView emailPhoneYoursIntroduce;

    private PortalEmailPhoneShowBinding(LinearLayout rootView, TextView emailPhoneBt,
            LinearLayout emailPhoneHaveParent, TextView emailPhoneNo,
            TitleBarBinding emailPhoneTitle, TextView emailPhoneYours,
            ImageView emailPhoneYoursImg,
            TextView emailPhoneYoursIntroduce) {
        this.root = rootView;
        this.emailPhoneBt = emailPhoneBt;
        this.emailPhoneHaveParent = emailPhoneHaveParent;
        this.emailPhoneNo = emailPhoneNo;
        this.emailPhoneTitle = emailPhoneTitle;
        this.emailPhoneYours = emailPhoneYours;
        this.emailPhoneYoursImg = emailPhoneYoursImg;
        this.emailPhoneYoursIntroduce = emailPhoneYoursIntroduce;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Detached inflation with no parent, so the root's layout_ attributes are not applied against
     * any parent.
     */
    public static PortalEmailPhoneShowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PortalEmailPhoneShowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attach stays false so root is this layout's root view; attaching to parent is handled by
        // the explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_portal_email_phone_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PortalEmailPhoneShowBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out to report the ID that was missing.
        missingId: {
            // The order of these lookups decides which ID the exception reports when several are
            // missing.
            id = R.id.portal_email_phone_bt;
            TextView emailPhoneBt = ViewBindings.findChildViewById(rootView, id);
            if (emailPhoneBt == null) {
                break missingId;
            }

            id = R.id.portal_email_phone_have_parent;
            LinearLayout emailPhoneHaveParent = ViewBindings.findChildViewById(rootView, id);
            if (emailPhoneHaveParent == null) {
                break missingId;
            }

            id = R.id.portal_email_phone_no;
            TextView emailPhoneNo = ViewBindings.findChildViewById(rootView, id);
            if (emailPhoneNo == null) {
                break missingId;
            }

            id = R.id.portal_email_phone_title;
            View emailPhoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (emailPhoneTitle == null) {
                break missingId;
            }
            // The raw included View is not kept; only its TitleBarBinding is stored.
            TitleBarBinding binding_emailPhoneTitle = TitleBarBinding.bind(emailPhoneTitle);

            id = R.id.portal_email_phone_yours;
            TextView emailPhoneYours = ViewBindings.findChildViewById(rootView, id);
            if (emailPhoneYours == null) {
                break missingId;
            }

            id = R.id.portal_email_phone_yours_img;
            ImageView emailPhoneYoursImg = ViewBindings.findChildViewById(rootView, id);
            if (emailPhoneYoursImg == null) {
                break missingId;
            }

            id = R.id.portal_email_phone_yours_intruduce;
            TextView emailPhoneYoursIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (emailPhoneYoursIntroduce == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException after all
            // seven lookups have passed.
            return new PortalEmailPhoneShowBinding((LinearLayout) rootView, emailPhoneBt,
                    emailPhoneHaveParent, emailPhoneNo, binding_emailPhoneTitle, emailPhoneYours,
                    emailPhoneYoursImg, emailPhoneYoursIntroduce);
        }
        // id holds the ID of the failed lookup, and getResourceName turns it into text of the form
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
