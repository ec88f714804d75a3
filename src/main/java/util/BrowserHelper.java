package util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.cysator.riverchief.framework.FrameApplication;

import java.io.File;

import common.CacheConstants;
import permission.PermissionHelper;

/**
 * Hands work to other apps: browser, dialler, messages, mail, camera, gallery, clipboard.
 */
public class BrowserHelper {

    private BrowserHelper() {
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the dialler with the number filled in; the user places the call.
     */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void sendSms(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    public static void sendEmail(Activity activity, String address) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    /**
     * Puts the text on the clipboard; false when there is no clipboard service.
     */
    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    /**
     * Makes a saved picture show up in the gallery.
     */
    public static void refreshGallery(Activity activity, File file) {
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * True when the app may read and write pictures and files.
     */
    public static boolean isStorageGranted() {
        return PermissionHelper.isGranted(FrameApplication.getContext(), PermissionHelper.storagePermissions());
    }

    /**
     * An id of this device (Settings.Secure.ANDROID_ID).
     */
    @SuppressLint("HardwareIds")
    public static String getSerialNumber(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Opens the camera to take one photo into the file at path; the result comes to the
     * activity with CacheConstants.REQUEST_CAMERA. The file is shared with the camera through the
     * app's FileProvider (authority: package name + ".fileprovider").
     */
    public static void takePhoto(Activity activity, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            Logger.log("takePhoto mkdirs==" + dir.mkdirs());
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CacheConstants.REQUEST_CAMERA);
    }

    /**
     * Opens the gallery to pick one picture; the result (its Uri in getData()) comes to the
     * activity with CacheConstants.REQUEST_PICK_FILE.
     */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, CacheConstants.REQUEST_PICK_FILE);
    }
}
