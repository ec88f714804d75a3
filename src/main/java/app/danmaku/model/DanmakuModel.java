package app.danmaku.model;

/**
 * The set of danmakus a DanmakuRenderer creates once and caches.
 */
public interface DanmakuModel {
}
