package app.portal.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Smooth-scrolls a list until the target item is at the top (set targetPosition, then start). */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
