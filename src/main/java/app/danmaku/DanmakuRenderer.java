/*
 * Base class for danmaku renderers; a subclass supplies the model through createDanmakus and may
 * override onPrepare. Configuration uses chained setters, and setContext must run before
 * setDisplay, because setDisplay pushes the viewport size and speed factor into the context's
 * danmaku factory. getDanmakus builds the model once and caches it, and reset reruns only the
 * onPrepare hook.
 */
package app.danmaku;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import app.danmaku.model.DanmakuDisplay;
import app.danmaku.model.DanmakuModel;
import app.danmaku.model.DanmakuParser;

/**
 * 弹幕渲染器
 *
 */
public abstract class DanmakuRenderer {

    protected DanmakuContext context;

    protected DanmakuDisplay display;

    /**
     * Holds the model built by the first getDanmakus call; later calls return it unchanged.
     */
    private DanmakuModel cache;

    protected DanmakuParser parser;

    protected Listener listener;

    protected int width;

    protected int height;

    protected float density;

    protected float textScale;

    public DanmakuModel getDanmakus() {

        if (null != cache) {
            return cache;
        }
        // Duration data is cleared before the subclass builds items, and the maximum duration is
        // recomputed only after onPrepare has run.
        context.mDanmakuFactory.resetDurationsData();
        cache = createDanmakus();
        onPrepare();
        context.mDanmakuFactory.updateMaxDanmakuDuration();
        return cache;
    }

    public DanmakuParser getParser() {
        return parser;
    }

    protected abstract DanmakuModel createDanmakus();

    protected void onPrepare() {

    }

    /**
     * Higher density gives a smaller factor: density 2.0 gives 1 / 1.4, about 0.714.
     */
    protected float getSpeedFactor() {

        return 1f / (density - 0.6f);
    }

    /**
     * The cached model is kept; only the subclass preparation hook runs again.
     */
    public void reset() {

        onPrepare();
    }

    public DanmakuRenderer setContext(DanmakuContext context) {
        this.context = context;
        return this;
    }

    public DanmakuRenderer setDisplay(DanmakuDisplay display) {
        this.display = display;
        width = display.getWidth();
        height = display.getHeight();
        density = display.getDensity();
        textScale = display.getTextScale();

        // The speed factor is read after density is stored, so it reflects the new display.
        context.mDanmakuFactory.updateViewportState(width, height, getSpeedFactor());
        context.mDanmakuFactory.updateMaxDanmakuDuration();

        return this;
    }

    public DanmakuRenderer setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public DanmakuRenderer setParser(DanmakuParser parser) {
        this.parser = parser;
        return this;
    }

    public interface Listener {

    }
}
