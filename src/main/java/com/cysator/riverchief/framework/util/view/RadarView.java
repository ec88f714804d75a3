/*
 * Measures itself from a 120 dp default, builds the beam shader around the view's centre when its
 * size changes, and draws three rings plus, while scanning, the beam rotated by the time since
 * startScan. Each scanning draw posts the next frame, so the animation keeps itself going; after
 * stopScan clears the flag, the next draw posts nothing.
 */
package com.cysator.riverchief.framework.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A radar: three rings and, while scanning, a beam sweeping round them. The clock-in screen
 * scans while it looks for the user's position.
 */
public class RadarView extends View {

    /**
     * These are ARGB values whose first byte is alpha, so the rings are fainter than the beam.
     */
    private static final int RING_COLOR = 0x333E7BFA;
    private static final int BEAM_COLOR = 0xAA3E7BFA;
    /** One turn takes this long. */
    private static final long TURN_MILLIS = 2000L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int defaultSize;
    private boolean scanning = false;
    private long scanStart;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(RING_COLOR);
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        beamPaint.setStyle(Paint.Style.FILL);
        defaultSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                getResources().getDisplayMetrics()));
    }

    /** Starts the sweep; a second call while scanning changes nothing. */
    public void startScan() {
        if (scanning) {
            return;
        }
        scanning = true;
        // The rotation angle is measured from this moment, so each start begins the beam at angle
        // 0.
        scanStart = System.currentTimeMillis();
        postInvalidateOnAnimation();
    }

    /** Stops the sweep and leaves the rings. */
    public void stopScan() {
        scanning = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(defaultSize, widthMeasureSpec);
        // a wrap_content height follows the width, up to the default size
        int height = resolveSize(Math.min(width, defaultSize), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader's centre is fixed when it is built, so it is rebuilt on every resize. It
        // stays transparent for the first three quarters of the turn, then fades up to the beam
        // colour, leaving a tail behind the leading edge.
        beamPaint.setShader(new SweepGradient(w / 2f, h / 2f,
                new int[]{Color.TRANSPARENT, BEAM_COLOR}, new float[]{0.75f, 1f}));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // In a 300 by 300 view with 10 pixels of padding, cx is 150 and the radius 140, giving
        // rings of about 46.7, 93.3 and 140.
        float radius = Math.min(cx - getPaddingLeft(), cy - getPaddingTop());
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        if (scanning) {
            // After 2500 ms, 2500 % 2000 = 500, and 500 × 360 / 2000 = 90 degrees.
            float degrees = (System.currentTimeMillis() - scanStart) % TURN_MILLIS * 360f / TURN_MILLIS;
            canvas.save();
            canvas.rotate(degrees, cx, cy);
            canvas.drawCircle(cx, cy, radius, beamPaint);
            canvas.restore();
            postInvalidateOnAnimation();
        }
    }
}
