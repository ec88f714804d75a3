/*
 * Builds two dialogs for the video player view. createMoreDialog is the public entry and wires
 * speed, scale mode, loop, brightness and volume controls straight into the player. Its danmaku
 * button closes that dialog and opens a second danmaku settings dialog, which is built once and
 * kept in a field. The alpha, region and speed fields record the latest slider progress and seed
 * the sliders when that second dialog is built.
 */
package app.player;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.aliyun.player.IPlayer;
import com.galrenex.aliyunplayer.aliYuPlayer.view.danmaku.DanmakuView;
import com.galrenex.aliyunplayer.aliYuPlayer.view.more.DanmakuSettingView;
import com.galrenex.aliyunplayer.aliYuPlayer.view.more.ShowMoreView;
import com.galrenex.aliyunplayer.aliYuPlayer.view.more.SpeedValue;
import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.panwen.portal.prd.R;

import app.dialog.MoreDialog;
import app.params.ShowMoreParams;

public class PlayerSettingsController {

    private Activity activity;
    private AliyunVodPlayerView playerView;
    /**
     * Last progress values from the danmaku sliders; each listener writes its field before
     * applying the value to the player.
     */
    private int danmakuAlpha = 0;
    private int danmakuRegion = DanmakuView.DEFAULT_REGION;
    private int danmakuSpeed = DanmakuView.DEFAULT_SPEED;
    private MoreDialog dialog;

    public PlayerSettingsController(Activity activity, AliyunVodPlayerView playerView) {

        this.activity = activity;
        this.playerView = playerView;
    }

    /**
     * Called only from showSettings when no settings dialog exists yet, so the slider start values
     * come from the fields at that moment.
     */
    private MoreDialog createSettingsDialog() {

        MoreDialog dialog = new MoreDialog(activity);

        DanmakuSettingView moreView = new DanmakuSettingView(activity);
        moreView.setAlphaProgress(danmakuAlpha);
        moreView.setSpeedProgress(danmakuSpeed);
        moreView.setRegionProgress(danmakuRegion);

        moreView.setOnAlphaSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                danmakuAlpha = progress;
                if (null != playerView) {
                    playerView.setDanmakuAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        moreView.setOnRegionSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                danmakuRegion = progress;
                if (null != playerView) {
                    playerView.setDanmakuRegion(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        moreView.setOnSpeedSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                danmakuSpeed = progress;
                if (null != playerView) {
                    playerView.setDanmakuSpeed(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The default button resets the player's danmaku settings; it does not change the stored
        // slider fields.
        moreView.setOnDefaultListener(this::onDefaultSettings);
        dialog.setContentView(moreView);
        return dialog;
    }

    /**
     * Maps the checked radio button to a playback speed; an id outside the four known buttons
     * leaves the speed unchanged.
     */
    private void onSpeedChecked(RadioGroup group, int id) {

        SpeedValue speedValue = SpeedValue.One;
        if (id == R.id.rb_speed_normal) { // 正常
            speedValue = SpeedValue.One;
            playerView.changeSpeed(speedValue);
        } else if (id == R.id.rb_speed_onequartern) {
            speedValue = SpeedValue.OneQuartern;
            playerView.changeSpeed(speedValue);
        } else if (id == R.id.rb_speed_onehalf) {
            speedValue = SpeedValue.OneHalf;
            playerView.changeSpeed(speedValue);
        } else if (id == R.id.rb_speed_twice) { // 2倍
            playerView.changeSpeed(SpeedValue.Twice);
        }
    }

    /**
     * Any unrecognized id falls back to aspect fit, so a scale mode is always applied.
     */
    private void onScaleModeChecked(RadioGroup group, int id) {


        IPlayer.ScaleMode mode =IPlayer.ScaleMode.SCALE_ASPECT_FIT;
        if(id == R.id.rb_scale_aspect_fit) { // 适应窗口
            mode =IPlayer.ScaleMode.SCALE_ASPECT_FIT;
        } else if (id == R.id.rb_scale_aspect_fill) { // 缩放满屏
            mode =IPlayer.ScaleMode.SCALE_ASPECT_FILL;
        } else if (id == R.id.rb_scale_to_fill) { // 全屏拉伸
            mode =IPlayer.ScaleMode.SCALE_TO_FILL;
        }
        playerView.setScaleMode(mode);
    }

    private void onLoopChecked(RadioGroup group, int id) {

        // Looping is on only for the open button; every other id turns it off.
        boolean isLoop = id == R.id.rb_loop_open;
        playerView.setLoop(isLoop);
    }

    /**
     * Receives the dialog that owns the button, so that dialog is closed before the cached
     * settings dialog is shown.
     */
    private void onBarrageClick(MoreDialog moreDialog) {

        if (moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        showSettings();
    }

    private void onDefaultSettings() {

        if (null != playerView) {
            playerView.resetDanmakuSettings();
        }
    }

    /**
     * Progress is divided by 255, so 255 gives full brightness 1.0 and 128 gives about 0.50.
     */
    private void applyBrightness(int value) {

        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = value / 255f; // 0 - 1.0
        window.setAttributes(lp);
    }

    /**
     * Reuses the same dialog on later calls, so its sliders keep whatever the user last set.
     */
    private void showSettings() {

        if (dialog == null) {
            dialog = createSettingsDialog();
        }
        dialog.show();
    }

    /**
     * playerView must be non-null here, because current speed and volume are read before any null
     * check. Each call builds a new dialog.
     */
    public MoreDialog createMoreDialog() {

        MoreDialog dialog = new MoreDialog(activity);

        ShowMoreParams moreParams = new ShowMoreParams();
        moreParams.setSpeed(playerView.getCurrentSpeed());
        moreParams.setVolume((int) playerView.getCurrentVolume());

        ShowMoreView moreView = new ShowMoreView(activity, moreParams);
        moreView.setOnSpeedCheckedChangedListener(this::onSpeedChecked);
        moreView.setOnScaleModeCheckedChangedListener(this::onScaleModeChecked);
        moreView.setOnLoopCheckedChangedListener(this::onLoopChecked);

        if (null != playerView) {
            moreView.setBrightness(playerView.getScreenBrightness());
        }
        moreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int media, boolean fromUser) {

                // The window brightness and the player's stored brightness are both updated, so a
                // later dialog starts at the same level.
                applyBrightness(media);
                if (null != playerView) {
                    playerView.setScreenBrightness(media);
                }
            }
        });

        if (null != playerView) {
            moreView.setVoiceVolume(playerView.getCurrentVolume());
        }
        moreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int media, boolean fromUser) {

                // Slider progress is scaled by 1/100, so 50 sets a volume of 0.5.
                playerView.setCurrentVolume((media / 100f));
            }
        });

        // Captures the local dialog, not the settings-dialog field, so the click closes this
        // more-options dialog.
        moreView.setOnBarrageButtonClickListener(() -> onBarrageClick(dialog));
        dialog.setContentView(moreView);
        return dialog;
    }


}
