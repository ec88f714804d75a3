package trainingmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.courseList.CourseListActivity;
import com.galrenex.system.training.ui.editCourseType.EditCourseTypeActivity;
import com.galrenex.system.training.ui.main.studyCenter.StudyCenterNewFragment;
import com.galrenex.system.training.ui.main.studyCenter.more.CoureListMoreActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.AppRun;

/** The study center, its category popup, course lists and the category subscriptions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen lays out every row of the short lists
public class StudyCenterTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void bannersCategoriesCourseListsAndSubscriptions() {
        // a third level under "Communication" (the popup picks third-level categories), holding online course 1
        run.backend.state().insert("courseDirectories", new JsonParser().parse(
                "{id:5,parentId:2,tenantId:1,enabled:true,name:{zh:'倾听技巧',en:'Listening'}}").getAsJsonObject());
        JsonObject course1 = run.backend.state().byId("courses", 1);
        course1.addProperty("directoryId", 5);
        course1.add("name", new JsonParser().parse("{zh:'Effective 沟通',en:'Effective communication'}"));
        for (int i = 0; i < 11; i++) {
            run.backend.state().insert("courses", new JsonParser().parse("{tenantId:1,directoryId:1,type:'0',createTime:'2020-01-01 00:00:00',"
                    + "name:{zh:'课程" + i + "',en:'Course " + i + "'}}").getAsJsonObject());
        }
        Activity main = Steps.training(run);
        Steps.tap(main, R.id.main_study_center_bt);
        assertEquals(View.VISIBLE, main.findViewById(R.id.study_center_banner).getVisibility());
        Steps.any(main.findViewById(R.id.study_center_tablayout), "Mobile development", "移动开发");
        Steps.any(main.findViewById(R.id.study_center_new_online_course_list).getRootView(), "Android 性能优化入门", "Android performance basics");

        // the category popup reports (name, id): the list opens on that category, labelled with its name
        Steps.tap(main, R.id.study_center_new_top_type);
        View popup = Steps.popup().getContentView();
        Steps.click(popup, "General skills", "通用能力");
        Steps.click(popup, "Listening", "倾听技巧");
        Activity list = run.follow();
        assertTrue(list instanceof CourseListActivity);
        Steps.any(list.findViewById(R.id.course_list_type), "Listening", "倾听技巧");
        String shown = AppRun.text(list.findViewById(R.id.course_list_recycle));
        assertTrue(shown, shown.contains("Effective") && !shown.contains("课程1") && !shown.contains("Course 1"));

        // the study center's search: every category, paged, sorted, searched, then a category from the list's own popup
        list.finish();
        Steps.tap(main, R.id.study_center_new_top_search);
        list = run.follow();
        assertTrue(list instanceof CourseListActivity);
        RecyclerView recycle = list.findViewById(R.id.course_list_recycle);
        assertEquals(10, recycle.getAdapter().getItemCount());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.course_list_recycle_smartview)).autoLoadMore();
        AppRun.settle();
        assertEquals(12, recycle.getAdapter().getItemCount());
        Steps.tap(list, R.id.course_list_rank);
        Steps.click(Steps.popup().getContentView(), list.getString(R.string.rank_highest_score));
        assertEquals(list.getString(R.string.rank_highest_score), ((TextView) list.findViewById(R.id.course_list_rank)).getText().toString());
        assertEquals(10, recycle.getAdapter().getItemCount()); // sorted anew from the first page
        TextView search = list.findViewById(R.id.course_list_top_search);
        search.setText("Effective");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        assertEquals(1, recycle.getAdapter().getItemCount());
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        Steps.tap(list, R.id.course_list_type);
        popup = Steps.popup().getContentView();
        Steps.click(popup, "General skills", "通用能力");
        Steps.click(popup, "Listening", "倾听技巧");
        Steps.any(list.findViewById(R.id.course_list_type), "Listening", "倾听技巧");
        assertEquals(1, recycle.getAdapter().getItemCount());

        // "more" courses of the selected category
        Steps.tap(main, R.id.study_center_new_more_courses);
        Activity more = run.follow();
        assertTrue(more instanceof CoureListMoreActivity);
        Steps.any(more.findViewById(R.id.course_list_more_tablayout), "Mobile development", "移动开发");

        // subscribe "Communication" too: the stand-in stores both, the study center shows its tab
        shadowOf(AppRun.app()).clearNextStartedActivities();
        Steps.tap(main, R.id.study_center_add);
        Intent request = shadowOf(AppRun.app()).peekNextStartedActivity();
        Activity edit = run.follow();
        assertTrue(edit instanceof EditCourseTypeActivity);
        assertEquals("1", ((TextView) edit.findViewById(R.id.edit_course_type_number)).getText().toString()); // loaded, the subscription preselected
        Steps.click(edit.getWindow().getDecorView(), "Communication", "沟通表达");
        Steps.tap(edit, R.id.edit_course_type_commit);
        assertEquals(2, run.backend.state().findAll("directoryFocus", "userId", Steps.userId(run)).size());
        assertTrue(edit.isFinishing());
        Steps.deliver(main, request, edit);
        Steps.any(main.findViewById(R.id.study_center_tablayout), "Communication", "沟通表达");
        // the tabs remember the subscribed ids, the form the edit screen returns, so an unchanged pick reloads nothing
        Object center = null;
        for (Object f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            center = f instanceof StudyCenterNewFragment ? f : center;
        }
        assertEquals(shadowOf(edit).getResultIntent().getStringExtra("ids"), Steps.field(center, "selectedTypeNames"));
    }

    /** A load-more the server fails is asked for again: the retry brings the same page, none is skipped. */
    @Test
    public void failedLoadMoreRetriedSkipsNoPage() {
        for (int i = 0; i < 11; i++) {
            run.backend.state().insert("courses", new JsonParser().parse("{tenantId:1,directoryId:4,type:'0',createTime:'2020-01-01 00:00:00',"
                    + "name:{zh:'课程" + i + "',en:'Course " + i + "'}}").getAsJsonObject());
        }
        int all = 0;
        int mobile = 0;
        for (JsonObject c : run.backend.state().findAll("courses", "type", "0")) {
            all++;
            mobile += c.get("directoryId").getAsInt() == 4 ? 1 : 0;
        }
        Activity main = Steps.training(run);
        Steps.tap(main, R.id.main_study_center_bt);

        // the study center's search list (CourseListPresenter)
        Steps.tap(main, R.id.study_center_new_top_search);
        Activity list = run.follow();
        RecyclerView recycle = list.findViewById(R.id.course_list_recycle);
        assertEquals(10, recycle.getAdapter().getItemCount());
        loadMoreAfterAFailure(list.findViewById(R.id.course_list_recycle_smartview));
        assertEquals(all, recycle.getAdapter().getItemCount());

        // "more" courses of the selected category (StudyCenterPresenter)
        list.finish();
        Steps.tap(main, R.id.study_center_new_more_courses);
        Activity more = run.follow();
        assertTrue(more instanceof CoureListMoreActivity);
        recycle = more.findViewById(R.id.course_list_more_recycle);
        assertEquals(10, recycle.getAdapter().getItemCount());
        loadMoreAfterAFailure(more.findViewById(R.id.course_list_more_smartview));
        assertEquals(mobile, recycle.getAdapter().getItemCount());
    }

    /** Loads more while the stand-in fails (an unreadable course row makes it answer HTTP 500), then again once it answers. */
    private void loadMoreAfterAFailure(com.scwang.smartrefresh.layout.SmartRefreshLayout layout) {
        com.google.gson.JsonArray courses = run.backend.state().table("courses");
        courses.add("unreadable");
        layout.autoLoadMore();
        AppRun.settle();
        courses.remove(courses.size() - 1);
        Steps.tapLater();
        layout.autoLoadMore();
        AppRun.settle();
    }
}
