/*
 * Opens course 2 on the not-yet-joined course screen and checks its intro text. It then follows
 * the catalog link to the estimate list and joins through the confirm dialog. Finally it checks
 * the backend's studies table and the switch to the joined course screen.
 */
package trainingcourse;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.coursedetail.CourseDetailNotJionActivity;
import com.galrenex.system.training.ui.coursedetail.catalog.CatalogEstimateListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import testing.AppRun;
import trainingmain.Steps;

/** Previewing a course before joining, the whole catalog and the evaluations, then joining. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own app run, and
     * stop() ends it afterwards.
     */
    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void previewCatalogEvaluationsThenJoin() {
        Activity main = Steps.training(run);
        Activity preview = run.open(CourseDetailNotJionActivity.getStartIntent(main, "", false, "1", 2));
        String shown = AppRun.text(preview);
        assertTrue(shown, shown.contains("十分钟了解启动速度与内存优化。"));
        assertTrue(shown, shown.contains("启动速度"));

        // Lets the next click pass the app's double-tap guard; the catalog button is pressed right
        // after the screen opened.
        Steps.tapLater();
        preview.findViewById(R.id.course_detail_scroll_catalog_more).performClick();
        AppRun.settle();
        // The activity the click started is read with follow(), so the settle before it must run
        // first for the start to be recorded.
        Activity catalog = run.follow();
        assertTrue(catalog instanceof CatalogEstimateListActivity);
        assertTrue(AppRun.text(catalog).contains("启动速度"));

        // Joining only takes effect after the dialog's sure button. The assertion below then looks
        // for a studies row for course 2 with the current user's id.
        preview.findViewById(R.id.course_detail_enter_study).performClick();
        AppRun.click(preview, preview.getString(R.string.sure));
        assertTrue(run.backend.state().findAll("studies", "courseId", 2).stream()
                .anyMatch(s -> s.get("userId").getAsInt() == Steps.userId(run)));
        assertTrue(preview.isFinishing());
        assertTrue(run.follow() instanceof CourseDetailActivity);
    }
}
