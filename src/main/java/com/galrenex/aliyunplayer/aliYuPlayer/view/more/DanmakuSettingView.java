package com.galrenex.aliyunplayer.aliYuPlayer.view.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.galrenex.aliyunplayer.R;
import com.galrenex.aliyunplayer.aliYuPlayer.view.danmaku.DanmakuView;

/**
 * The danmaku settings panel: opacity, speed and area, each a seek bar from 0 to 100, and a button
 * that puts the three back to their defaults. The host applies the values to the player.
 */
public class DanmakuSettingView extends FrameLayout {

    /**
     * Called when "restore defaults" is tapped, after the seek bars have been moved back.
     */
    public interface OnDefaultListener {
        void onDefaultClick();
    }

    private final SeekBar alphaSeekBar;
    private final SeekBar speedSeekBar;
    private final SeekBar regionSeekBar;
    private OnDefaultListener defaultListener;

    public DanmakuSettingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.alivc_view_danmaku_setting, this, true);
        alphaSeekBar = findViewById(R.id.alivc_danmaku_alpha);
        speedSeekBar = findViewById(R.id.alivc_danmaku_speed);
        regionSeekBar = findViewById(R.id.alivc_danmaku_region);
        findViewById(R.id.alivc_danmaku_default).setOnClickListener(v -> onDefaultClick());
    }

    /**
     * The seek bars report the default values to their listeners like any other change.
     */
    private void onDefaultClick() {
        alphaSeekBar.setProgress(DanmakuView.DEFAULT_ALPHA);
        speedSeekBar.setProgress(DanmakuView.DEFAULT_SPEED);
        regionSeekBar.setProgress(DanmakuView.DEFAULT_REGION);
        if (defaultListener != null) {
            defaultListener.onDefaultClick();
        }
    }

    public void setAlphaProgress(int progress) {
        alphaSeekBar.setProgress(progress);
    }

    public void setSpeedProgress(int progress) {
        speedSeekBar.setProgress(progress);
    }

    public void setRegionProgress(int progress) {
        regionSeekBar.setProgress(progress);
    }

    public void setOnAlphaSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        alphaSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnSpeedSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        speedSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnRegionSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        regionSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnDefaultListener(OnDefaultListener listener) {
        defaultListener = listener;
    }
}
