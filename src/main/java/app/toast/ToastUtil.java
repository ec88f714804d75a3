package app.toast;

import android.content.Context;
import android.widget.Toast;

import com.cysator.riverchief.framework.FrameApplication;
import com.cysator.riverchief.framework.R;

/**
 * Process-wide singleton; showToast uses the application context, so callers need no Activity.
 */
public class ToastUtil {

    private static volatile ToastUtil instance;
    private int status = -1;
    private int index = 0;
    private int count = 0;

    private ToastUtil() {
    }

    public void showDelayed(final Context context, int length, final String message) {

    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    public void showToast(String message) {
        showText(FrameApplication.getContext(),message);
    }

    public void showText(Context context,String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the message of a finished operation; isSuccess says whether it succeeded.
     */
    public void show(Context context, boolean isSuccess, String message) {
        showText(context, message);
    }

    /**
     * Shows that an operation succeeded or failed, with the default text.
     */
    public void show(Context context, boolean isSuccess) {
        showText(context, context.getString(isSuccess ? R.string.toast_operation_succeeded : R.string.toast_operation_failed));
    }
}
