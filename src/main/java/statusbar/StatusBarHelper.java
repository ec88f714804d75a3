package statusbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar colour and icon settings, over ImmersionBar.
 */
public class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * Starts a status bar setting for the activity; finish the chain with init().
     */
    public static ImmersionBar with(Activity activity) {
        return ImmersionBar.with(activity);
    }

    /**
     * Light mode shows dark status bar icons (for a light title bar); otherwise the icons are
     * light.
     */
    public static void setLightMode(Activity activity, boolean lightMode) {
        ImmersionBar.with(activity).statusBarDarkFont(lightMode).init();
    }

    /**
     * Pads the top of the title bar by the status bar height, so it starts below the status bar.
     */
    public static void fitTitleBar(View titleBar, Activity activity) {
        ImmersionBar.setTitleBar(activity, titleBar);
    }

    /**
     * The height of the status bar in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        return ImmersionBar.getStatusBarHeight(context);
    }
}
