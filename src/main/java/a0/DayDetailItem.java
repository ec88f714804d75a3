package a0;

import android.content.res.Resources;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

/**
 * A colour resource resolved for the given theme (null for none), on every API level.
 */
public class DayDetailItem {

    public static int getColor(Resources resources, @ColorRes int id, @Nullable Resources.Theme theme) {
        return ResourcesCompat.getColor(resources, id, theme);
    }
}
