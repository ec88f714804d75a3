/*
 * Every accessor opens the same private preferences file through FrameApplication's context, so
 * the singleton keeps no values of its own and a read sees any earlier write made through it. The
 * named accessors wrap the generic ones with a fixed key and a default of false or an empty
 * string. Writes use apply and return before the disk write; commit makes the calling thread wait.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysator.riverchief.framework.FrameApplication;

/**
 * The app's saved settings, in one SharedPreferences file: the privacy consent, the login flag,
 * version-check state and the downloaded APK's name, the permission codes, and the values that
 * common.UserManager keeps through {@link #getString}/{@link #putString} and the like.
 */
public class UserPreferences {

    /**
     * The file name and keys make up the stored layout; renaming one leaves values saved under the
     * old name unread.
     */
    private static final String FILE_NAME = "user_preferences";

    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_APK_NAME = "apk_name";
    private static final String KEY_IGNORED_VERSION = "ignored_version";
    private static final String KEY_APP_VERSION_CHECKED = "app_version_checked";
    private static final String KEY_PERMISSION_CODES = "permission_codes";

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile UserPreferences instance;

    private UserPreferences() {
    }

    public static UserPreferences getInstance() {
        if (instance == null) {
            synchronized (UserPreferences.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new UserPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up on each call, so any accessor depends on FrameApplication.getContext() returning a
     * context at that moment.
     */
    private SharedPreferences preferences() {
        return FrameApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPrivacyAgreed() {
        return getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        putBoolean(KEY_PRIVACY_AGREED, agreed);
    }

    public boolean isLoggedIn() {
        return getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public String getSavedApkName() {
        return getString(KEY_APK_NAME, "");
    }

    public void saveApkName(String apkName) {
        putString(KEY_APK_NAME, apkName);
    }

    public String getIgnoredVersion() {
        return getString(KEY_IGNORED_VERSION, "");
    }

    public void setIgnoredVersion(String version) {
        putString(KEY_IGNORED_VERSION, version);
    }

    public boolean isAppVersionChecked() {
        return getBoolean(KEY_APP_VERSION_CHECKED, false);
    }

    public void setAppVersionChecked(boolean checked) {
        putBoolean(KEY_APP_VERSION_CHECKED, checked);
    }

    /** Comma-separated permission resource codes of the current user. */
    public String getPermissionCodes() {
        return getString(KEY_PERMISSION_CODES, "");
    }

    public void setPermissionCodes(String codes) {
        putString(KEY_PERMISSION_CODES, codes);
    }

    /**
     * A key read as a different type from the one it was stored as makes SharedPreferences throw
     * ClassCastException.
     */
    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences().contains(key);
    }

    /**
     * All keys are removed through one editor and one apply, so they vanish together; with no keys
     * nothing changes.
     */
    public void remove(String... keys) {
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** Writes pending changes to disk now. */
    public void commit() {
        // The editor has no changes of its own; commit blocks the calling thread and its result is
        // ignored.
        preferences().edit().commit();
    }
}
