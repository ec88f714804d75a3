package playerlistener;

import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.system.training.ui.course.CourseDetailActivity;

/**
 * Applies the brightness dragged on the player to the course page.
 */
public class BrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {

    private final CourseDetailActivity activity;

    public BrightnessListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenBrightness(int brightness) {
        activity.setBrightness(brightness);
    }
}
