// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android): the danmaku
// settings (transparency, scroll speed, text scale, maximum lines and overlapping per type) and the
// factory that sizes the danmakus. The library renders on a Surface or TextureView; this keeps the
// settings only.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public static final int MAX_ALPHA = 255;

    /** 0 (invisible) to 255 (opaque). */
    public int transparency = MAX_ALPHA;
    /** Multiplies how long a scrolling danmaku stays on screen: above 1 is slower. */
    public float scrollSpeedFactor = 1.0f;
    public float scaleTextSize = 1.0f;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> overlappingEnabled = new HashMap<>();
    public final DanmakuFactory mDanmakuFactory = DanmakuFactory.create();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Opacity from 0 to 1. */
    public DanmakuContext setDanmakuTransparency(float p) {
        transparency = (int) (Math.max(0f, Math.min(1f, p)) * MAX_ALPHA);
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float p) {
        scrollSpeedFactor = p;
        return this;
    }

    public DanmakuContext setScaleTextSize(float p) {
        scaleTextSize = p;
        return this;
    }

    /** Lines per danmaku type; null or no entry means no limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    /** Types whose danmakus must not overlap map to true. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingEnabled.clear();
        if (pairs != null) {
            for (Map.Entry<Integer, Boolean> e : pairs.entrySet()) {
                overlappingEnabled.put(e.getKey(), !Boolean.TRUE.equals(e.getValue()));
            }
        }
        return this;
    }
}
