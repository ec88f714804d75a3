package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galrenex.panwen.portal.prd.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.UserManager;
import widget.ToastUtils;

/**
 * Asks for runtime permissions and reports in one callback whether all of them are granted.
 * Permissions already granted are not asked again, and when all are granted the callback runs at
 * once. With showTipOnDenied, a refusal also shows a toast saying the function needs the
 * permission.
 */
public class PermissionHelper {

    /**
     * Told whether every permission asked for is granted.
     */
    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * The runtime permissions the app's screens use; requestPermission asks for those of them the
     * manifest declares.
     */
    private static final String[] APP_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO"};

    private PermissionHelper() {
    }

    /**
     * Reading and writing pictures and files: the media permission from Android 13 on, the
     * storage permissions before.
     */
    public static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Asks for the runtime permissions the app declares (location, camera, storage).
     */
    public static void requestPermission(FragmentActivity activity, boolean showTipOnDenied, PermissionCallback callback) {
        request(activity, declaredPermissions(activity), showTipOnDenied, callback);
    }

    /**
     * True when every runtime permission the app declares is granted; asks for nothing.
     */
    public static boolean checkPermission(Activity activity) {
        return isGranted(activity, declaredPermissions(activity));
    }

    public static void requestCamera(FragmentActivity activity, boolean showTipOnDenied, PermissionCallback callback) {
        request(activity, CAMERA, showTipOnDenied, callback);
    }

    public static void requestStoragePermission(FragmentActivity activity, boolean showTipOnDenied, PermissionCallback callback) {
        request(activity, storagePermissions(), showTipOnDenied, callback);
    }

    /**
     * Asks for the location permissions.
     */
    public static void checkLocationPermission(FragmentActivity activity, boolean showTipOnDenied, PermissionCallback callback) {
        request(activity, LOCATION, showTipOnDenied, callback);
    }

    /**
     * Asks for the location permissions on behalf of a fragment (through its activity).
     */
    public static void checkLocationPermission(Fragment fragment, boolean showTipOnDenied, PermissionCallback callback) {
        request(fragment.requireActivity(), LOCATION, showTipOnDenied, callback);
    }

    /**
     * Tells the callback whether a user is signed in; asks nothing. showTipOnDenied is not used
     * here (the call has the shape of the permission requests).
     */
    public static void checkLoginState(Fragment fragment, boolean showTipOnDenied, PermissionCallback callback) {
        callback.onResult(UserManager.getInstance().isLoggedIn());
    }

    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String[] declaredPermissions(Context context) {
        List<String> declared = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                List<String> requested = Arrays.asList(info.requestedPermissions);
                for (String permission : APP_PERMISSIONS) {
                    if (requested.contains(permission)) {
                        declared.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return declared.toArray(new String[0]);
    }

    private static void request(FragmentActivity activity, String[] permissions, boolean showTipOnDenied,
                                PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.showTipOnDenied = showTipOnDenied;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss();
    }

    /**
     * A fragment without a view that asks for the permissions once it is added and removes itself
     * when the answer comes.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "permission.PermissionHelper";
        private static final int REQUEST_CODE = 0x5045;

        String[] permissions;
        boolean showTipOnDenied;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system after the request was lost; nothing to answer.
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            Context context = getContext();
            if (!granted && showTipOnDenied && context != null) {
                ToastUtils.show(context, context.getString(R.string.permission_denied_tip));
            }
            remove();
            callback.onResult(granted);
        }

        private void remove() {
            FragmentManager manager = getParentFragmentManager();
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
