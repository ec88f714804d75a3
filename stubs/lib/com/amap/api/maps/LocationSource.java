// Stand-in for the AMap map SDK (com.amap.api.maps): the app-supplied source of the map's
// "my location"; the map activates it while my-location is enabled and the map is resumed.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
