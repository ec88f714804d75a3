/*
 * Decodes one QR code from an image file. The file is loaded as a Bitmap and its ARGB pixels are
 * copied into an int array. That array is wrapped as a luminance source, binarized with
 * HybridBinarizer and read by zxing's QRCodeReader with hints. One shared instance is exposed, and
 * each call builds its own reader and buffers.
 */
package qrdecode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the QR code in an image file with zxing. Throws when the file is no image or holds no
 * QR code.
 */
public class QrDecoder {

    private static final QrDecoder INSTANCE = new QrDecoder();

    public static QrDecoder getInstance() {
        return INSTANCE;
    }

    public String decode(String path) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            // BitmapFactory returns null for a missing or undecodable file; failing here keeps a
            // null bitmap from reaching getPixels.
            throw new IllegalArgumentException("not an image: " + path);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, row by row; a 1000x1000 image needs 1,000,000 ints, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // zxing throws NotFoundException, ChecksumException or FormatException here when no QR
        // code can be read.
        Result result = new QRCodeReader().decode(binaryBitmap, hints);
        return result.getText();
    }
}
