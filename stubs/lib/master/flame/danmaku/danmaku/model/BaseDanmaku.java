// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model): one danmaku (bullet
// comment). The library draws it on a Surface or TextureView; here it is a plain item that keeps
// its text, style, time and how long it stays on screen.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_SPECIAL = 7;

    private final int type;
    private long time;
    /** How long the danmaku stays on screen, in milliseconds. */
    public long duration;
    public CharSequence text;
    public int textColor;
    public float textSize;
    public int textShadowColor;
    public int padding;
    public byte priority;
    public boolean isLive;

    public BaseDanmaku(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

}
