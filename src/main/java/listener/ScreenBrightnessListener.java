/*
 * Hands each brightness value from the player view's gesture to the page given at construction,
 * which does the actual applying.
 */
package listener;

import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerActivity;

/**
 * Applies the brightness dragged on the player to the player page.
 */
public class ScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {

    private final AliVideoPlayerActivity activity;

    public ScreenBrightnessListener(AliVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenBrightness(int brightness) {
        // The value is passed on as is, with no scaling or range check here.
        activity.onScreenBrightnessChanged(brightness);
    }
}
