/*
 * Forwards the player view's more-button click to the course page given at construction, adding no
 * state or checks of its own.
 */
package playerlistener;

import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.system.training.ui.course.CourseDetailActivity;

/**
 * Opens the more panel of the course page.
 */
public class ShowMoreListener implements AliyunVodPlayerView.OnShowMoreClickListener {

    private final CourseDetailActivity activity;

    public ShowMoreListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMore() {
        activity.showMorePanel();
    }
}
