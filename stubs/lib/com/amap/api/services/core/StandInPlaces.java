// Stand-in for the AMap search service's data (no vendor server here): the small set of named
// places that the stand-in PoiSearch, Inputtips and GeocodeSearch search, with coordinates (GCJ-02,
// as AMap uses), administrative areas and street addresses. Not a class of the real SDK.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {

    /** One place of the data set. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String type;
        public final double latitude;
        public final double longitude;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String district;
        public final String adCode;
        public final String township;
        public final String address;

        Place(String id, String name, String type, double latitude, double longitude, String province,
              String city, String cityCode, String district, String adCode, String township, String address) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.latitude = latitude;
            this.longitude = longitude;
            this.province = province;
            this.city = city;
            this.cityCode = cityCode;
            this.district = district;
            this.adCode = adCode;
            this.township = township;
            this.address = address;
        }

        public LatLonPoint getPoint() {
            return new LatLonPoint(latitude, longitude);
        }

        /** True when the city argument of a query names this place's city. */
        public boolean inCity(String cityArg) {
            if (cityArg == null || cityArg.trim().isEmpty()) {
                return true;
            }
            String c = cityArg.trim();
            return c.equals(cityCode) || c.equals(adCode) || c.equals(city) || c.equals(district)
                    || city.equals(c + "市") || (c.length() == 6 && c.substring(0, 4).equals(adCode.substring(0, 4)));
        }

        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, getPoint(), name, address);
            item.setProvinceName(province);
            item.setCityName(city);
            item.setAdName(district);
            item.setCityCode(cityCode);
            item.setAdCode(adCode);
            item.setTypeDes(type);
            return item;
        }
    }

    private static final String AH = "安徽省";
    private static final String HF = "合肥市";

    private static final List<Place> PLACES;

    static {
        List<Place> list = new ArrayList<>();
        list.add(new Place("SP0001", "合肥市人民政府", "政府机构", 31.820587, 117.227239, AH, HF, "0551", "蜀山区", "340104", "五里墩街道", "东流路100号"));
        list.add(new Place("SP0002", "安徽省博物院新馆", "科教文化", 31.824700, 117.229100, AH, HF, "0551", "蜀山区", "340104", "五里墩街道", "怀宁路268号"));
        list.add(new Place("SP0003", "天鹅湖商业广场", "商场", 31.818500, 117.232000, AH, HF, "0551", "蜀山区", "340104", "五里墩街道", "潜山路88号"));
        list.add(new Place("SP0004", "政务区创新大厦", "楼宇", 31.823200, 117.230100, AH, HF, "0551", "蜀山区", "340104", "五里墩街道", "怀宁路200号"));
        list.add(new Place("SP0005", "天鹅湖花园", "住宅区", 31.816900, 117.224500, AH, HF, "0551", "蜀山区", "340104", "五里墩街道", "南二环路3000号"));
        list.add(new Place("SP0006", "政务区实验学校", "学校", 31.824100, 117.223600, AH, HF, "0551", "蜀山区", "340104", "五里墩街道", "祁门路1号"));
        list.add(new Place("SP0007", "合肥智联科技有限公司", "公司", 31.821400, 117.233900, AH, HF, "0551", "蜀山区", "340104", "五里墩街道", "潜山路100号"));
        list.add(new Place("SP0008", "中国科学技术大学东校区", "学校", 31.839300, 117.264000, AH, HF, "0551", "包河区", "340111", "芜湖路街道", "金寨路96号"));
        list.add(new Place("SP0009", "合肥南站", "交通设施", 31.799000, 117.289300, AH, HF, "0551", "包河区", "340111", "骆岗街道", "龙川路"));
        list.add(new Place("SP0010", "合肥百货大楼", "商场", 31.867200, 117.292900, AH, HF, "0551", "庐阳区", "340103", "逍遥津街道", "长江中路"));
        list.add(new Place("SP0011", "天安门", "风景名胜", 39.908823, 116.397470, "北京市", "北京市", "010", "东城区", "110101", "东华门街道", "东长安街"));
        list.add(new Place("SP0012", "故宫博物院", "风景名胜", 39.916345, 116.397155, "北京市", "北京市", "010", "东城区", "110101", "东华门街道", "景山前街4号"));
        list.add(new Place("SP0013", "东方明珠广播电视塔", "风景名胜", 31.239703, 121.499718, "上海市", "上海市", "021", "浦东新区", "310115", "陆家嘴街道", "世纪大道1号"));
        // Anything that searches this list finds only these thirteen places, however far a query
        // lies from them, unlike the vendor's full data.
        PLACES = Collections.unmodifiableList(list);
    }

    /** How far from its nearest place a point still counts as that place's area, in metres. */
    public static final double AREA_RADIUS_M = 30000;

    private StandInPlaces() {
    }

    public static List<Place> all() {
        return PLACES;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    public static double distance(Place place, LatLonPoint point) {
        return distance(place.latitude, place.longitude, point.getLatitude(), point.getLongitude());
    }

    /** The place nearest to the point within maxMetres, or null. */
    public static Place nearest(LatLonPoint point, double maxMetres) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = distance(place, point);
            if (d <= maxMetres && d < bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }
}
