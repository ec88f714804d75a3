// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): no vendor server here; a
// reverse geocode names the area of the stand-in data set's (StandInPlaces) place nearest to the
// point, within 30 km: province, city, city code, district and township, with that place's name
// added to the formatted address when it lies within the query's radius. A point outside every
// area gets an address whose fields are all null. Points are taken as AMap (GCJ-02) coordinates.
// The reply goes to the listener on the main looper with code 1000, the SDK's success code.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (query == null || query.getPoint() == null) {
                listener.onRegeocodeSearched(null, CODE_INVALID_PARAMETER);
                return;
            }
            listener.onRegeocodeSearched(new RegeocodeResult(query, regeocode(query)), CODE_SUCCESS);
        });
    }

    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        StandInPlaces.Place area = StandInPlaces.nearest(query.getPoint(), StandInPlaces.AREA_RADIUS_M);
        if (area == null) {
            return new RegeocodeAddress(null, null, null, null, null, null, null);
        }
        StandInPlaces.Place near = StandInPlaces.nearest(query.getPoint(), query.getRadius());
        String format = area.province + (area.province.equals(area.city) ? "" : area.city) + area.district
                + area.township + (near != null ? near.name : "");
        return new RegeocodeAddress(format, area.province, area.city, area.cityCode, area.district,
                area.adCode, area.township);
    }
}
