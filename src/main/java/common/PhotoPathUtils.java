package common;

import android.content.Context;
import android.content.Intent;

import app.util.UriPathUtil;

/**
 * The file path of the image an album pick returned (the result Intent's data Uri); null when the
 * result carries none.
 */
public class PhotoPathUtils {

    public static String getPath(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        return UriPathUtil.getPath(context, data.getData());
    }
}
