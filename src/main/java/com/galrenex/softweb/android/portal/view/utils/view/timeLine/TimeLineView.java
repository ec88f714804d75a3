package com.galrenex.softweb.android.portal.view.utils.view.timeLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A day's clock-in timeline. A grey line runs from the start to the end of the clock-in window;
 * on it the working hours (from the work time to the off-work time) are blue, the overtime is
 * orange, and each clock-in is a green dot. The times of the window, of work and of off-work are
 * written under the line, those of the overtime over it. All times are "yyyy-MM-dd HH:mm:ss";
 * an empty or unreadable time is left out (a window with no end lasts a day). Call invalidate
 * after setting the times.
 */
public class TimeLineView extends View {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final int LINE_COLOR = 0xFFE5E5E5;
    private static final int WORK_COLOR = 0xFF3E7BFA;
    private static final int OVERTIME_COLOR = 0xFFFF9F2E;
    private static final int POINT_COLOR = 0xFF00B578;
    private static final int TEXT_COLOR = 0xFF888888;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat parser = new SimpleDateFormat(PATTERN, Locale.US);
    private final SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private final float lineWidth;
    private final float barWidth;
    private final float pointRadius;

    private Long rangeStart;
    private Long rangeEnd;
    private Long workTime;
    private Long offWorkTime;
    private Long overtimeStart;
    private Long overtimeEnd;
    private final List<Long> clockInPoints = new ArrayList<>();

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineWidth = dp(2);
        barWidth = dp(4);
        pointRadius = dp(4);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setColor(POINT_COLOR);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * The clock-in window ({@code start} to {@code end}) and the working hours ({@code workTime} to
     * {@code offWorkTime}).
     */
    public void setClockInTimes(String start, String end, String workTime, String offWorkTime) {
        rangeStart = parse(start);
        rangeEnd = parse(end);
        if (rangeStart != null && (rangeEnd == null || rangeEnd <= rangeStart)) {
            rangeEnd = rangeStart + DAY_MILLIS;
        }
        this.workTime = parse(workTime);
        this.offWorkTime = parse(offWorkTime);
    }

    /** The times the user clocked in or out; replaces the ones set before. */
    public void setClockInPoints(List<String> points) {
        clockInPoints.clear();
        if (points != null) {
            for (String point : points) {
                Long time = parse(point);
                if (time != null) {
                    clockInPoints.add(time);
                }
            }
        }
    }

    public void setOvertimeTimes(String start, String end) {
        overtimeStart = parse(start);
        overtimeEnd = parse(end);
    }

    private Long parse(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        try {
            return parser.parse(time).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom() + Math.round(dp(56));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rangeStart == null) {
            return;
        }
        // room at both ends for half a label
        float margin = textPaint.measureText("00:00") / 2f + pointRadius;
        float left = getPaddingLeft() + margin;
        float right = getWidth() - getPaddingRight() - margin;
        float lineY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (right <= left) {
            return;
        }
        float labelBelow = lineY + pointRadius + dp(4) - textPaint.getFontMetrics().ascent;
        float labelAbove = lineY - pointRadius - dp(4) - textPaint.getFontMetrics().descent;

        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(lineWidth);
        canvas.drawLine(left, lineY, right, lineY, linePaint);
        drawLabel(canvas, rangeStart, left, right, labelBelow);
        drawLabel(canvas, rangeEnd, left, right, labelBelow);

        drawSegment(canvas, workTime, offWorkTime, WORK_COLOR, left, right, lineY);
        drawLabel(canvas, workTime, left, right, labelBelow);
        drawLabel(canvas, offWorkTime, left, right, labelBelow);

        drawSegment(canvas, overtimeStart, overtimeEnd, OVERTIME_COLOR, left, right, lineY);
        drawLabel(canvas, overtimeStart, left, right, labelAbove);
        drawLabel(canvas, overtimeEnd, left, right, labelAbove);

        for (Long point : clockInPoints) {
            if (point >= rangeStart && point <= rangeEnd) {
                canvas.drawCircle(xOf(point, left, right), lineY, pointRadius, pointPaint);
            }
        }
    }

    /** A coloured stretch of the line; with one end missing, a tick at the other. */
    private void drawSegment(Canvas canvas, Long from, Long to, int color, float left, float right, float lineY) {
        if (from == null && to == null) {
            return;
        }
        linePaint.setColor(color);
        linePaint.setStrokeWidth(barWidth);
        if (from != null && to != null) {
            canvas.drawLine(xOf(from, left, right), lineY, xOf(to, left, right), lineY, linePaint);
        } else {
            float x = xOf(from != null ? from : to, left, right);
            canvas.drawLine(x, lineY - barWidth, x, lineY + barWidth, linePaint);
        }
    }

    private void drawLabel(Canvas canvas, Long time, float left, float right, float baseline) {
        if (time == null) {
            return;
        }
        canvas.drawText(labelFormat.format(time), xOf(time, left, right), baseline, textPaint);
    }

    /** Where {@code time} falls on the line, held inside it. */
    private float xOf(long time, float left, float right) {
        float fraction = (float) (time - rangeStart) / (rangeEnd - rangeStart);
        return left + Math.max(0f, Math.min(1f, fraction)) * (right - left);
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
