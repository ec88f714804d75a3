package listener;

import com.galrenex.aliyunplayer.aliYuPlayer.util.AliyunScreenMode;
import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerActivity;

/**
 * Lets the player page lay itself out for the small or the full screen player.
 */
public class OrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {

    private final AliVideoPlayerActivity activity;

    public OrientationChangeListener(AliVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void orientationChange(boolean fromPort, AliyunScreenMode currentMode) {
        activity.updateScreenMode(currentMode);
    }
}
