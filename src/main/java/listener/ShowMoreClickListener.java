/*
 * Adapts the player view's more-button callback to a method of the player page held since
 * construction.
 */
package listener;

import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerActivity;

/**
 * Opens the more panel of the player page.
 */
public class ShowMoreClickListener implements AliyunVodPlayerView.OnShowMoreClickListener {

    private final AliVideoPlayerActivity activity;

    public ShowMoreClickListener(AliVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMore() {
        // Only delegates, so the panel's contents and state live in the page.
        activity.onShowMoreClick();
    }
}
