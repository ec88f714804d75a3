// Stand-in for the Aliyun player SDK (com.aliyun.player): the player behind AliPlayerFactory. It
// plays no pixels; it keeps the state and reports it to the listeners on the main looper. Not a
// class of the real SDK.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

/**
 * Position, buffering and completion come only from uptime-clock arithmetic and the speed, never
 * from the media. The URI is not opened, no audio plays and no frame is drawn, whereas the SDK's
 * player loads and decodes the source.
 */
final class StandInAliPlayer implements AliPlayer {
    private static final long TICK_MS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnRenderingStartListener renderingStartListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnStateChangedListener stateChangedListener;
    private OnLoadingStatusListener loadingStatusListener;

    private UrlSource source;
    /**
     * Kept but never drawn to, whereas the SDK renders video onto the surface or holder it is
     * given.
     */
    private Surface surface;
    private SurfaceHolder holder;
    private int state = idle;
    private long duration;
    /** Position at baseTime; while started the position grows from it with the clock. */
    private long basePosition;
    private long baseTime;
    private boolean renderingStarted;
    private int prepareGeneration;
    private float speed = 1f;
    private boolean loop;
    /**
     * Volume and mute only round-trip through their getters here, since no sound is produced.
     */
    private float volume = 1f;
    private boolean mute;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private boolean autoPlay;
    /**
     * Stored and never read, so enableHardwareDecoder switches nothing, unlike the SDK, which
     * picks hardware or software decoding by it.
     */
    private boolean hardwareDecoder = true;

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        loadingStatusListener = listener;
    }

    @Override
    public void setDataSource(UrlSource source) {
        handler.removeCallbacks(tick);
        prepareGeneration++;
        this.source = source;
        duration = 0;
        basePosition = 0;
        renderingStarted = false;
        setState(initalized);
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void surfaceChanged() {
        // Nothing is drawn.
    }

    @Override
    public void prepare() {
        if (state != initalized && state != stopped) {
            return;
        }
        if (source == null || TextUtils.isEmpty(source.getUri())) {
            setState(error);
            ErrorInfo info = new ErrorInfo();
            info.setCode(ErrorCode.ERROR_UNKNOWN);
            info.setMsg("no data source");
            if (errorListener != null) {
                errorListener.onError(info);
            }
            return;
        }
        if (loadingStatusListener != null) {
            loadingStatusListener.onLoadingBegin();
        }
        final int generation = ++prepareGeneration;
        handler.post(() -> {
            if (generation != prepareGeneration) {
                return;
            }
            duration = readDuration();
            basePosition = Math.max(0, Math.min(duration, basePosition));
            setState(prepared);
            if (loadingStatusListener != null) {
                // Loading jumps straight to 100 percent with a net speed of 0 on the first
                // main-looper turn, whereas the SDK reports progress as data arrives.
                loadingStatusListener.onLoadingProgress(100, 0f);
                loadingStatusListener.onLoadingEnd();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            // The whole source counts as buffered at once, unlike the SDK, whose buffered position
            // grows with the download.
            sendInfo(InfoCode.BufferedPosition, duration);
            if (autoPlay && state == prepared) {
                sendInfo(InfoCode.AutoPlayStart, 0);
                start();
            }
        });
    }

    @Override
    public void start() {
        if (state != prepared && state != paused && state != completion) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        baseTime = SystemClock.uptimeMillis();
        setState(started);
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(() -> {
                // Fired on the first start with no frame drawn, whereas the SDK fires it when the
                // first frame is rendered.
                if (renderingStartListener != null && renderingStarted) {
                    renderingStartListener.onRenderingStart();
                }
            });
        }
        scheduleTick();
    }

    @Override
    public void pause() {
        if (state != started) {
            return;
        }
        basePosition = currentPosition();
        handler.removeCallbacks(tick);
        setState(paused);
        sendInfo(InfoCode.CurrentPosition, basePosition);
    }

    @Override
    public void stop() {
        if (state != prepared && state != started && state != paused && state != completion) {
            return;
        }
        handler.removeCallbacks(tick);
        basePosition = 0;
        renderingStarted = false;
        setState(stopped);
    }

    @Override
    public void reset() {
        handler.removeCallbacks(tick);
        prepareGeneration++;
        source = null;
        duration = 0;
        basePosition = 0;
        renderingStarted = false;
        setState(idle);
    }

    @Override
    public void release() {
        preparedListener = null;
        completionListener = null;
        infoListener = null;
        errorListener = null;
        renderingStartListener = null;
        seekCompleteListener = null;
        stateChangedListener = null;
        loadingStatusListener = null;
        surface = null;
        holder = null;
        reset();
    }

    @Override
    public void seekTo(long position) {
        if (state == initalized) {
            basePosition = Math.max(0, position);
            return;
        }
        if (state != prepared && state != started && state != paused && state != completion) {
            return;
        }
        basePosition = Math.max(0, Math.min(duration, position));
        baseTime = SystemClock.uptimeMillis();
        if (state == started) {
            scheduleTick();
        }
        final long seeked = basePosition;
        handler.post(() -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete();
            }
            sendInfo(InfoCode.CurrentPosition, seeked);
        });
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setSpeed(float speed) {
        if (state == started) {
            basePosition = currentPosition();
            baseTime = SystemClock.uptimeMillis();
        }
        this.speed = Math.max(0.5f, Math.min(5f, speed));
        if (state == started) {
            scheduleTick();
        }
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean isLoop() {
        return loop;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(2f, volume));
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
        if (mode != null) {
            scaleMode = mode;
        }
    }

    @Override
    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    private long currentPosition() {
        if (state != started) {
            return basePosition;
        }
        long elapsed = SystemClock.uptimeMillis() - baseTime;
        return Math.min(duration, basePosition + (long) (elapsed * speed));
    }

    private void scheduleTick() {
        handler.removeCallbacks(tick);
        long remaining = (long) Math.ceil((duration - currentPosition()) / speed);
        handler.postDelayed(tick, Math.max(0, Math.min(TICK_MS, remaining)));
    }

    private void onTick() {
        if (state != started) {
            return;
        }
        long position = currentPosition();
        if (position < duration) {
            sendInfo(InfoCode.CurrentPosition, position);
            scheduleTick();
            return;
        }
        if (loop) {
            basePosition = 0;
            baseTime = SystemClock.uptimeMillis();
            sendInfo(InfoCode.LoopingStart, 0);
            sendInfo(InfoCode.CurrentPosition, 0);
            scheduleTick();
        } else {
            basePosition = duration;
            sendInfo(InfoCode.CurrentPosition, duration);
            setState(completion);
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    }

    private void sendInfo(InfoCode code, long value) {
        if (infoListener != null) {
            InfoBean bean = new InfoBean();
            bean.setCode(code);
            bean.setExtraValue(value);
            infoListener.onInfo(bean);
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
        }
    }

    private static long readDuration() {
        String value = System.getProperty(AliPlayerFactory.DURATION_PROPERTY);
        if (value != null) {
            try {
                long ms = Long.parseLong(value.trim());
                if (ms > 0) {
                    return ms;
                }
            } catch (NumberFormatException ignored) {
                // falls back to the default below
            }
        }
        return AliPlayerFactory.DEFAULT_DURATION_MS;
    }
}
