// Stand-in for the AMap location SDK (com.amap.api.location): no GPS or vendor server here; it
// reports the position given by the setting: AMapLocationClient.setTestLocation("lat,lng[,address]")
// if set, else the Java system property "amap.location" in the same form. With neither (or a
// malformed value) each fix is an error, errorCode 13, as the SDK reports when it has no position
// source. Fixes are delivered on the main looper: one per startLocation when the option asks for
// onceLocation, else one every interval until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    /** Name of the system property read when no test location is set. */
    public static final String LOCATION_PROPERTY = "amap.location";

    private static volatile String testLocation;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean destroyed;
    private final Runnable fixTask = this::deliverFix;

    public AMapLocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * The one setting tests use in place of the property: "lat,lng[,address]", or null to fall back
     * to the system property "amap.location".
     */
    public static void setTestLocation(String latLngAddress) {
        testLocation = latLngAddress;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        if (destroyed || started) {
            return;
        }
        started = true;
        handler.post(fixTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
        destroyed = true;
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        AMapLocation location = readLocation();
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(fixTask, option.getInterval());
        }
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }

    private static AMapLocation readLocation() {
        String value = testLocation;
        if (value == null) {
            value = System.getProperty(LOCATION_PROPERTY);
        }
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (value != null) {
            String[] parts = value.split(",", 3);
            if (parts.length >= 2) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                        location.setLatitude(lat);
                        location.setLongitude(lng);
                        location.setAccuracy(10f);
                        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
                        location.setAddress(parts.length == 3 ? parts[2].trim() : "");
                        return location;
                    }
                } catch (NumberFormatException ignored) {
                    // reported below as no position
                }
            }
        }
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
        location.setErrorInfo("location failed: no Wi-Fi list, no cell info and GPS unavailable"
                + " (no usable position set in " + LOCATION_PROPERTY + ")");
        location.setAddress("");
        return location;
    }
}
