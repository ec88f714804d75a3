/*
 * Forwards each of the player view's two network callbacks straight to one method of the course
 * page it was built with, keeping no state of its own.
 */
package playerlistener;

import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.system.training.ui.course.CourseDetailActivity;

/**
 * Passes network losses and returns on to the course page.
 */
public class NetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {

    private final CourseDetailActivity activity;

    public NetConnectedListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReNetConnected(boolean isMobile) {
        // The player's isMobile flag reaches the page unchanged.
        activity.onNetworkRestored(isMobile);
    }

    @Override
    public void onNetUnConnected() {
        activity.onNoInternet();
    }
}
