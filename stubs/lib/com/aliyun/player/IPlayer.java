// Stand-in for the Aliyun player SDK (com.aliyun.player): the player interface. The SDK decodes
// and renders video natively; the stand-in (made by AliPlayerFactory) plays no pixels but keeps the
// player's state and calls its listeners (see AliPlayerFactory for what it does and reads).
package com.aliyun.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

/**
 * Holds a small part of the SDK's IPlayer: the state codes, eight listener types and the basic
 * playback, audio and display calls. The SDK's interface also covers tracks, snapshots, player
 * config and seek modes, none of which exist here.
 */
public interface IPlayer {
    int unknow = -1;
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum ScaleMode {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder holder);

    void surfaceChanged();

    void prepare();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(long position);

    long getDuration();

    void setSpeed(float speed);

    float getSpeed();

    void setLoop(boolean loop);

    boolean isLoop();

    void setVolume(float volume);

    float getVolume();

    void setMute(boolean mute);

    boolean isMute();

    void setScaleMode(ScaleMode mode);

    ScaleMode getScaleMode();

    void setAutoPlay(boolean autoPlay);

    boolean isAutoPlay();

    void enableHardwareDecoder(boolean enable);
}
