package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.galrenex.panwen.portal.prd.R;

/**
 * Shows a player panel (the more panel or the danmaku settings) as a sheet across the bottom of
 * the screen; a tap outside closes it.
 */
public class MoreDialog extends Dialog {

    public MoreDialog(Context context) {
        super(context, R.style.AlivcMoreDialogStyle);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
