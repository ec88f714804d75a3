// Stand-in for zxing-lite 1.x (com.king.zxing): the scanner activity. The camera is a device:
// there is no preview here. A picked or test image goes to decodeImage(Bitmap), which decodes it
// with zxing core and hands the text to onResultCallback(String) the way a camera scan would (see
// CaptureHelper for the settings kept and the result path).
package com.king.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity implements OnCaptureCallback {
    public static final String KEY_RESULT = "SCAN_RESULT";

    private CaptureHelper mCaptureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (isContentView(layoutId)) {
            setContentView(layoutId);
        }
        initUI();
    }

    public void initUI() {
        mCaptureHelper = new CaptureHelper(this);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
    }

    public boolean isContentView(int layoutId) {
        return layoutId != 0;
    }

    /** The stand-in has no layout of its own; subclasses give theirs. */
    public int getLayoutId() {
        return 0;
    }

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    /**
     * Decodes an image as if the camera had seen it; a found code goes to onResultCallback.
     * Returns whether a code was found.
     */
    public boolean decodeImage(Bitmap bitmap) {
        return mCaptureHelper.decode(bitmap) != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
    }

    @Override
    public boolean onResultCallback(String result) {
        return false;
    }
}
