package playerlistener;

import com.aliyun.player.IPlayer;
import com.galrenex.system.training.ui.course.CourseDetailActivity;

/**
 * Passes the player state (IPlayer.started etc.) on to the course page, whose catalog follows
 * the lesson being played.
 */
public class PlayerStateListener implements IPlayer.OnStateChangedListener {

    private final CourseDetailActivity activity;

    public PlayerStateListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int newState) {
        activity.updateCatalogPosition(newState);
    }
}
