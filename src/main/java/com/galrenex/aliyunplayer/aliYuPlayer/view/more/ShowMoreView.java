package com.galrenex.aliyunplayer.aliYuPlayer.view.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galrenex.aliyunplayer.R;

import app.params.ShowMoreParams;

/**
 * The more panel of the player: danmaku settings entry, brightness (0 to 255), volume (0 to 100
 * percent), speed, scale mode and loop. The panel only reports what the user picks; the host
 * applies it to the player.
 */
public class ShowMoreView extends FrameLayout {

    /**
     * Reports the brightness seek bar, whose progress runs from 0 to 255.
     */
    public interface OnLightSeekChangeListener extends SeekBar.OnSeekBarChangeListener {
    }

    /**
     * Reports the volume seek bar, whose progress is a percentage (0 to 100).
     */
    public interface OnVoiceSeekChangeListener extends SeekBar.OnSeekBarChangeListener {
    }

    /**
     * Called when the danmaku settings entry is tapped.
     */
    public interface OnBarrageButtonClickListener {
        void onBarrageButtonClick();
    }

    private final RadioGroup speedGroup;
    private final RadioGroup scaleModeGroup;
    private final RadioGroup loopGroup;
    private final SeekBar lightSeekBar;
    private final SeekBar voiceSeekBar;
    private OnBarrageButtonClickListener barrageButtonClickListener;

    /**
     * The speed button matching params' speed is checked (1.0x when none matches) and the volume
     * bar starts at params' volume.
     */
    public ShowMoreView(Context context, ShowMoreParams params) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.alivc_view_more, this, true);
        speedGroup = findViewById(R.id.alivc_more_speed);
        scaleModeGroup = findViewById(R.id.alivc_more_scale_mode);
        loopGroup = findViewById(R.id.alivc_more_loop);
        lightSeekBar = findViewById(R.id.alivc_more_light);
        voiceSeekBar = findViewById(R.id.alivc_more_voice);
        TextView barrageButton = findViewById(R.id.alivc_more_barrage);
        barrageButton.setOnClickListener(v -> {
            if (barrageButtonClickListener != null) {
                barrageButtonClickListener.onBarrageButtonClick();
            }
        });
        if (params != null) {
            speedGroup.check(getSpeedButtonId(params.getSpeed()));
            voiceSeekBar.setProgress(params.getVolume());
        }
    }

    private static int getSpeedButtonId(float speed) {
        if (speed == SpeedValue.OneQuartern.getValue()) {
            return R.id.rb_speed_onequartern;
        } else if (speed == SpeedValue.OneHalf.getValue()) {
            return R.id.rb_speed_onehalf;
        } else if (speed == SpeedValue.Twice.getValue()) {
            return R.id.rb_speed_twice;
        }
        return R.id.rb_speed_normal;
    }

    public void setOnSpeedCheckedChangedListener(RadioGroup.OnCheckedChangeListener listener) {
        speedGroup.setOnCheckedChangeListener(listener);
    }

    public void setOnScaleModeCheckedChangedListener(RadioGroup.OnCheckedChangeListener listener) {
        scaleModeGroup.setOnCheckedChangeListener(listener);
    }

    public void setOnLoopCheckedChangedListener(RadioGroup.OnCheckedChangeListener listener) {
        loopGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * @param brightness 0 to 255
     */
    public void setBrightness(int brightness) {
        lightSeekBar.setProgress(brightness);
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        lightSeekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * @param volume the player volume, 1 being full; shown as a percentage
     */
    public void setVoiceVolume(float volume) {
        voiceSeekBar.setProgress((int) (volume * 100));
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        voiceSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener listener) {
        barrageButtonClickListener = listener;
    }
}
