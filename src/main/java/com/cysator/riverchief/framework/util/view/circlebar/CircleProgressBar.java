package com.cysator.riverchief.framework.util.view.circlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100 percent. The stroke
 * colour is the empty ring's, the angle colour the filled arc's.
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int percent = 0;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(0xFFBBBBBB);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFF5222D);
    }

    /** The progress, cut into 0..100. */
    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /** The colour of the ring, as a colour resource. */
    public void setStrokeColor(@ColorRes int colorRes) {
        ringPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /** The colour of the filled arc, as a colour resource. */
    public void setAngleColor(@ColorRes int colorRes) {
        arcPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2f;
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float size = Math.min(arcBounds.width(), arcBounds.height());
        if (size <= 0) {
            return;
        }
        // a circle centred in the view
        arcBounds.inset((arcBounds.width() - size) / 2f, (arcBounds.height() - size) / 2f);
        canvas.drawOval(arcBounds, ringPaint);
        if (percent > 0) {
            canvas.drawArc(arcBounds, -90f, percent * 360f / 100f, false, arcPaint);
        }
    }
}
