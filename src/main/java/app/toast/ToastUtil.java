package app.toast;

import android.content.Context;
import android.widget.Toast;

import app.context.AppContext;

/**
 * Process-wide singleton; showToast uses the AppContext context, so callers need no Activity.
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

    public void showToast(String str) {
        show2(AppContext.getContext(),str);
    }

    public void show2(Context context,String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
