/*
 * Forwards the player view's network callbacks to the AliVideoPlayerActivity given at
 * construction, which decides what to show when the connection drops or returns.
 */
package listener;

import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerActivity;

/**
 * Passes network losses and returns on to the player page.
 */
public class NetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {

    private final AliVideoPlayerActivity activity;

    public NetConnectedListener(AliVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReNetConnected(boolean isMobile) {
        // isMobile is passed on unchanged, so the page can treat a mobile data connection apart
        // from other connections.
        activity.onNetworkConnected(isMobile);
    }

    @Override
    public void onNetUnConnected() {
        activity.onNetworkDisconnected();
    }
}
