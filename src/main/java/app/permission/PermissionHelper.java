/*
 * Entry points for permissions. Request builders can be bound to a Fragment or a FragmentActivity.
 * hasPermission reports whether the context currently holds the named permission.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PermissionHelper {

    public static PermissionRequestBuilder forFragment(Fragment fragment) {
        return new PermissionRequestBuilder(fragment);
    }

    public static PermissionRequestBuilder forActivity(FragmentActivity activity) {
        return new PermissionRequestBuilder(activity);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
