/*
 * Reports and clears the app's cached files: a folder the caller names plus the app's cache
 * directory from FrameApplication's context, which counts only when that context isn't null. Sizes
 * are summed recursively and formatted as text by format. Clearing deletes everything inside both
 * folders but leaves the folders themselves.
 */
package common;

import android.content.Context;

import com.cysator.riverchief.framework.FrameApplication;

import java.io.File;
import java.util.Locale;

/**
 * The size of the app's caches (the app's cache directory and a given folder) as text, and
 * clearing them.
 */
public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The size of the app's cache directory plus path, e.g. "1.25MB". */
    public String getCacheSize(String path) {
        long size = sizeOf(new File(path));
        Context context = FrameApplication.getContext();
        if (context != null) {
            size += sizeOf(context.getCacheDir());
        }
        return format(size);
    }

    /** Deletes what the app's cache directory and path hold (the folders themselves stay). */
    public void clearCache(String path) {
        deleteContents(new File(path));
        Context context = FrameApplication.getContext();
        if (context != null) {
            deleteContents(context.getCacheDir());
        }
    }

    /**
     * A missing file counts as 0. A folder whose listing returns null, such as an unreadable one,
     * also adds nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        // Each folder is emptied before its own delete call, because a delete of a non-empty
        // folder fails. The boolean that delete returns is ignored.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Each unit step divides by 1024, and Locale.US keeps "." as the decimal separator. Example:
     * 1300000 bytes is 1269.53 KB, which gives "1.24MB"; 512 gives "512B".
     */
    static String format(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }
}
