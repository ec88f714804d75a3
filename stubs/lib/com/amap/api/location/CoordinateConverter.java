// Stand-in for the AMap location SDK (com.amap.api.location): only the distance helper, computed
// as the great-circle (haversine) distance on a sphere of the Earth's mean radius.
package com.amap.api.location;

public class CoordinateConverter {
    private static final double EARTH_RADIUS_M = 6371008.8;

    /** Distance in metres between two points. */
    public static float calculateLineDistance(DPoint start, DPoint end) {
        if (start == null || end == null) {
            return 0f;
        }
        double lat1 = Math.toRadians(start.getLatitude());
        double lat2 = Math.toRadians(end.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.getLongitude() - start.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }
}
