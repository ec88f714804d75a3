/*
 * Builds a non-cancelable AlertDialog whose content is a TextView of spannable text: the consent
 * message, a line break, then two clickable labels separated by two spaces. Each label's span
 * opens an agreement page through PermissionChecker.openAgreement, with a boolean passed through.
 * The two buttons pass false or true to the listener. show, dismiss and isShowing forward to the
 * one dialog built in the constructor.
 */
package privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;

import agreement.PermissionChecker;

/**
 * The first-start consent: the service agreement and privacy policy (both open as pages), agree
 * or disagree. The answer goes to the listener; the caller dismisses the dialog.
 */
public class PrivacyDialog {

    /**
     * Built once in the constructor; every public method acts on it.
     */
    private final AlertDialog dialog;

    public PrivacyDialog(final Activity activity, final OnResultListener listener) {
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(R.string.privacy_dialog_message));
        text.append("\n");
        appendLink(text, activity, activity.getString(R.string.service_agreement), true);
        text.append("  ");
        appendLink(text, activity, activity.getString(R.string.privacy_policy), false);
        TextView contentView = new TextView(activity);
        // 20 dp in pixels, used in full at the sides, halved (10 dp) at the top and not at all at
        // the bottom, e.g. 60/30/60/0 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        contentView.setPadding(padding, padding / 2, padding, 0);
        contentView.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the links would do nothing.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Not cancelable, so back or a tap outside cannot close it; only the two buttons give an
        // answer.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setView(contentView)
                .setCancelable(false)
                .setNegativeButton(R.string.privacy_dialog_disagree, (d, which) -> listener.onResult(false))
                .setPositiveButton(R.string.privacy_dialog_agree, (d, which) -> listener.onResult(true))
                .create();
    }

    /**
     * Spans exactly the appended characters: start is the length before appending and the end is
     * the length after. For example, 30 characters plus a 6-character label gives a span of
     * 30..36. Exclusive-exclusive means text inserted later at either edge is not clickable.
     */
    private static void appendLink(SpannableStringBuilder text, final Activity activity, String label, final boolean service) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The flag passed through is true for the service-agreement label and false for
                // the privacy-policy label.
                PermissionChecker.openAgreement(activity, service);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public interface OnResultListener {
        void onResult(boolean agreed);
    }
}
