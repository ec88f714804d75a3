/*
 * Contract for building a Bitmap from a uri; implementations may throw anything.
 */
package app.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

//图片解码接口，用于自定义构造Bitmap的实现类
public interface BitmapDecoder {
  Bitmap decode(Context context,Uri uri) throws Exception;
}
