package com.galrenex.aliyunplayer.aliYuPlayer.view.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * The danmakus (bullet comments) over the video. Each text enters at the right edge and leaves at
 * the left; DanmakuFlameMaster's context keeps the opacity, the scroll speed and the number of
 * lines, and its factory works out how long a danmaku stays on screen. Time runs only while the
 * video plays (resume / pause).
 * <p>
 * The settings are the seek bar values of the danmaku panel, each 0 to 100: opacity in percent,
 * speed (50 is the library's normal speed, higher is faster) and area (0 is the top quarter of the
 * view, 100 all of it).
 */
public class DanmakuView extends View {

    public static final int DEFAULT_ALPHA = 100;
    public static final int DEFAULT_SPEED = 30;
    public static final int DEFAULT_REGION = 0;

    private static final float TEXT_SIZE_SP = 16f;
    private static final float LINE_SPACING = 1.5f;

    private final DanmakuContext danmakuContext = DanmakuContext.create();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<>();
    private final float textSize;
    private int region = DEFAULT_REGION;

    private boolean running;
    /** Danmaku time when the clock last started or stopped. */
    private long baseTime;
    /** Uptime at which the clock last started. */
    private long baseUptime;

    private static final class Item {
        final BaseDanmaku danmaku;
        final int line;
        final float width;

        Item(BaseDanmaku danmaku, int line, float width) {
            this.danmaku = danmaku;
            this.line = line;
            this.width = width;
        }
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        setDanmakuAlpha(DEFAULT_ALPHA);
        setDanmakuSpeed(DEFAULT_SPEED);
    }

    /**
     * Shows the text now, on the first line that is free (else the line whose last danmaku
     * started first).
     */
    public void addDanmaku(CharSequence text) {
        long now = currentTime();
        removeFinished(now);
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, danmakuContext);
        danmaku.text = text;
        danmaku.textSize = textSize * danmakuContext.scaleTextSize;
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.BLACK;
        danmaku.priority = 1;
        danmaku.setTime(now);
        danmakuContext.mDanmakuFactory.updateMaxDanmakuDuration();
        items.add(new Item(danmaku, pickLine(now), paint.measureText(text, 0, text.length())));
        invalidate();
    }

    private int pickLine(long now) {
        int lines = getLineCount();
        long[] lastStart = new long[lines];
        boolean[] busy = new boolean[lines];
        Arrays.fill(lastStart, Long.MIN_VALUE);
        for (Item item : items) {
            if (item.line >= lines) {
                continue;
            }
            lastStart[item.line] = Math.max(lastStart[item.line], item.danmaku.getTime());
            // A line is busy while its newest danmaku has not fully entered the view.
            if (getX(item, now) + item.width > getWidth()) {
                busy[item.line] = true;
            }
        }
        int oldest = 0;
        for (int line = 0; line < lines; line++) {
            if (!busy[line]) {
                return line;
            }
            if (lastStart[line] < lastStart[oldest]) {
                oldest = line;
            }
        }
        return oldest;
    }

    private int getLineCount() {
        Integer max = danmakuContext.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        return max == null ? 1 : Math.max(1, max);
    }

    private void updateLines() {
        float area = getHeight() * (0.25f + 0.75f * region / 100f);
        int lines = Math.max(1, (int) (area / (textSize * LINE_SPACING)));
        danmakuContext.setMaximumLines(Collections.singletonMap(BaseDanmaku.TYPE_SCROLL_RL, lines));
    }

    /**
     * @param alpha opacity in percent
     */
    public void setDanmakuAlpha(int alpha) {
        danmakuContext.setDanmakuTransparency(alpha / 100f);
        invalidate();
    }

    /**
     * Applies to the danmakus sent from now on. 50 keeps the library's duration; 0 doubles it and
     * 100 makes it a fifth.
     */
    public void setDanmakuSpeed(int speed) {
        danmakuContext.setScrollSpeedFactor(Math.max(0.2f, (100 - speed) / 50f));
    }

    /**
     * @param region 0 (top quarter of the view) to 100 (the whole view)
     */
    public void setDanmakuRegion(int region) {
        this.region = region;
        updateLines();
    }

    public void resetSettings() {
        setDanmakuAlpha(DEFAULT_ALPHA);
        setDanmakuSpeed(DEFAULT_SPEED);
        setDanmakuRegion(DEFAULT_REGION);
    }

    /**
     * Starts the danmaku clock.
     */
    public void resume() {
        if (!running) {
            running = true;
            baseUptime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    /**
     * Stops the danmaku clock: the danmakus on screen stay where they are.
     */
    public void pause() {
        if (running) {
            baseTime = currentTime();
            running = false;
        }
    }

    public void clear() {
        items.clear();
        invalidate();
    }

    public void release() {
        pause();
        clear();
    }

    private long currentTime() {
        return running ? baseTime + SystemClock.uptimeMillis() - baseUptime : baseTime;
    }

    private float getX(Item item, long now) {
        float progress = (now - item.danmaku.getTime()) / (float) item.danmaku.getDuration();
        return getWidth() - progress * (getWidth() + item.width);
    }

    private void removeFinished(long now) {
        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            BaseDanmaku danmaku = iterator.next().danmaku;
            if (now >= danmaku.getTime() + danmaku.getDuration()) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float density = getResources().getDisplayMetrics().density;
        danmakuContext.mDanmakuFactory.updateViewportState(w, h, 1f / (density - 0.6f));
        danmakuContext.mDanmakuFactory.updateMaxDanmakuDuration();
        updateLines();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = currentTime();
        removeFinished(now);
        paint.setAlpha(danmakuContext.transparency);
        float lineHeight = textSize * LINE_SPACING;
        for (Item item : items) {
            float y = (item.line + 1) * lineHeight - (lineHeight - textSize) / 2f;
            CharSequence text = item.danmaku.text;
            canvas.drawText(text, 0, text.length(), getX(item, now), y, paint);
        }
        if (running && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
