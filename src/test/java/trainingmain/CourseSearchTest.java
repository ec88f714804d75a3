/*
 * Searches the more-courses list and the recently learned courses, then opens hits and checks
 * whether the joined course screen or the join page follows. Backend rows are edited before the
 * app starts so that names carry both languages. Helpers find views by type, submit a search
 * through the editor action and tap a row past the double-tap guard.
 */
package trainingmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.course.courseList.CoureseSearchListActivity;
import com.galrenex.system.training.ui.coursedetail.CourseDetailNotJionActivity;
import com.galrenex.system.training.ui.mystudycourses.MyStudyCoursesActivity;
import com.galrenex.system.training.ui.mystudycourses.search.SearchMyStudyCourseActivity;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.AppRun;

/**
 * Searching the "more courses" list, and the recently learned courses with
 * their search. The first commit opens MyStudyCoursesActivity only from MyFragment
 * (openActivity(MyStudyCoursesActivity.class)), which MainActivity no longer adds, so it is started
 * here from training's main screen with the intent openActivity builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen lays out every row of the short lists
public class CourseSearchTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    /** The first view of a type under v (the search screen builds its views in code, without ids). */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = first(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static void search(TextView field, String text) {
        // Submits the way the keyboard's search key does; settle then lets the result list update
        // before the caller counts rows.
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
    }

    /** Taps the row (its view with the id) showing one of the names, past the double-tap guard. */
    private static void open(RecyclerView list, int rowId, String... names) {
        Steps.tapLater();
        // Finds whichever name the locale shows, then the row view with rowId that holds that
        // text, and clicks it.
        Steps.row(list, Steps.any(list, names).getText().toString(), rowId).performClick();
        AppRun.settle();
    }

    @Test
    public void moreCoursesSearchOpensAJoinedOrANewCourse() {
        // Renaming course 1 makes it the only match for Effective; the inserted online course in
        // directory 1 gives an empty search a second result.
        run.backend.state().byId("courses", 1).add("name", new JsonParser().parse("{zh:'Effective 沟通',en:'Effective communication'}"));
        run.backend.state().insert("courses", new JsonParser().parse(
                "{tenantId:1,directoryId:1,type:'0',createTime:'2020-01-01 00:00:00',name:{zh:'Kotlin 入门',en:'Kotlin basics'}}").getAsJsonObject());
        Activity main = Steps.training(run);
        Steps.tap(main, R.id.main_study_center_bt);
        Steps.tap(main, R.id.study_center_new_more_courses);
        Activity more = run.follow();
        Steps.tap(more, R.id.native_title_rigth_img);
        Activity search = run.follow();
        // The title bar's right icon leads to this search screen, whose views have no ids, so its
        // list and field are found by type.
        assertEquals(CoureseSearchListActivity.class, search.getClass());
        View root = search.getWindow().getDecorView();
        RecyclerView list = first(root, RecyclerView.class);
        search(first(root, EditText.class), "Effective");
        assertEquals(1, list.getAdapter().getItemCount());
        open(list, R.id.item_online_courese_parent, "Effective communication", "Effective 沟通");
        assertEquals(CourseDetailActivity.class, run.follow().getClass()); // joined
        // an empty search lists every online course; one not joined opens its join page
        search(first(root, EditText.class), "  ");
        // Two spaces count as an empty query, so both online courses are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        open(list, R.id.item_online_courese_parent, "Kotlin basics", "Kotlin 入门");
        assertEquals(CourseDetailNotJionActivity.class, run.follow().getClass());
    }

    @Test
    public void recentCoursesFilterSearchAndOpen() {
        run.backend.state().byId("courses", 1).add("name", new JsonParser().parse("{zh:'Effective 沟通',en:'Effective communication'}"));
        // This row adds course 2 to the user's studies, so the recent list shows two courses.
        run.backend.state().insert("studies", new JsonParser().parse(
                "{userId:" + Steps.userId(run) + ",courseId:2,joinTime:'2024-05-20 20:00:00',lessonProgress:[]}").getAsJsonObject());
        Activity main = Steps.training(run);
        Activity recent = run.open(new Intent(main, MyStudyCoursesActivity.class));
        RecyclerView list = recent.findViewById(R.id.my_study_course_list_news_list);
        assertEquals(2, list.getAdapter().getItemCount());
        ((TextView) recent.findViewById(R.id.my_study_course_search_edit)).setText("Android");
        AppRun.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        open(list, R.id.item_mystudy_course_parent, "Android performance basics", "Android 性能优化入门");
        assertEquals(CourseDetailActivity.class, run.follow().getClass());

        // The title bar's right icon here opens a separate search screen over the user's studied
        // courses.
        Steps.tap(recent, R.id.native_title_rigth_img);
        Activity search = run.follow();
        assertEquals(SearchMyStudyCourseActivity.class, search.getClass());
        RecyclerView hits = search.findViewById(R.id.common_search_list);
        search((TextView) search.findViewById(R.id.search_top_search), "Effective");
        assertEquals(1, hits.getAdapter().getItemCount());
        // nothing found: the empty view says so
        search((TextView) search.findViewById(R.id.search_top_search), "nothing like this");
        assertEquals(0, hits.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.common_search_list_empt_group).getVisibility());
        Steps.tapLater();
        // Searching again replaces the empty result, so the hit can be opened and must lead to the
        // joined course screen.
        search((TextView) search.findViewById(R.id.search_top_search), "Effective");
        open(hits, R.id.item_search_mystudy_course_parent, "Effective communication", "Effective 沟通");
        assertEquals(CourseDetailActivity.class, run.follow().getClass());
    }
}
