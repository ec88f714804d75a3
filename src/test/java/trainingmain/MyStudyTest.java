/*
 * Walks through my study in the training app and checks each step in the backend's tables. It
 * covers the total credits, cancelling an application, evaluating a finished activity, continuing
 * and removing a course, and picking months on the credits screen. A second test covers the course
 * review button, which shows only until a review exists. A third covers a load-more of my courses
 * that fails once. Appending a non-object row to the studies table makes the listing fail; after
 * the row is removed, the retry must bring the page that failed.
 */
package trainingmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.credits.CreditsRecordListActivity;
import com.galrenex.system.training.ui.main.myStudy.MyStudyFragment;
import com.galrenex.system.training.ui.main.myStudy.myCourse.MyCourseFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import backend.Json;
import testing.AppRun;

/** My study: credits by month, my activities (cancel, evaluate), my courses (continue, remove). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen lays out every row of the short lists
public class MyStudyTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void creditsActivitiesAndCourses() {
        int user = 1;
        // The application is added before the app loads, so the activity shows under my activities
        // with a cancel button.
        run.backend.state().byId("activities", 3).getAsJsonArray("applicants").add(user); // applied, not begun: cancellable
        Activity main = Steps.training(run);
        Steps.tap(main, R.id.main_mystudy_bt);
        // The text right after the total credits label must read 3.
        assertTrue(AppRun.text(main), AppRun.text(main).contains(main.getString(R.string.total_credits) + "\n3\n"));

        // cancel the application to the coming activity
        Steps.tapLater();
        // For an activity applied to but not yet begun, this button cancels the application after
        // the confirm dialog.
        Steps.row(main.getWindow().getDecorView(), "年度产品发布会", R.id.item_myactivity_new_parent).findViewById(R.id.item_myactivity_new_cancel).performClick();
        AppRun.click(main, main.getString(R.string.sure));
        assertFalse(Json.listed(run.backend.state().byId("activities", 3), "applicants", user));

        // evaluate the finished one
        Steps.tapLater();
        // For the finished activity, the same button opens the evaluation popup instead.
        Steps.row(main.getWindow().getDecorView(), "夏季技术分享会", R.id.item_myactivity_new_parent).findViewById(R.id.item_myactivity_new_cancel).performClick();
        View popup = Steps.popup().getContentView();
        // Five stars, checked below as a score of 5.
        popup.findViewById(R.id.popu_eatimate_star5).performClick();
        ((TextView) popup.findViewById(R.id.popu_eatimate_edit)).setText("Well organised");
        popup.findViewById(R.id.popu_eatimate_commit).performClick();
        AppRun.settle();
        JsonObject added = run.backend.state().find("evaluations", "content", "Well organised");
        assertNotNull(added);
        assertEquals(5, added.get("score").getAsInt());
        // its page shows the average score
        Steps.tapLater();
        Steps.row(main.getWindow().getDecorView(), "夏季技术分享会", R.id.item_myactivity_new_parent).performClick();
        AppRun.settle();
        // A single evaluation of 5 gives an average of 5.0, followed by the score suffix on the
        // detail page.
        assertEquals("5.0" + main.getString(R.string.score), ((TextView) run.follow().findViewById(R.id.introduce_course_score)).getText().toString());

        // my courses: continue, then remove
        Steps.click(main.findViewById(R.id.mystudy_tablayout), main.getString(R.string.my_course));
        // The row view is kept and reused for the remove tap after the course page has opened.
        View course = Steps.row(main.getWindow().getDecorView(), "高效沟通的五个习惯", R.id.item_center_mycourse_parent);
        Steps.tapLater();
        course.performClick();
        AppRun.settle();
        assertTrue(run.follow() instanceof CourseDetailActivity);
        Steps.tapLater();
        course.findViewById(R.id.item_mycourse_new_remove).performClick();
        AppRun.click(main, main.getString(R.string.sure));
        // Every study row left for course 1 must belong to another user.
        for (JsonObject s : run.backend.state().findAll("studies", "courseId", 1)) {
            assertTrue("still joined", s.get("userId").getAsInt() != user);
        }

        // credits by month: January 2010 is the picker's first month; May 2024 holds the seeded credits
        Steps.tap(main, R.id.mystudy_to_total_credits);
        Activity credits = run.follow();
        assertTrue(credits instanceof CreditsRecordListActivity);
        // currentMonth reads as year-month; for example, January 2010 gives "2010-01".
        pick(credits, 2010, Calendar.JANUARY);
        assertEquals("2010-01", Steps.<String>field(credits, "currentMonth"));
        pick(credits, 2024, Calendar.MAY);
        String shown = AppRun.text(credits.findViewById(R.id.credits_record_list));
        // The category name is accepted in either language.
        assertTrue(shown, shown.contains("倾听") || shown.contains("Listening"));
    }

    /** A course with every lesson finished waits for its review; once reviewed it offers no second one. */
    @Test
    public void finishedCourseReviewedOnce() {
        // Marks the second lesson of study 1 finished, so every lesson of that course counts as
        // done.
        run.backend.state().byId("studies", 1).getAsJsonArray("lessonProgress").get(1).getAsJsonObject().addProperty("finished", true);
        Activity main = Steps.training(run);
        Steps.tap(main, R.id.main_mystudy_bt);
        Steps.click(main.findViewById(R.id.mystudy_tablayout), main.getString(R.string.my_course));
        TextView review = reviewButton(main);
        assertEquals(View.VISIBLE, review.getVisibility());
        assertEquals(main.getString(R.string.to_evaluate), review.getText().toString());
        Steps.tapLater();
        review.performClick();
        View popup = Steps.popup().getContentView();
        popup.findViewById(R.id.popu_eatimate_star3).performClick();
        ((TextView) popup.findViewById(R.id.popu_eatimate_edit)).setText("Worth the time");
        popup.findViewById(R.id.popu_eatimate_commit).performClick();
        AppRun.settle();
        assertNotNull(run.backend.state().find("evaluations", "content", "Worth the time"));
        // The row is looked up again after the commit, and its review button is now gone.
        assertEquals(View.GONE, reviewButton(main).getVisibility());
    }

    /** A load-more of my courses the server fails is asked for again: the retry brings the same page, none is skipped. */
    @Test
    public void failedLoadMoreOfMyCoursesSkipsNoPage() {
        // Eleven more joined courses push user 1 past one page of 10, so a second page is needed.
        for (int i = 0; i < 11; i++) {
            JsonObject course = run.backend.state().insert("courses", new JsonParser().parse("{tenantId:1,directoryId:4,type:'0',createTime:'2020-01-01 00:00:00',"
                    + "name:{zh:'课程" + i + "',en:'Course " + i + "'}}").getAsJsonObject());
            // The id assigned to the inserted course is copied into the new study.
            run.backend.state().insert("studies", new JsonParser().parse("{userId:1,joinTime:'2020-01-01 00:00:00',lessonProgress:[]}").getAsJsonObject())
                    .add("courseId", course.get("id"));
        }
        // The count expected after both pages, seeded studies included.
        int joined = run.backend.state().findAll("studies", "userId", 1).size();
        Activity main = Steps.training(run);
        Steps.tap(main, R.id.main_mystudy_bt);
        Steps.click(main.findViewById(R.id.mystudy_tablayout), main.getString(R.string.my_course));
        MyCourseFragment courses = null;
        // Keeps the last MyCourseFragment among the child fragments; courses stays null if there
        // is none.
        for (Fragment f : Steps.fragment(main, MyStudyFragment.class).getChildFragmentManager().getFragments()) {
            courses = f instanceof MyCourseFragment ? (MyCourseFragment) f : courses;
        }
        RecyclerView list = Steps.field(courses, "mMyActivityList");
        SmartRefreshLayout layout = Steps.field(courses, "mMyActivitySmartview");
        assertEquals(10, list.getAdapter().getItemCount());
        JsonArray studies = run.backend.state().table("studies");
        // A non-object row makes the studies listing fail on the next request.
        studies.add("unreadable"); // the stand-in answers HTTP 500
        layout.autoLoadMore();
        AppRun.settle();
        // Removed so the retry succeeds.
        studies.remove(studies.size() - 1);
        Steps.tapLater();
        layout.autoLoadMore();
        AppRun.settle();
        // Only a retry of the failed page lands on exactly every joined course; skipping to a
        // later page would leave courses out.
        assertEquals(joined, list.getAdapter().getItemCount());
    }

    private static TextView reviewButton(Activity main) {
        return Steps.row(main.getWindow().getDecorView(), "高效沟通的五个习惯", R.id.item_center_mycourse_parent).findViewById(R.id.item_mycourse_new_toevaluate);
    }

    private static void pick(Activity credits, int year, int month) {
        Steps.tap(credits, R.id.credits_record_list_current_month);
        Calendar c = Calendar.getInstance();
        // The month is 0-based, and day 15 exists in every month.
        c.set(year, month, 15);
        TimePickerView picker = Steps.field(credits, "timePicker");
        picker.setDate(c);
        // The picker's finish button applies the picked date to the credits screen.
        AppRun.dialog().findViewById(R.id.tv_finish).performClick();
        AppRun.settle();
    }
}
