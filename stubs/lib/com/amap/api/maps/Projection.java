// Stand-in for the AMap map SDK (com.amap.api.maps): converts between map points and screen pixels
// with the Web Mercator projection (256-pixel tiles) around the current camera, the camera target
// being the centre of the map view.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private static final double MAX_LAT = 85.05112878;
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256.0 * Math.pow(2.0, camera.zoom);
    }

    private double worldX(double lng) {
        return (lng + 180.0) / 360.0 * worldSize();
    }

    private double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = worldX(latLng.longitude) - worldX(camera.target.longitude) + width / 2.0;
        double y = worldY(latLng.latitude) - worldY(camera.target.latitude) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = point.x - width / 2.0 + worldX(camera.target.longitude);
        double wy = point.y - height / 2.0 + worldY(camera.target.latitude);
        double lng = wx / worldSize() * 360.0 - 180.0;
        double n = Math.PI * (1 - 2 * wy / worldSize());
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
