// Stand-in for the AMap map SDK (com.amap.api.maps): a camera change, as a target and a zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : Math.max(3f, Math.min(20f, zoom));
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }
}
