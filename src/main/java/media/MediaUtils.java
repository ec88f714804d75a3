package media;

import com.galrenex.panwen.portal.prd.R;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * What the app asks PictureSelector for: the picker's theme and the kinds of media, and how to
 * read a picked path.
 */
public final class MediaUtils {

    /** The picker's theme. */
    public static final int selectionTheme = R.style.picture_default_style;

    private MediaUtils() {
    }

    /** Pick images only. */
    public static int getImageMimeType() {
        return PictureMimeType.ofImage();
    }

    /** Pick videos only. */
    public static int getVideoMimeType() {
        return PictureMimeType.ofVideo();
    }

    /** A "content://" path (Android 10 and later) must be loaded as a Uri, not as a file path. */
    public static boolean isContentUri(String path) {
        return PictureMimeType.isContent(path);
    }
}
