package com.cysator.riverchief.framework.util.view.photoView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can zoom once {@link #enable() enabled}: pinch to zoom (1x to 3x), double
 * tap to switch between 1x and 2x, drag a zoomed image. The zoom is laid over the image's scale
 * type. Taps and long presses still reach the click listeners. Disabled, it is a plain ImageView.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final Matrix zoomMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomEnabled = false;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                zoomMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                keepInside();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                keepInside();
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        zoomEnabled = true;
    }

    /** Turns zooming off and shows the image unzoomed. */
    public void disable() {
        zoomEnabled = false;
        zoomMatrix.reset();
        invalidate();
    }

    private float getScale() {
        zoomMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed view covering the whole view, so no edge comes loose. */
    private void keepInside() {
        zoomMatrix.getValues(matrixValues);
        float scale = matrixValues[Matrix.MSCALE_X];
        float maxX = 0;
        float minX = getWidth() - getWidth() * scale;
        float maxY = 0;
        float minY = getHeight() - getHeight() * scale;
        float x = Math.max(minX, Math.min(maxX, matrixValues[Matrix.MTRANS_X]));
        float y = Math.max(minY, Math.min(maxY, matrixValues[Matrix.MTRANS_Y]));
        zoomMatrix.postTranslate(x - matrixValues[Matrix.MTRANS_X], y - matrixValues[Matrix.MTRANS_Y]);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // a zoomed image keeps the finger; unzoomed, the pager around it may take a swipe
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restore();
    }
}
