// Stand-in for the AMap map SDK (com.amap.api.maps.model): options for a new marker.
package com.amap.api.maps.model;

/**
 * Keeps only the anchor and icon, where the SDK's options also take a position, a title and more.
 */
public final class MarkerOptions {
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
