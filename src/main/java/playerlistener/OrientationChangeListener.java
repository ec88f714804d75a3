package playerlistener;

import com.galrenex.aliyunplayer.aliYuPlayer.util.AliyunScreenMode;
import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.system.training.ui.course.CourseDetailActivity;

/**
 * Lets the course page lay itself out for the small or the full screen player.
 */
public class OrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {

    private final CourseDetailActivity activity;

    public OrientationChangeListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void orientationChange(boolean fromPort, AliyunScreenMode currentMode) {
        activity.setScreenModeUi(currentMode);
    }
}
