package trainingcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Json;
import testing.AppRun;
import trainingmain.Steps;

/** A joined course and a training activity in CourseDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void joinedCourseTabsEvaluateAndRemove() {
        Activity main = Steps.training(run);
        Activity detail = run.open(CourseDetailActivity.newCourseIntent(main, "高效沟通的五个习惯", 1, "0", 1));
        String shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("从倾听到反馈，建立高效沟通。"));   // introduce
        assertTrue(shown, shown.contains("第二课：提问"));                   // catalog
        assertTrue(shown, shown.contains("Completed1/2"));
        assertTrue(shown, shown.contains("\nChapter 1：高效沟通的五个习惯\n"));   // the catalog's one chapter, named after the course
        for (int other : new int[]{R.string.view_question, R.string.view_exam, R.string.label_course_detail_enter_study}) {
            assertFalse(shown, shown.contains(detail.getString(other)));   // an activity's controls, or an unjoined course's
        }
        // The intro is scrolled to its own top before asking whether any of it is on screen, since
        // getGlobalVisibleRect returns false for a view lying wholly outside the visible area.
        View intro = detail.findViewById(R.id.introduce_course_introduce);   // scrolled to, below the lecturers
        ((NestedScrollView) detail.findViewById(R.id.introduce_course_parent)).scrollTo(0, intro.getTop());
        assertTrue(intro.getGlobalVisibleRect(new Rect()));
        assertTrue(shown, shown.contains("内容实用，讲解清楚。"));           // evaluations

        // The add button is tapped with performClick directly, which unlike AppRun.click waits out
        // no tap interval itself; Steps.tapLater comes right before it.
        Steps.tapLater();
        detail.findViewById(R.id.fragment_estime_add_estimate).performClick();
        View popup = Steps.popup().getContentView();
        popup.findViewById(R.id.popu_eatimate_star4).performClick();
        ((TextView) popup.findViewById(R.id.popu_eatimate_edit)).setText("Clear and useful");
        popup.findViewById(R.id.popu_eatimate_commit).performClick();
        // settle waits until the app's HTTP calls have finished, so the new evaluation is in the
        // backend's state before it is looked up by its content.
        AppRun.settle();
        JsonObject added = run.backend.state().find("evaluations", "content", "Clear and useful");
        assertNotNull(added);
        assertEquals(4, added.get("score").getAsInt());
        assertEquals(Steps.userId(run), added.get("userId").getAsInt());
        assertTrue(AppRun.text(detail).contains("Clear and useful"));

        // Removing asks for confirmation; the second click finds its button in the shown dialog,
        // which click searches before the activity.
        AppRun.click(detail, detail.getString(R.string.res_remove));
        AppRun.click(detail, detail.getString(R.string.sure));
        // Passes when the user has no study row left for course 1, including when they had none at
        // all.
        assertTrue(run.backend.state().findAll("studies", "userId", Steps.userId(run)).stream()
                .noneMatch(s -> s.get("courseId").getAsInt() == 1));
    }

    @Test
    public void activityApplyCancelAndSignIn() {
        Activity main = Steps.training(run);
        int me = Steps.userId(run);
        JsonObject day = run.backend.state().byId("activities", 3);   // in 2030, open for applying
        Activity detail = run.open(CourseDetailActivity.newCourseIntent(main, "", 0, "", 3));
        for (int other : new int[]{R.string.res_remove, R.string.label_course_detail_enter_study}) {
            assertFalse(AppRun.text(detail).contains(detail.getString(other)));   // a course's controls
        }
        View cancel = detail.findViewById(R.id.training_detail_cancel_apply);
        // The cancel button starts hidden; the test checks it shows after applying and hides again
        // after cancelling.
        assertEquals(View.GONE, cancel.getVisibility());
        apply(detail);
        assertTrue(Json.listed(day, "applicants", me));
        assertEquals(View.VISIBLE, cancel.getVisibility());

        AppRun.click(detail, detail.getString(R.string.label_training_detail_cancel_apply));
        AppRun.click(detail, detail.getString(R.string.sure));
        assertFalse(Json.listed(day, "applicants", me));
        assertEquals(View.GONE, cancel.getVisibility());

        // applied again; once the activity runs, the page offers signing in
        apply(detail);
        // After Steps.activityAt changes activity 3 in the backend, a second page is opened on it
        // so the change is loaded.
        Steps.activityAt(run, 3, -1);
        Activity running = run.open(CourseDetailActivity.newCourseIntent(main, "", 0, "", 3));
        View signIn = running.findViewById(R.id.training_detail_sign_tv);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        AppRun.click(running, running.getString(R.string.label_training_detail_sign_tv));
        AppRun.click(running, running.getString(R.string.sure));
        assertTrue(Json.listed(day, "signedIn", me));
        assertEquals(View.GONE, signIn.getVisibility());
    }

    /** A course shown while it had no lessons: once lessons are added and the page refreshes, the catalog lists them. */
    @Test
    public void catalogShownWhenLessonsArriveLater() {
        Activity main = Steps.training(run);
        java.util.List<JsonObject> lessons = run.backend.state().findAll("lessons", "courseId", 1);
        // The lessons are kept before deleting them so the very same rows can be put back once the
        // page has loaded without them.
        run.backend.state().delete("lessons", "courseId", 1);
        Activity detail = run.open(CourseDetailActivity.newCourseIntent(main, "高效沟通的五个习惯", 1, "0", 1));
        assertFalse(AppRun.text(detail).contains("第二课：提问"));
        for (JsonObject lesson : lessons) {
            run.backend.state().insert("lessons", lesson);
        }
        // After the event is posted on the default bus, settle runs the page's subscriber and lets
        // any request it sends finish before the catalog is read.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.cysator.riverchief.framework.data.EventCenter(112601));   // as onRefreshRequested posts
        AppRun.settle();
        String shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("第二课：提问"));
    }

    /**
     * Taps the apply label, then confirms in the dialog it opens; click fails with the screen's
     * text dump if either label is not shown.
     */
    private static void apply(Activity detail) {
        AppRun.click(detail, detail.getString(R.string.label_training_detail_apply_study));
        AppRun.click(detail, detail.getString(R.string.sure));
    }
}
