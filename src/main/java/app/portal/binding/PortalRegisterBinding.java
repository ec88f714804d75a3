/*
 * Wraps the thirteen views of the activity_portal_register layout, among them a CheckBox, a
 * ClearEditText and several TextViews, so callers reach them as typed final fields. Both inflate
 * methods end in bind, which looks up the views in a fixed order, stops at the first one it cannot
 * find and throws a NullPointerException naming that ID. Only when all thirteen are found does
 * bind pass them by position to the private constructor, together with the root cast to
 * LinearLayout.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_portal_register.xml
 */
public final class PortalRegisterBinding {

    /**
     * Private and exposed through getRoot; bind fills it by casting the root view, so a
     * non-LinearLayout root throws a ClassCastException.
     */
    private final LinearLayout rootView;
    public final TextView titleText;
    public final CheckBox agreeCheckBox;
    public final LinearLayout agreeGroup;
    /**
     * Several field names do not match the constructor parameters that fill them:
     * portalRegisterAgreeRichText, portalRegisterCountryCode, portalRegisterEditInput,
     * portalRegisterNextTep, portalRegisterTypeEmail and portalRegisterTypePhone take
     * agreeRichText, countryCodeText, inputField, nextStepText, typeEmailText and typePhoneText.
     */
    public final TextView portalRegisterAgreeRichText;
    public final ImageView countryArrow;
    public final TextView portalRegisterCountryCode;
    public final TextView countryCodeLine;
    public final ImageView deleteIcon;
    public final ClearEditText portalRegisterEditInput;
    public final LinearLayout inputGroup;
    public final TextView portalRegisterNextTep;
    public final TextView portalRegisterTypeEmail;
    public final TextView portalRegisterTypePhone;

    /**
     * Arguments are matched only by position. Seven of the thirteen views are TextViews, two are
     * ImageViews and two are LinearLayouts, so swapping two of the same type in bind's call
     * compiles but wires the wrong view to a field.
     */
    private PortalRegisterBinding(LinearLayout rootView, TextView titleText, CheckBox agreeCheckBox,
            LinearLayout agreeGroup, TextView agreeRichText, ImageView countryArrow,
            TextView countryCodeText, TextView countryCodeLine, ImageView deleteIcon,
            ClearEditText inputField, LinearLayout inputGroup, TextView nextStepText,
            TextView typeEmailText, TextView typePhoneText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.agreeCheckBox = agreeCheckBox;
        this.agreeGroup = agreeGroup;
        this.portalRegisterAgreeRichText = agreeRichText;
        this.countryArrow = countryArrow;
        this.portalRegisterCountryCode = countryCodeText;
        this.countryCodeLine = countryCodeLine;
        this.deleteIcon = deleteIcon;
        this.portalRegisterEditInput = inputField;
        this.inputGroup = inputGroup;
        this.portalRegisterNextTep = nextStepText;
        this.portalRegisterTypeEmail = typeEmailText;
        this.portalRegisterTypePhone = typePhoneText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PortalRegisterBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root is not attached and gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    public static PortalRegisterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout's own root is returned while the parent still
        // supplies layout parameters. When attachToParent is true the root is added by hand, and a
        // null parent then fails at addView.
        View root = inflater.inflate(R.layout.activity_portal_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PortalRegisterBinding bind(View rootView) {
        int id;
        // id holds the ID of the lookup in progress, so after a break it names the missing view.
        // If portal_register_input is not found, the eight lookups before it succeeded, id holds
        // that ID, and the message names it rather than any later view that may also be missing.
        missingId: {
            id = R.id.portal_register;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.portal_register_agree;
            CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (agreeCheckBox == null) {
                break missingId;
            }

            id = R.id.portal_register_agree_group;
            LinearLayout agreeGroup = ViewBindings.findChildViewById(rootView, id);
            if (agreeGroup == null) {
                break missingId;
            }

            id = R.id.portal_register_agree_richtv;
            TextView agreeRichText = ViewBindings.findChildViewById(rootView, id);
            if (agreeRichText == null) {
                break missingId;
            }

            id = R.id.portal_register_country_arrow;
            ImageView countryArrow = ViewBindings.findChildViewById(rootView, id);
            if (countryArrow == null) {
                break missingId;
            }

            id = R.id.portal_register_country_code;
            TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeText == null) {
                break missingId;
            }

            id = R.id.portal_register_country_code_line;
            TextView countryCodeLine = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeLine == null) {
                break missingId;
            }

            id = R.id.portal_register_delect;
            ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.portal_register_input;
            ClearEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.portal_register_inputgroup;
            LinearLayout inputGroup = ViewBindings.findChildViewById(rootView, id);
            if (inputGroup == null) {
                break missingId;
            }

            id = R.id.portal_register_next_tep;
            TextView nextStepText = ViewBindings.findChildViewById(rootView, id);
            if (nextStepText == null) {
                break missingId;
            }

            id = R.id.portal_register_type_email;
            TextView typeEmailText = ViewBindings.findChildViewById(rootView, id);
            if (typeEmailText == null) {
                break missingId;
            }

            id = R.id.portal_register_type_phone;
            TextView typePhoneText = ViewBindings.findChildViewById(rootView, id);
            if (typePhoneText == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed. The argument order here must follow
            // the constructor's parameter list exactly.
            return new PortalRegisterBinding((LinearLayout) rootView, titleText, agreeCheckBox,
                    agreeGroup, agreeRichText, countryArrow, countryCodeText, countryCodeLine,
                    deleteIcon, inputField, inputGroup, nextStepText, typeEmailText,
                    typePhoneText);
        }
        // Reached only through a break; getResourceName turns the numeric id left by the failed
        // lookup into readable text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
