/*
 * Plays lesson 2 of course 1 with the player's duration set through the aliyun.player.duration
 * system property, first in CourseDetailActivity's embedded player and then in
 * AliVideoPlayerActivity, checking the progress the backend stores for the signed-in user. The
 * player screen test also walks its controls: definition menu, more-settings dialog, danmaku
 * input, finish-condition popup, asking and answering a question, and going back to the course
 * page. Progress is read from the backend's study rows through progress(), and the shown danmaku
 * through reflection on the danmaku view.
 */
package trainingcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galrenex.aliyunplayer.aliYuPlayer.widget.AliyunVodPlayerView;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerActivity;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.question.QuestionDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import testing.AppRun;
import trainingmain.Steps;

/** Playing lessons, in the course page and in the player screen, with progress sent back. */
@RunWith(RobolectricTestRunner.class)
public class PlayLessonTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        // The duration property is global to the JVM, so it is cleared after each test, before the
        // run shuts down the backend.
        System.clearProperty("aliyun.player.duration");
        run.stop();
    }

    /**
     * Searches the study rows of course 1 for the signed-in user's row, then that row's
     * lessonProgress for the entry with the given lesson id; returns null when the user has no row
     * or no entry for the lesson.
     */
    private JsonObject progress(int lessonId) {
        for (JsonObject s : run.backend.state().findAll("studies", "courseId", 1)) {
            if (s.get("userId").getAsInt() == Steps.userId(run)) {
                for (JsonElement e : s.getAsJsonArray("lessonProgress")) {
                    if (e.getAsJsonObject().get("lessonId").getAsInt() == lessonId) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The text of the last danmaku the player's danmaku view shows. */
    private static String shownDanmaku(Object view) throws Exception {
        // Reads the private items list of the danmaku view and the danmaku field of its last
        // element; an empty list throws instead of returning, and a missing field surfaces as
        // NoSuchFieldException through the declared Exception.
        java.lang.reflect.Field items = view.getClass().getDeclaredField("items");
        items.setAccessible(true);
        java.util.List<?> shown = (java.util.List<?>) items.get(view);
        Object last = shown.get(shown.size() - 1);
        java.lang.reflect.Field danmaku = last.getClass().getDeclaredField("danmaku");
        danmaku.setAccessible(true);
        return String.valueOf(((master.flame.danmaku.danmaku.model.BaseDanmaku) danmaku.get(last)).text);
    }

    @Test
    public void playInCoursePageThenInPlayer() throws Exception {
        // Set before anything is opened; the duration assertion below shows the player takes this
        // value as its length in milliseconds.
        System.setProperty("aliyun.player.duration", "2000");
        Activity main = Steps.training(run);
        // "go on studying" from my courses: the course page on its catalog, at lesson 2
        Activity detail = run.open(CourseDetailActivity.newVideoCourseIntent(main, "", 1, "0", 1, true, 2));
        AliyunVodPlayerView player = detail.findViewById(R.id.alivideo_player_video);
        assertFalse(progress(2).get("finished").getAsBoolean());
        detail.findViewById(R.id.alivc_player_play).performClick();
        // settle lets up to 5000 ms of looper time pass for delayed tasks, more than the 2000 ms
        // the lesson lasts, so one call can reach both the first frame and the end of playback.
        AppRun.settle();
        assertTrue(progress(2).has("updateTime"));                  // first frame: progress and student sent
        assertTrue(progress(2).get("finished").getAsBoolean());     // played to the end: finished
        assertEquals(2000, player.getDuration());

        // the player screen for lesson 2: lesson strip, more settings, danmaku, conditions, questions
        Activity screen = run.open(AliVideoPlayerActivity.getStartIntent(detail, true, 2, 1, "120", "0",
                "高效沟通的五个习惯", "{\"SD\":\"https://portal.example/media/course1/lesson2.mp4\",\"HD\":\"https://portal.example/media/course1/lesson2.mp4\"}", "1", ""));
        String shown = AppRun.text(screen);
        assertTrue(shown, shown.contains("第一课：倾听") && shown.contains("第二课：提问"));
        AliyunVodPlayerView big = screen.findViewById(R.id.alivideo_player_video);
        // the definitions go by their names, on the button and in its menu
        TextView definition = screen.findViewById(R.id.alivc_player_definition);
        assertEquals(screen.getString(R.string.alivc_sd_definition), definition.getText().toString());
        definition.performClick();
        Menu definitions = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Index 1 is the second entry of the definition popup menu, which must carry the
        // high-definition name.
        assertEquals(screen.getString(R.string.alivc_hd_definition), definitions.getItem(1).getTitle().toString());
        screen.findViewById(R.id.alivc_player_more).performClick();
        AppRun.settle();
        Dialog more = AppRun.dialog();
        assertNotNull(more);
        more.findViewById(R.id.rb_speed_twice).performClick();
        more.findViewById(R.id.rb_loop_open).performClick();
        assertEquals(2.0f, big.getCurrentSpeed(), 0.01f);

        screen.findViewById(R.id.alivc_player_barrage).performClick();
        AppRun.settle();
        androidx.fragment.app.DialogFragment barrage = (androidx.fragment.app.DialogFragment)
                ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("SoftInputDialogFragment");
        assertNotNull(barrage);
        ((TextView) barrage.getView().findViewById(R.id.dialog_barrage_input_edit)).setText("Nice");
        barrage.getView().findViewById(R.id.dialog_barrage_input_send).performClick();
        AppRun.settle();
        // Sending closes the input dialog fragment, so it is no longer added to the activity.
        assertFalse(barrage.isAdded());
        assertEquals("Nice", shownDanmaku(screen.findViewById(R.id.alivc_player_danmaku)));

        screen.findViewById(R.id.course_detail_finish_condition).performClick();
        AppRun.settle();
        String condition = AppRun.text(Steps.popup().getContentView());
        // The "120" passed in the start intent must reappear in the finish-condition popup.
        assertTrue(condition, condition.contains("120"));

        screen.findViewById(R.id.course_detail_question_ask_question).performClick();
        AppRun.settle();
        // follow opens the activity the tap asked for, so question is the screen just started, not
        // the player.
        Activity question = run.follow();
        assertTrue(question instanceof QuestionDetailActivity);
        question.findViewById(R.id.question_detail_add_answer).performClick();
        AppRun.settle();
        Dialog answer = AppRun.dialog();
        ((TextView) answer.findViewById(R.id.dialog_answer_content)).setText("Listen first");
        answer.findViewById(R.id.dialog_answer_confirm).performClick();
        AppRun.settle();
        // dialog() returns null once the latest dialog is no longer showing, so this shows that
        // confirming closed the answer dialog.
        assertNull(AppRun.dialog());

        // "course details" from the player reopens the course page of this course
        screen.findViewById(R.id.course_detail_course_detail).performClick();
        AppRun.settle();
        // The started intent is read instead of followed, so no new course page is built; the
        // checks stop at what would be opened.
        android.content.Intent back = org.robolectric.Shadows.shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), back.getComponent().getClassName());
        // The default 0 would come back if the course id extra were absent, so 1 shows it carried
        // over from the player screen.
        assertEquals(1, back.getIntExtra(CourseDetailActivity.EXTRA_VALUE_COURSE_ID, 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playPressedWhilePreparingWaitsForTheScreenToComeBack() throws Exception {
        System.setProperty("aliyun.player.duration", "2000");
        Activity main = Steps.training(run);
        CourseDetailActivity detail = (CourseDetailActivity) run.open(CourseDetailActivity.newVideoCourseIntent(main, "", 1, "0", 1, true, 2));
        AliyunVodPlayerView player = detail.findViewById(R.id.alivideo_player_video);
        // a lesson picked in the catalog is still preparing when play is pressed and the screen leaves
        detail.playCourse("", "{\"SD\":\"https://portal.example/media/course1/lesson2.mp4\"}", "0", 2);
        detail.findViewById(R.id.alivc_player_play).performClick();
        // Pause and stop come before any settle, so preparation finishes while the screen is away;
        // position 0 afterwards means play was held instead of started.
        player.onPause();                                            // as CourseDetailActivity passes them on
        player.onStop();
        AppRun.settle();
        assertEquals(0, player.getCurrentPosition());                // nothing played in the background
        player.onResume();
        AppRun.settle();
        // 2000 equals the duration set above: after resuming, settle ran the held playback to the
        // end.
        assertEquals(2000, player.getCurrentPosition());             // back on screen: played to the end
    }
}
