package listener;

import com.aliyun.player.IPlayer;
import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerActivity;

/**
 * Passes the end of playback on to the player page.
 */
public class CompletionListener implements IPlayer.OnCompletionListener {

    private final AliVideoPlayerActivity activity;

    public CompletionListener(AliVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        activity.onVideoCompleted();
    }
}
