package util;

import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Small view helpers of the password screens.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The check box shows the password while checked and hides it otherwise (the same toggle as
     * DateUtils.setupPasswordToggle).
     */
    public static void bindPasswordToggle(CheckBox toggle, EditText password) {
        DateUtils.setupPasswordToggle(toggle, password);
    }
}
