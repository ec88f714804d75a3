/*
 * Tries up to four decodes of one image, in this order: original pixels with HybridBinarizer,
 * original with GlobalHistogramBinarizer, inverted with HybridBinarizer, then inverted with
 * GlobalHistogramBinarizer. The first success returns its text. A failed attempt resets the reader
 * before the next one.
 */
package qrimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * The fallback reader of a picked image: any code format zxing knows, also with inverted
 * colours, tried with both binarizers. Returns the text, or null when nothing is found.
 */
public class ImageCodeReader {

    public static String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            // An unreadable or missing file gives null here rather than an exception.
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // The inverted source covers light codes on a dark background, which the original source
        // can miss.
        for (LuminanceSource candidate : new LuminanceSource[]{source, source.invert()}) {
            try {
                // decodeWithState reuses the hints set above instead of reloading them on every
                // call.
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(candidate))).getText();
            } catch (Exception ignored) {
                // Clears the reader's internal state after a failure so the next attempt starts
                // fresh.
                reader.reset();
            }
            try {
                return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(candidate))).getText();
            } catch (Exception ignored) {
                reader.reset();
            }
        }
        // Reached only when all four attempts have failed.
        return null;
    }
}
