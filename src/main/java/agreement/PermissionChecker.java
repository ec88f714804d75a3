package agreement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.web.CommonWebActivity;

import common.UserManager;
import dialog.ConfirmDialog;

/**
 * The log-in screen's helpers for the service agreement and privacy policy pages, and the prompt
 * that sends the user to the app's settings when a permission was refused.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    /** Opens the service agreement (service true) or the privacy policy, in the user's language. */
    public static void openAgreement(Activity activity, boolean service) {
        String url = "https://portal.example" + (service ? "/h5/panwin-service-agreement?lang=" : "/h5/panwin-clause-policy?lang=")
                + (UserManager.getInstance().getLanguage() == 1 ? "en" : "cn");
        String title = activity.getString(service ? R.string.service_agreement : R.string.privacy_policy);
        activity.startActivity(CommonWebActivity.newIntent(activity, url, title, false, true));
    }

    /** Tells that a permission is needed and offers to open the app's settings page. */
    public static void showPermissionDialog(final Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity, true);
        dialog.setMessage(activity.getString(R.string.permission_denied_tip));
        dialog.setNegativeButton(activity.getString(R.string.cancel), null);
        dialog.setPositiveButton(activity.getString(R.string.confirm_dialog_ok), () -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });
        dialog.show();
    }
}
