// Stand-in for zxing-lite 1.x (com.king.zxing): receives the text of a decoded code; returning true
// means the receiver handled it.
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
