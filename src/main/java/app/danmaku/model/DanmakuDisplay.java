package app.danmaku.model;

/**
 * The surface danmakus are drawn on: its size in pixels, its density and its text scale.
 */
public interface DanmakuDisplay {

    int getWidth();

    int getHeight();

    float getDensity();

    float getTextScale();
}
