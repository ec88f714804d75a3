package playerlistener;

import com.aliyun.player.IPlayer;
import com.galrenex.system.training.ui.course.CourseDetailActivity;

/**
 * Passes the end of playback on to the course page.
 */
public class CompletionListener implements IPlayer.OnCompletionListener {

    private final CourseDetailActivity activity;

    public CompletionListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        activity.resumePlayback();
    }
}
