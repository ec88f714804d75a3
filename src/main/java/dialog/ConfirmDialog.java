package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrenex.panwen.portal.prd.R;

/**
 * A message with a confirm and a cancel button. The buttons do not close the dialog by
 * themselves: each listener decides, usually by calling dismiss(). A button whose listener is
 * null just closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Called when a button is tapped.
     */
    public interface OnButtonClickListener {
        void onClick();
    }

    private final boolean positiveOnLeft;
    private TextView messageView;
    private TextView positiveView;
    private TextView negativeView;

    private CharSequence message = "";
    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnButtonClickListener positiveListener;
    private OnButtonClickListener negativeListener;

    /**
     * @param positiveOnLeft true puts the confirm button on the left and cancel on the right;
     *                       false (the usual layout) puts cancel on the left.
     */
    public ConfirmDialog(Activity activity, boolean positiveOnLeft) {
        super(activity, R.style.ConfirmDialogStyle);
        this.positiveOnLeft = positiveOnLeft;
        positiveText = activity.getString(R.string.confirm_dialog_ok);
        negativeText = activity.getString(R.string.confirm_dialog_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.dialog_confirm_message);
        TextView left = findViewById(R.id.dialog_confirm_left);
        TextView right = findViewById(R.id.dialog_confirm_right);
        positiveView = positiveOnLeft ? left : right;
        negativeView = positiveOnLeft ? right : left;
        positiveView.setTextColor(ContextCompat.getColor(getContext(), R.color.confirm_dialog_positive));
        negativeView.setTextColor(ContextCompat.getColor(getContext(), R.color.confirm_dialog_negative));
        positiveView.setOnClickListener(v -> onButtonClick(positiveListener));
        negativeView.setOnClickListener(v -> onButtonClick(negativeListener));
        updateViews();
    }

    private void onButtonClick(OnButtonClickListener listener) {
        if (listener != null) {
            listener.onClick();
        } else {
            dismiss();
        }
    }

    private void updateViews() {
        if (messageView != null) {
            messageView.setText(message);
            positiveView.setText(positiveText);
            negativeView.setText(negativeText);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        updateViews();
    }

    public void setPositiveButton(CharSequence text, OnButtonClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        updateViews();
    }

    public void setNegativeButton(CharSequence text, OnButtonClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        updateViews();
    }

    /**
     * Replaces the message and both button labels of a dialog built earlier; the listeners stay.
     */
    public void setTexts(CharSequence message, CharSequence negativeText, CharSequence positiveText) {
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        updateViews();
    }
}
