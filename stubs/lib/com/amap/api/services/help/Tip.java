// Stand-in for the AMap search SDK (com.amap.api.services.help): one input suggestion.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String poiID;
    private final String name;
    private final LatLonPoint point;
    private final String district;
    private final String adcode;
    private final String address;

    Tip(String poiID, String name, LatLonPoint point, String district, String adcode, String address) {
        this.poiID = poiID;
        this.name = name;
        this.point = point;
        this.district = district;
        this.adcode = adcode;
        this.address = address;
    }

    public String getPoiID() {
        return poiID;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return name;
    }
}
