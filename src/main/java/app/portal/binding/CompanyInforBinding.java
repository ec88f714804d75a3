/*
 * Gives typed, final references to the views of the activity_portal_company_infor layout. Both
 * inflate methods inflate the layout and pass the new view to bind. bind looks up twelve required
 * ids in a fixed order and hands them, with the root, to the private constructor. It stops at the
 * first id it can't find and throws a NullPointerException that names it. getRoot returns the root
 * LinearLayout.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrenex.softweb.android.galrenex.portal.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, which returns only after every lookup succeeded, so each public
 * field is non-null for the binding's lifetime.
 */
public final class CompanyInforBinding {
    private final LinearLayout rootView;

    public final TextView companyInforCompanyArea;

    public final LinearLayout companyInforCompanyAreaGroup;

    public final TextView companyInforCompanyProfile;

    public final LinearLayout companyInforCompanyProfileGroup;

    /**
     * Typed as the CircleImageView library class. The generic result of findChildViewById is cast
     * at the assignment in bind, so a view of another class at this id fails with
     * ClassCastException rather than with the missing-view message.
     */
    public final CircleImageView companyInforIcorn;

    public final TextView companyInforIndustry;

    public final LinearLayout companyInforIndustryGroup;

    public final TextView companyInforJoinCompany;

    public final TextView companyInforName;

    public final ImageView companyInforTitleBarBack;

    public final TextView companyInforTitleBarGuider;

    public final TextView companyInforTitleBarText;

    /**
     * Arguments arrive in the order bind finds them. Many share the TextView or LinearLayout type,
     * so a swapped argument still compiles and binds the wrong view.
     */
    private CompanyInforBinding(LinearLayout rootView, TextView companyInforCompanyArea,
            LinearLayout companyInforCompanyAreaGroup, TextView companyInforCompanyProfile,
            LinearLayout companyInforCompanyProfileGroup, CircleImageView companyInforIcorn,
            TextView companyInforIndustry, LinearLayout companyInforIndustryGroup,
            TextView companyInforJoinCompany, TextView companyInforName,
            ImageView companyInforTitleBarBack, TextView companyInforTitleBarGuider,
            TextView companyInforTitleBarText) {
        this.rootView = rootView;
        this.companyInforCompanyArea = companyInforCompanyArea;
        this.companyInforCompanyAreaGroup = companyInforCompanyAreaGroup;
        this.companyInforCompanyProfile = companyInforCompanyProfile;
        this.companyInforCompanyProfileGroup = companyInforCompanyProfileGroup;
        this.companyInforIcorn = companyInforIcorn;
        this.companyInforIndustry = companyInforIndustry;
        this.companyInforIndustryGroup = companyInforIndustryGroup;
        this.companyInforJoinCompany = companyInforJoinCompany;
        this.companyInforName = companyInforName;
        this.companyInforTitleBarBack = companyInforTitleBarBack;
        this.companyInforTitleBarGuider = companyInforTitleBarGuider;
        this.companyInforTitleBarText = companyInforTitleBarText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_* attributes are not turned into layout params until
     * the caller attaches the view.
     */
    public static CompanyInforBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompanyInforBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params and inflate
        // returns the new root itself, which bind needs, rather than the parent.
        View root = inflater.inflate(R.layout.activity_portal_company_infor, parent, false);
        // Attaching happens before bind, so a missing id throws after the view is already in
        // parent. attachToParent true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree, but the root must be a LinearLayout for the final cast.
     */
    public static CompanyInforBinding bind(View rootView) {
        int id;
        // The labeled block acts as a forward jump. Each failed check breaks out with id still
        // holding the failed id, and a full run returns from inside, so the code after the block
        // runs only on failure.
        missingId: {
            // Example: if company_infor_name, the ninth lookup, is missing, the first eight
            // succeed, id is set to company_infor_name, and the break skips the last three
            // lookups.
            id = R.id.company_infor_company_area;
            TextView companyInforCompanyArea = ViewBindings.findChildViewById(rootView, id);
            if (companyInforCompanyArea == null) {
                break missingId;
            }

            id = R.id.company_infor_company_area_group;
            LinearLayout companyInforCompanyAreaGroup = ViewBindings.findChildViewById(rootView, id);
            if (companyInforCompanyAreaGroup == null) {
                break missingId;
            }

            id = R.id.company_infor_company_profile;
            TextView companyInforCompanyProfile = ViewBindings.findChildViewById(rootView, id);
            if (companyInforCompanyProfile == null) {
                break missingId;
            }

            id = R.id.company_infor_company_profile_group;
            LinearLayout companyInforCompanyProfileGroup = ViewBindings.findChildViewById(rootView, id);
            if (companyInforCompanyProfileGroup == null) {
                break missingId;
            }

            id = R.id.company_infor_icorn;
            CircleImageView companyInforIcorn = ViewBindings.findChildViewById(rootView, id);
            if (companyInforIcorn == null) {
                break missingId;
            }

            id = R.id.company_infor_industry;
            TextView companyInforIndustry = ViewBindings.findChildViewById(rootView, id);
            if (companyInforIndustry == null) {
                break missingId;
            }

            id = R.id.company_infor_industry_group;
            LinearLayout companyInforIndustryGroup = ViewBindings.findChildViewById(rootView, id);
            if (companyInforIndustryGroup == null) {
                break missingId;
            }

            id = R.id.company_infor_join_company;
            TextView companyInforJoinCompany = ViewBindings.findChildViewById(rootView, id);
            if (companyInforJoinCompany == null) {
                break missingId;
            }

            id = R.id.company_infor_name;
            TextView companyInforName = ViewBindings.findChildViewById(rootView, id);
            if (companyInforName == null) {
                break missingId;
            }

            id = R.id.company_infor_title_bar_back;
            ImageView companyInforTitleBarBack = ViewBindings.findChildViewById(rootView, id);
            if (companyInforTitleBarBack == null) {
                break missingId;
            }

            id = R.id.company_infor_title_bar_guider;
            TextView companyInforTitleBarGuider = ViewBindings.findChildViewById(rootView, id);
            if (companyInforTitleBarGuider == null) {
                break missingId;
            }

            id = R.id.company_infor_title_bar_text;
            TextView companyInforTitleBarText = ViewBindings.findChildViewById(rootView, id);
            if (companyInforTitleBarText == null) {
                break missingId;
            }

            // The cast runs only after all twelve views are found, so a root of another class
            // gives ClassCastException, not a missing-id message.
            return new CompanyInforBinding((LinearLayout) rootView, companyInforCompanyArea,
                    companyInforCompanyAreaGroup, companyInforCompanyProfile, companyInforCompanyProfileGroup,
                    companyInforIcorn, companyInforIndustry, companyInforIndustryGroup, companyInforJoinCompany,
                    companyInforName, companyInforTitleBarBack, companyInforTitleBarGuider, companyInforTitleBarText);
        }
        // Turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
