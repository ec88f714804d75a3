/*
 * Binds a rule screen's layout to typed fields: LinearLayout groups and TextViews named for
 * address, current address, wifi, current wifi and machine rows, plus a nested title bar. inflate
 * creates the view tree and always finishes in bind. bind resolves fourteen IDs one by one beneath
 * the root and either builds the object or throws on the first ID that is missing. Nothing is
 * cached between calls, so each bind performs a fresh set of lookups.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

public final class ClockInRuleBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object that was passed to bind,
     * cast to LinearLayout.
     */
    private final LinearLayout root;

    public final TextView ruleAddressContent;

    public final LinearLayout ruleAddressGroup;

    public final TextView ruleCurrentAddressContent;

    public final LinearLayout ruleCurrentAddressGroup;

    public final TextView ruleCurrentAddressTitle;

    public final TextView ruleCurrentWifiContext;

    public final LinearLayout ruleCurrentWifiGroup;

    public final TextView ruleCurrentWifiTitle;

    public final LinearLayout ruleMachineGroup;

    public final TextView ruleMachines;

    public final TextView ruleWifiContext;

    public final LinearLayout ruleWifiGroup;

    public final TextView ruleWifiTitle;

    /**
     * This is the only field that holds a binding rather than a view; it wraps the included title
     * layout.
     */
    public final TitleBarBinding titleGroup;

    /**
     * Private, so instances exist only after bind has found every view; after the root, the
     * arguments follow the same order as the lookups in bind.
     */
    private ClockInRuleBinding(LinearLayout rootView, TextView ruleAddressContent,
            LinearLayout ruleAddressGroup, TextView ruleCurrentAddressContent,
            LinearLayout ruleCurrentAddressGroup,
            TextView ruleCurrentAddressTitle, TextView ruleCurrentWifiContext,
            LinearLayout ruleCurrentWifiGroup, TextView ruleCurrentWifiTitle,
            LinearLayout ruleMachineGroup, TextView ruleMachines,
            TextView ruleWifiContext, LinearLayout ruleWifiGroup,
            TextView ruleWifiTitle, TitleBarBinding titleGroup) {
        this.root = rootView;
        this.ruleAddressContent = ruleAddressContent;
        this.ruleAddressGroup = ruleAddressGroup;
        this.ruleCurrentAddressContent = ruleCurrentAddressContent;
        this.ruleCurrentAddressGroup = ruleCurrentAddressGroup;
        this.ruleCurrentAddressTitle = ruleCurrentAddressTitle;
        this.ruleCurrentWifiContext = ruleCurrentWifiContext;
        this.ruleCurrentWifiGroup = ruleCurrentWifiGroup;
        this.ruleCurrentWifiTitle = ruleCurrentWifiTitle;
        this.ruleMachineGroup = ruleMachineGroup;
        this.ruleMachines = ruleMachines;
        this.ruleWifiContext = ruleWifiContext;
        this.ruleWifiGroup = ruleWifiGroup;
        this.ruleWifiTitle = ruleWifiTitle;
        this.titleGroup = titleGroup;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Convenience overload with no parent: the result stays unattached, and root-level layout_
     * attributes have no parent to resolve against.
     */
    public static ClockInRuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ClockInRuleBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attach stays false even when attachToParent is true, so the call returns this layout's
        // root rather than parent; addView below performs the attachment.
        View root = inflater.inflate(R.layout.activity_attendance_clock_in_rule, parent, false);
        if (attachToParent) {
            // There is no null check here: attachToParent true with a null parent throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClockInRuleBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out to report the ID that was missing.
        missingId: {
            // findChildViewById searches the descendants of rootView but not rootView itself, so
            // none of these IDs may be placed on the root.
            id = R.id.clock_in_rule_address_content;
            TextView ruleAddressContent = ViewBindings.findChildViewById(rootView, id);
            if (ruleAddressContent == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_address_group;
            LinearLayout ruleAddressGroup = ViewBindings.findChildViewById(rootView, id);
            if (ruleAddressGroup == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_current_address_content;
            TextView ruleCurrentAddressContent = ViewBindings.findChildViewById(rootView, id);
            if (ruleCurrentAddressContent == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_current_address_group;
            LinearLayout ruleCurrentAddressGroup = ViewBindings.findChildViewById(rootView, id);
            if (ruleCurrentAddressGroup == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_current_address_title;
            TextView ruleCurrentAddressTitle = ViewBindings.findChildViewById(rootView, id);
            if (ruleCurrentAddressTitle == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_current_wifi_context;
            TextView ruleCurrentWifiContext = ViewBindings.findChildViewById(rootView, id);
            if (ruleCurrentWifiContext == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_current_wifi_group;
            LinearLayout ruleCurrentWifiGroup = ViewBindings.findChildViewById(rootView, id);
            if (ruleCurrentWifiGroup == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_current_wifi_title;
            TextView ruleCurrentWifiTitle = ViewBindings.findChildViewById(rootView, id);
            if (ruleCurrentWifiTitle == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_machine_group;
            LinearLayout ruleMachineGroup = ViewBindings.findChildViewById(rootView, id);
            if (ruleMachineGroup == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_machines;
            TextView ruleMachines = ViewBindings.findChildViewById(rootView, id);
            if (ruleMachines == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_wifi_context;
            TextView ruleWifiContext = ViewBindings.findChildViewById(rootView, id);
            if (ruleWifiContext == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_wifi_group;
            LinearLayout ruleWifiGroup = ViewBindings.findChildViewById(rootView, id);
            if (ruleWifiGroup == null) {
                break missingId;
            }

            id = R.id.clock_in_rule_wifi_title;
            TextView ruleWifiTitle = ViewBindings.findChildViewById(rootView, id);
            if (ruleWifiTitle == null) {
                break missingId;
            }

            // Example: if every rule view exists but clock_in_title_group does not, id is left at
            // that value when the break happens, and the exception names it.
            id = R.id.clock_in_title_group;
            View titleGroup = ViewBindings.findChildViewById(rootView, id);
            if (titleGroup == null) {
                break missingId;
            }
            // The found view is passed to TitleBarBinding.bind, so callers get nested typed access
            // rather than a bare View.
            TitleBarBinding binding_titleGroup = TitleBarBinding.bind(titleGroup);

            // The cast assumes a LinearLayout root; another root type throws a ClassCastException
            // even after every lookup has succeeded.
            return new ClockInRuleBinding((LinearLayout) rootView, ruleAddressContent,
                    ruleAddressGroup, ruleCurrentAddressContent, ruleCurrentAddressGroup,
                    ruleCurrentAddressTitle, ruleCurrentWifiContext, ruleCurrentWifiGroup,
                    ruleCurrentWifiTitle, ruleMachineGroup, ruleMachines, ruleWifiContext,
                    ruleWifiGroup, ruleWifiTitle, binding_titleGroup);
        }
        // getResourceName expands id into its package:type/entry form for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns a partly filled object: it either yields a binding with every field
        // non-null or throws here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
