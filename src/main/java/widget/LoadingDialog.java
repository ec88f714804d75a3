package widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;

/**
 * The one loading dialog of the app: a spinner with an optional line of text. Only one is shown
 * at a time; show replaces a dialog that is still open, and dismiss closes whichever is open.
 */
public class LoadingDialog {

    private static Dialog dialog;

    private LoadingDialog() {
    }

    /**
     * Shows the dialog with the default "loading" text.
     */
    public static void show(Context context) {
        show(context, context.getString(R.string.loading_dialog_message));
    }

    /**
     * Shows the dialog with the given text; an empty or null text shows the spinner alone. Nothing
     * is shown for an activity that is finishing or already destroyed.
     */
    public static synchronized void show(Context context, String message) {
        dismiss();
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        Dialog loading = new Dialog(context, R.style.LoadingDialogStyle);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);
        TextView messageView = loading.findViewById(R.id.dialog_loading_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        dialog = loading;
        loading.show();
    }

    /**
     * Closes the open dialog, if any. A dialog whose window is already gone (its activity was
     * destroyed) is just forgotten.
     */
    public static synchronized void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
