/*
 * Inflates the input layout in a dialog fragment. The send button and the keyboard's send action
 * both go through send(). The text is trimmed first, so whitespace alone counts as empty and
 * nothing happens. Otherwise the field is cleared and the listener, if any, receives the trimmed
 * text.
 */
package barrage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galrenex.panwen.portal.prd.R;

/**
 * The danmaku input box shown over the video: a text field and a send button. Sending empty text
 * does nothing; otherwise the text goes to the listener and the field is cleared.
 */
public class BarrageInputDialog extends DialogFragment {

    public interface OnBarrageSendClickListener {
        void onSendClick(String barrage);
    }

    private OnBarrageSendClickListener onBarrageSendClickListener;
    private EditText inputEdit;

    public static BarrageInputDialog newInstance() {
        return new BarrageInputDialog();
    }

    public void setOnBarrageSendClickListener(OnBarrageSendClickListener listener) {
        this.onBarrageSendClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_barrage_input, container, false);
        inputEdit = view.findViewById(R.id.dialog_barrage_input_edit);
        view.findViewById(R.id.dialog_barrage_input_send).setOnClickListener(v -> send());
        // Only IME_ACTION_SEND is consumed; any other editor action returns false and keeps its
        // default handling.
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        return view;
    }

    private void send() {
        String text = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Clearing happens before the callback, so the field empties whether or not a listener is
        // set.
        inputEdit.setText("");
        if (onBarrageSendClickListener != null) {
            onBarrageSendClickListener.onSendClick(text);
        }
    }
}
