// Stand-in for the AMap map SDK (com.amap.api.maps.model): a marker icon, kept as its resource id
// (nothing is drawn).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
