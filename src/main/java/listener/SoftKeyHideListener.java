/*
 * Bridges the player view's soft-key-hide callback to the player page held since construction,
 * which owns the danmaku input dialog.
 */
package listener;

import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerActivity;

/**
 * Shows or hides the danmaku input of the player page.
 */
public class SoftKeyHideListener implements AliyunVodPlayerView.OnSoftKeyHideListener {

    private final AliVideoPlayerActivity activity;

    public SoftKeyHideListener(AliVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void softKeyHide() {
        // The callback carries no data, so the page alone decides whether the dialog opens or
        // closes.
        activity.toggleBarrageDialog();
    }
}
