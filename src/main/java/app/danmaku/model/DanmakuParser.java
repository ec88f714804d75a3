package app.danmaku.model;

/**
 * The source a DanmakuRenderer reads its danmakus from.
 */
public interface DanmakuParser {
}
