package titlebar;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Title bars start with a spacer view (the "guider") under the transparent status bar.
 */
public class TitleBarHelper {

    private TitleBarHelper() {
    }

    /**
     * Gives the spacer the height of the activity's status bar.
     */
    public static void setup(View guider, Activity activity) {
        ImmersionBar.setStatusBarView(activity, guider);
    }
}
