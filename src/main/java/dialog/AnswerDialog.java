package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;

/**
 * A title, a text box of at most maxLength characters and two buttons. Both buttons hand the
 * typed text to the listener, which decides whether to dismiss.
 */
public class AnswerDialog extends Dialog {

    public interface OnAnswerListener {
        void onConfirm(String answer);

        void onCancel(String answer);
    }

    private final int maxLength;
    private final OnAnswerListener listener;
    private String title;
    private String confirmText;
    private String cancelText;
    private String hint;

    /**
     * @param cancelable whether a touch outside or the back key closes the dialog
     */
    public AnswerDialog(Activity activity, boolean cancelable, int maxLength, OnAnswerListener listener) {
        super(activity, R.style.ConfirmDialogStyle);
        setCancelable(cancelable);
        this.maxLength = maxLength;
        this.listener = listener;
    }

    /**
     * Sets the title, the button labels and the text box hint (null for none).
     */
    public void setup(String title, String confirmText, String cancelText, String hint) {
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer);
        EditText content = findViewById(R.id.dialog_answer_content);
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        content.setHint(hint);
        ((TextView) findViewById(R.id.dialog_answer_title)).setText(title);
        TextView confirm = findViewById(R.id.dialog_answer_confirm);
        TextView cancel = findViewById(R.id.dialog_answer_cancel);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(content.getText().toString());
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(content.getText().toString());
            }
        });
    }
}
