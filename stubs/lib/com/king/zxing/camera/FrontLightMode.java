// Stand-in for zxing-lite 1.x (com.king.zxing.camera): when the torch is used while scanning.
// There is no camera or torch here; the mode is kept only.
package com.king.zxing.camera;

public enum FrontLightMode {
    ON, AUTO, OFF
}
