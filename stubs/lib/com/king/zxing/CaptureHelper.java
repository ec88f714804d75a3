// Stand-in for zxing-lite 1.x (com.king.zxing): the scan settings of CaptureActivity. There is no
// camera here (no preview, torch, light sensor, beeper or vibrator), so the settings change nothing
// and no camera scan reaches the callback; pictures picked from the album go through the app's own
// decoding.
package com.king.zxing;

import android.app.Activity;

import com.king.zxing.camera.FrontLightMode;

public class CaptureHelper {

    public CaptureHelper(Activity activity) {
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
    }

    public CaptureHelper playBeep(boolean playBeep) {
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        return this;
    }

    public CaptureHelper tooDarkLux(float lux) {
        return this;
    }

    public CaptureHelper brightEnoughLux(float lux) {
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        return this;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
