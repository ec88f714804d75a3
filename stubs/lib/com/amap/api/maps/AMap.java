// Stand-in for the AMap map SDK (com.amap.api.maps): the state of a map that draws nothing. It
// keeps the camera, the markers, the UI switches and the my-location source; camera moves are
// reported to the camera listener on the main looper, as the SDK does after a move.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    /** The SDK opens on Beijing at zoom 10. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private Location myLocation;
    private boolean loaded;
    private boolean resumed;
    private boolean sourceActive;
    private boolean destroyed;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, mapView.getWidth(), mapView.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns every added marker, on screen or not, where the SDK returns only the markers in the
     * visible area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        final CameraPosition moved = update.applyTo(cameraPosition);
        cameraPosition = moved;
        handler.post(() -> {
            OnCameraChangeListener listener = cameraChangeListener;
            if (listener != null && !destroyed) {
                listener.onCameraChange(moved);
                listener.onCameraChangeFinish(moved);
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    /** Nothing is drawn, so there is nothing to reload. */
    public void reloadMap() {
    }

    public void setLocationSource(LocationSource source) {
        if (source != locationSource) {
            deactivateSource();
        }
        this.locationSource = source;
        updateLocationSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        updateLocationSource();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * The type is only stored here; in the SDK, the follow and rotate modes move the camera with
     * each fix, but no type changes anything in this stub.
     */
    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    /** The last position the location source reported, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    void setCameraPosition(CameraPosition position) {
        cameraPosition = position;
    }

    void onLoaded() {
        if (loaded || destroyed) {
            return;
        }
        loaded = true;
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void onResume() {
        resumed = true;
        updateLocationSource();
    }

    void onPause() {
        resumed = false;
        deactivateSource();
    }

    void onDestroy() {
        deactivateSource();
        destroyed = true;
        markers.clear();
    }

    private void updateLocationSource() {
        if (myLocationEnabled && resumed && !destroyed && locationSource != null) {
            if (!sourceActive) {
                sourceActive = true;
                // A reported location is only kept for getMyLocation; unlike the SDK, no
                // my-location dot is drawn and the camera never moves to it.
                locationSource.activate(location -> {
                    if (sourceActive) {
                        myLocation = location;
                    }
                });
            }
        } else {
            deactivateSource();
        }
    }

    private void deactivateSource() {
        if (sourceActive) {
            sourceActive = false;
            if (locationSource != null) {
                locationSource.deactivate();
            }
        }
    }
}
