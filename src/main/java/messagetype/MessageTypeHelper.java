package messagetype;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** Shows a message's type on a row: "type · sub type", either alone when the other is empty, hidden when both are. */
public final class MessageTypeHelper {

    private MessageTypeHelper() {
    }

    public static void setTypeText(String typeName, String subTypeName, TextView textView) {
        String text;
        if (TextUtils.isEmpty(typeName)) {
            text = subTypeName;
        } else if (TextUtils.isEmpty(subTypeName)) {
            text = typeName;
        } else {
            text = typeName + " · " + subTypeName;
        }
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
