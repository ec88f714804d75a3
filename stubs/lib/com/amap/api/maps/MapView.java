// Stand-in for the AMap map SDK (com.amap.api.maps): a plain view that draws no map; it holds the
// AMap state and passes its lifecycle on. After onCreate the map counts as loaded (reported on the
// main looper); onSaveInstanceState keeps the camera and onCreate restores it.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (camera != null && camera.length == 3) {
                map.setCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
            }
        }
        new Handler(Looper.getMainLooper()).post(map::onLoaded);
    }

    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    public void onDestroy() {
        map.onDestroy();
    }
}
