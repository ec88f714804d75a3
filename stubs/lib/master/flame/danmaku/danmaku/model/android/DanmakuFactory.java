// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android): makes danmakus and
// works out how long they stay on screen from the viewport (the library's rule: the common 3.8 s
// scaled by the viewport width against a 682-pixel player and by the size factor, kept within
// 4-9 s), and tracks the longest duration handed out. Nothing is drawn.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public static final float BILI_PLAYER_WIDTH = 682;
    public static final long COMMON_DANMAKU_DURATION = 3800;
    public static final long MIN_DANMAKU_DURATION = 4000;
    public static final long MAX_DANMAKU_DURATION_HIGH_DENSITY = 9000;

    public int CURRENT_DISP_WIDTH = 0;
    public int CURRENT_DISP_HEIGHT = 0;
    private float currentSizeFactor = 1.0f;
    public long REAL_DANMAKU_DURATION = COMMON_DANMAKU_DURATION;
    public long MAX_DANMAKU_DURATION = MIN_DANMAKU_DURATION;
    private long maxScrollDuration;
    private long maxFixDuration;

    public static DanmakuFactory create() {
        return new DanmakuFactory();
    }

    public void resetDurationsData() {
        CURRENT_DISP_WIDTH = 0;
        CURRENT_DISP_HEIGHT = 0;
        maxScrollDuration = 0;
        maxFixDuration = 0;
        MAX_DANMAKU_DURATION = MIN_DANMAKU_DURATION;
    }

    /** Returns whether the viewport changed. */
    public boolean updateViewportState(float viewportWidth, float viewportHeight, float viewportSizeFactor) {
        if (CURRENT_DISP_WIDTH == (int) viewportWidth && CURRENT_DISP_HEIGHT == (int) viewportHeight
                && currentSizeFactor == viewportSizeFactor) {
            return false;
        }
        long duration = (long) (COMMON_DANMAKU_DURATION * (viewportSizeFactor * viewportWidth / BILI_PLAYER_WIDTH));
        REAL_DANMAKU_DURATION = Math.max(MIN_DANMAKU_DURATION, Math.min(MAX_DANMAKU_DURATION_HIGH_DENSITY, duration));
        CURRENT_DISP_WIDTH = (int) viewportWidth;
        CURRENT_DISP_HEIGHT = (int) viewportHeight;
        currentSizeFactor = viewportSizeFactor;
        return true;
    }

    public void updateMaxDanmakuDuration() {
        long max = Math.max(maxScrollDuration, maxFixDuration);
        max = Math.max(COMMON_DANMAKU_DURATION, max);
        MAX_DANMAKU_DURATION = Math.max(REAL_DANMAKU_DURATION, max);
    }

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        float speedFactor = context == null ? 1f : context.scrollSpeedFactor;
        long duration;
        if (type == BaseDanmaku.TYPE_SCROLL_RL || type == BaseDanmaku.TYPE_SCROLL_LR) {
            duration = (long) (REAL_DANMAKU_DURATION * speedFactor);
            maxScrollDuration = Math.max(maxScrollDuration, duration);
        } else {
            duration = COMMON_DANMAKU_DURATION;
            maxFixDuration = Math.max(maxFixDuration, duration);
        }
        return new BaseDanmaku(type, duration);
    }
}
