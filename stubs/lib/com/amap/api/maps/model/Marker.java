// Stand-in for the AMap map SDK (com.amap.api.maps.model): a marker on the (unrendered) map. A
// marker fixed by pixels stays at that screen point, so its position is the map point under it.
// Nothing is drawn, so a started animation jumps to the end state its interpolator gives.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixelPosition;
    private float zIndex;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
    }

    public LatLng getPosition() {
        if (pixelPosition != null) {
            return map.getProjection().fromScreenLocation(new Point(pixelPosition));
        }
        return position;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        if (!(animation instanceof TranslateAnimation)) {
            return false;
        }
        LatLng start = getPosition();
        LatLng target = ((TranslateAnimation) animation).getTarget();
        if (start == null || target == null) {
            return false;
        }
        Interpolator interpolator = animation.getInterpolator();
        float f = interpolator == null ? 1f : interpolator.getInterpolation(1f);
        LatLng end = new LatLng(start.latitude + (target.latitude - start.latitude) * f,
                start.longitude + (target.longitude - start.longitude) * f);
        if (pixelPosition != null) {
            pixelPosition = map.getProjection().toScreenLocation(end);
        } else {
            position = end;
        }
        return true;
    }
}
