package app.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

//区域解码接口，用于自定义解码区域
public interface RegionDecoder {

  /**
   * Opens the image at the given uri and returns its size.
   */
	Point readSize(Context context, Uri uri) throws Exception ;

  /**
   * Decodes the given region of the image with the given sample size.
   */
  Bitmap decodeRegion(Rect sRect, int sampleSize);

  /**
   * decodeRegion takes no uri, so it relies on state that readSize opened; this reports whether
   * that state exists.
   */
  boolean isReady();

  void recycle();

}
