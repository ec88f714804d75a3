package widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. show is the plain message; showError and showWarning are the same toast, kept as
 * separate calls so screens say which kind of message they raise.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showWarning(Context context, CharSequence message) {
        show(context, message);
    }
}
