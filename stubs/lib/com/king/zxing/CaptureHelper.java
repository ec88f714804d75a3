// Stand-in for zxing-lite 1.x (com.king.zxing): the scan settings and the result path of
// CaptureActivity. There is no camera here (no preview, torch, light sensor, beeper or vibrator), so
// beep, vibrate, front light and the lux thresholds are kept only. Images handed to decode(Bitmap)
// are decoded with zxing core (all formats, TRY_HARDER, UTF-8; also rotated a quarter turn when
// vertical codes are supported, and inverted when luminance inversion is supported), and a result
// takes the path a camera scan takes: the callback first; when it does not handle the text and the
// scan is not continuous, the activity returns it as RESULT_OK with CaptureActivity.KEY_RESULT and
// finishes.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.FrontLightMode;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class CaptureHelper {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCaptureCallback onCaptureCallback;
    private boolean playBeep;
    private boolean vibrate;
    private boolean supportVerticalCode;
    private boolean supportLuminanceInvert;
    private boolean continuousScan;
    private FrontLightMode frontLightMode = FrontLightMode.OFF;
    private float tooDarkLux = 45f;
    private float brightEnoughLux = 100f;

    public CaptureHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        this.onCaptureCallback = callback;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        if (mode != null) {
            this.frontLightMode = mode;
        }
        return this;
    }

    public CaptureHelper tooDarkLux(float lux) {
        this.tooDarkLux = lux;
        return this;
    }

    public CaptureHelper brightEnoughLux(float lux) {
        this.brightEnoughLux = lux;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        this.supportLuminanceInvert = supportLuminanceInvert;
        return this;
    }

    public boolean isPlayBeep() {
        return playBeep;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isSupportVerticalCode() {
        return supportVerticalCode;
    }

    public boolean isSupportLuminanceInvert() {
        return supportLuminanceInvert;
    }

    public boolean isContinuousScan() {
        return continuousScan;
    }

    public FrontLightMode getFrontLightMode() {
        return frontLightMode;
    }

    public float getTooDarkLux() {
        return tooDarkLux;
    }

    public float getBrightEnoughLux() {
        return brightEnoughLux;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Handles a decoded code as a scan does. Runs the callback on the main looper. */
    public void onResult(Result result) {
        final String text = result.getText();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> onResult(text));
        } else {
            onResult(text);
        }
    }

    private void onResult(String text) {
        if (continuousScan) {
            if (onCaptureCallback != null) {
                onCaptureCallback.onResultCallback(text);
            }
            return;
        }
        if (onCaptureCallback != null && onCaptureCallback.onResultCallback(text)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(CaptureActivity.KEY_RESULT, text);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Decodes the image; on success the text goes the way of a scan (onResult) and the decoded
     * result is returned, else null.
     */
    Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        List<LuminanceSource> sources = new ArrayList<>();
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        sources.add(source);
        if (supportVerticalCode) {
            sources.add(new RGBLuminanceSource(height, width, rotate(pixels, width, height)));
        }
        if (supportLuminanceInvert) {
            sources.add(source.invert());
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        for (LuminanceSource s : sources) {
            Result result = decode(reader, new BinaryBitmap(new HybridBinarizer(s)));
            if (result == null) {
                result = decode(reader, new BinaryBitmap(new GlobalHistogramBinarizer(s)));
            }
            if (result != null) {
                onResult(result);
                return result;
            }
        }
        return null;
    }

    private static Result decode(MultiFormatReader reader, BinaryBitmap bitmap) {
        try {
            return reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The pixels turned a quarter turn clockwise: the result is height wide and width high. */
    private static int[] rotate(int[] pixels, int width, int height) {
        int[] rotated = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + (height - 1 - y)] = pixels[y * width + x];
            }
        }
        return rotated;
    }
}
