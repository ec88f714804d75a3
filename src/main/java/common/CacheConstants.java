package common;

import android.os.Environment;

/**
 * Where the app keeps its files, and the request codes of the pickers that write there. Paths end
 * with "/" so a file name can be appended directly.
 */
public class CacheConstants {

    private CacheConstants() {
    }

    /**
     * The app's folder on the shared storage; the settings screens measure and clear it.
     */
    public static final String CACHE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/portal/";
    /**
     * Downloaded installers.
     */
    public static final String APK_DIR = CACHE_ROOT + "apk/";
    /**
     * Documents downloaded for viewing.
     */
    public static final String fileCacheDir = CACHE_ROOT + "file/";
    /**
     * Start of the path of a camera photo; the caller appends a name and ".jpg".
     */
    public static final String IMAGE_PREFIX = CACHE_ROOT + "camera/IMG_";
    /**
     * Pictures the user saves; they stay in the gallery when the cache is cleared.
     */
    public static final String IMAGE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath() + "/portal/";

    /**
     * Request code of the album picker (BrowserHelper.openAlbum).
     */
    public static final int REQUEST_PICK_FILE = 0x1101;
    /**
     * Request code of the camera (BrowserHelper.takePhoto).
     */
    public static final int REQUEST_CAMERA = 0x1102;
}
