/*
 * Wraps a platform AlertDialog built once in the constructor around a padded TextView; show and
 * dismiss pass straight to it, and only the agree button reaches the caller, through
 * OnConfirmListener.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;

/**
 * Asks the user to accept the service agreement and privacy policy before logging in. The text
 * may hold links (clickable spans). A null title or button text takes the default one.
 */
public class AgreementDialog {

    private final AlertDialog dialog;
    private OnConfirmListener confirmListener;

    public AgreementDialog(Context context, CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText) {
        TextView contentView = new TextView(context);
        // 20dp converted to pixels for this screen, e.g. 60 px at density 3, giving 60 px sides,
        // 30 px top and no bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        contentView.setPadding(padding, padding / 2, padding, 0);
        contentView.setText(content);
        // Without a movement method the clickable spans in the text would not react to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        dialog = new AlertDialog.Builder(context)
                .setTitle(title != null ? title : context.getString(R.string.agreement_dialog_title))
                .setView(contentView)
                .setNegativeButton(cancelText != null ? cancelText : context.getString(R.string.cancel), (d, which) -> d.dismiss())
                .setPositiveButton(confirmText != null ? confirmText : context.getString(R.string.agreement_dialog_agree), (d, which) -> {
                    // The dialog closes before the listener runs; the listener field is read at
                    // tap time, so one set after construction still counts, and with none set
                    // agreeing just closes.
                    d.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                })
                .create();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
