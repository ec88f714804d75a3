/*
 * Classifies a device as a tablet when its screen width in dp is at least 600.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static boolean isTablet(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;

        int widthPixels = dm.widthPixels;

        // Converts pixels to dp: 1080 px at density 3 gives 360 dp, so the device is not a tablet.
        float screenWidth  = widthPixels / density;
        if (screenWidth >= 600) {
            return true;
        } else {
            return false;
        }
    }
}
