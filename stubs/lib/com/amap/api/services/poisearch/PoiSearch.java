// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): no vendor server here; it
// searches the stand-in's own small data set (StandInPlaces). A keyword matches a place whose name
// or address contains it, a category (types, "|"-separated) must equal the place's type, the city
// (code, name or adcode) limits the places when cityLimit is set, and a bound keeps the places
// within its radius (nearest first when it sorts by distance). Pages start at 1. The result goes
// to the listener on the main looper with code 1000, as the SDK's success code.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;
        private boolean cityLimit;

        public Query(String query, String category) {
            this(query, category, "");
        }

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(1, pageNum);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, Math.min(50, pageSize));
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Query)) return false;
            Query other = (Query) o;
            return pageNum == other.pageNum && pageSize == other.pageSize && cityLimit == other.cityLimit
                    && Objects.equals(query, other.query) && Objects.equals(category, other.category)
                    && Objects.equals(city, other.city);
        }

        @Override
        public int hashCode() {
            return Objects.hash(query, category, city, pageNum, pageSize, cityLimit);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here, while the SDK's PoiSearch needs it to send its request.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (q == null || (TextUtils.isEmpty(q.getQueryString()) && TextUtils.isEmpty(q.getCategory()) && b == null)) {
                listener.onPoiSearched(null, CODE_INVALID_PARAMETER);
            } else {
                // The search runs on the main thread inside the posted task, whereas the SDK runs
                // its request off the main thread and only delivers the reply on it.
                listener.onPoiSearched(search(q, b), CODE_SUCCESS);
            }
        });
    }

    private static PoiResult search(Query q, SearchBound b) {
        List<PoiItem> matches = new ArrayList<>();
        String keyword = q.getQueryString() == null ? "" : q.getQueryString().trim();
        String category = q.getCategory() == null ? "" : q.getCategory().trim();
        for (StandInPlaces.Place place : StandInPlaces.all()) {
            if (!keyword.isEmpty() && !place.name.contains(keyword) && !place.address.contains(keyword)) {
                continue;
            }
            if (!category.isEmpty() && !typeMatches(category, place.type)) {
                continue;
            }
            if (q.getCityLimit() && b == null && !place.inCity(q.getCity())) {
                continue;
            }
            PoiItem item = place.toPoiItem();
            if (b != null && b.getCenter() != null) {
                double d = StandInPlaces.distance(place, b.getCenter());
                if (d > b.getRange()) {
                    continue;
                }
                item.setDistance((int) Math.round(d));
            }
            matches.add(item);
        }
        if (b != null && b.isDistanceSort()) {
            Collections.sort(matches, Comparator.comparingInt(PoiItem::getDistance));
        }
        int size = q.getPageSize();
        int from = (q.getPageNum() - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < matches.size() && i < from + size; i++) {
            page.add(matches.get(i));
        }
        int pageCount = (matches.size() + size - 1) / size;
        return new PoiResult(q, b, page, pageCount);
    }

    private static boolean typeMatches(String category, String type) {
        for (String t : category.split("\\|")) {
            if (t.trim().equals(type)) {
                return true;
            }
        }
        return false;
    }
}
