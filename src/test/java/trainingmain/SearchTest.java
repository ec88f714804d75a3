/*
 * Runs search from the training home. An empty query only shows a toast, and two queries open
 * results screens whose hits are checked. The course tab's category popup filters the list, and a
 * history tag searches again. searchFor types a word, captures the started intent, then follows
 * and finishes the results screen. It then hands that screen's result back to the search screen,
 * where the later history tags are read.
 */
package trainingmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.search.SearchActivity;
import com.galrenex.system.training.ui.search.searchresult.SearchResultsActivity;
import com.galrenex.system.training.ui.search.searchresult.course.SearchCourseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testing.AppRun;

/** Search from the training home: an empty search, results by tab, the history tags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen lays out every row of the short lists
public class SearchTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void emptySearchResultsAndHistory() {
        // Names carry a Latin word in both languages, so "Summer" and "Effective" match whichever
        // language the app shows.
        run.backend.state().byId("activities", 1).add("name", new com.google.gson.JsonParser().parse("{zh:'Summer 技术分享会',en:'Summer tech talk'}"));
        run.backend.state().byId("courses", 1).add("name", new com.google.gson.JsonParser().parse("{zh:'Effective 沟通',en:'Effective communication'}"));
        // Two third-level categories under directory 2; course 1 goes into id 5, and id 6 stays
        // empty.
        run.backend.state().insert("courseDirectories", new com.google.gson.JsonParser().parse(
                "{id:5,parentId:2,tenantId:1,enabled:true,name:{zh:'倾听技巧',en:'Listening'}}").getAsJsonObject());
        run.backend.state().insert("courseDirectories", new com.google.gson.JsonParser().parse(
                "{id:6,parentId:2,tenantId:1,enabled:true,name:{zh:'写作',en:'Writing'}}").getAsJsonObject());
        run.backend.state().byId("courses", 1).addProperty("directoryId", 5);
        Activity main = Steps.training(run);
        Steps.tap(main, R.id.home_new_search_group);
        Activity search = run.follow();
        assertTrue(search instanceof SearchActivity);
        TextView box = search.findViewById(R.id.search_top_search);
        // With an empty box, the search action only shows a toast and starts no screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        assertEquals(search.getString(R.string.search_empt), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(AppRun.app()).peekNextStartedActivity() == null);

        Activity results = searchFor(search, "Summer");
        assertTrue(AppRun.text(results), AppRun.text(results).contains("Summer"));
        results = searchFor(search, "Effective");
        String shown = AppRun.text(results);
        // The second query must show only course 1's hit, not the activity.
        assertTrue(shown, shown.contains("Effective") && !shown.contains("Summer"));

        // the course tab's category popup reports (name, id): the label and the filter follow the pick
        View courses = Steps.fragment(results, SearchCourseFragment.class).getView();
        RecyclerView list = courses.findViewById(R.id.course_list_recycle);
        assertEquals(1, list.getAdapter().getItemCount());
        String none = results.getString(R.string.no_content_found);
        // With one hit, the no-content text is absent.
        assertFalse(AppRun.text(courses), AppRun.text(courses).contains(none));   // hits without the empty view
        pickCategory(courses, "Writing", "写作");
        // The empty category leaves no rows and shows the no-content text.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppRun.text(courses), AppRun.text(courses).contains(none));
        pickCategory(courses, "Listening", "倾听技巧");
        // The label now carries the picked name, in either language.
        Steps.any(courses.findViewById(R.id.course_list_type), "Listening", "倾听技巧");
        assertEquals(1, list.getAdapter().getItemCount());

        // both words are history tags now; a tag searches again
        android.view.View flow = search.findViewById(R.id.search_his_search_list);
        android.view.View tag = Steps.any(flow, "Summer");
        // Climbs up to the flow layout's direct child.
        while (tag.getParent() != flow) {
            tag = (android.view.View) tag.getParent(); // a tap lands on the tag's box, which holds the click
        }
        Steps.tapLater();
        tag.performClick();
        AppRun.settle();
        results = run.follow();
        assertTrue(results instanceof SearchResultsActivity);
        assertTrue(AppRun.text(results), AppRun.text(results).contains("Summer"));
    }

    /**
     * Opens the popup, picks the second-level group first, then the given name in whichever
     * language is shown.
     */
    private static void pickCategory(View courses, String... name) {
        Steps.tapLater();
        courses.findViewById(R.id.course_list_type).performClick();
        AppRun.settle();
        View popup = Steps.popup().getContentView();
        Steps.click(popup, "General skills", "通用能力");
        Steps.click(popup, name);
    }

    private Activity searchFor(Activity search, String word) {
        TextView box = search.findViewById(R.id.search_top_search);
        box.setText(word);
        Steps.tapLater();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        // Peeked before follow so the same request can be passed to deliver.
        Intent request = shadowOf(AppRun.app()).peekNextStartedActivity();
        Activity results = run.follow();
        assertTrue(results instanceof SearchResultsActivity);
        // Finishing marks the results screen done, so deliver can pass its result code and intent
        // back.
        results.finish();
        Steps.deliver(search, request, results);
        return results;
    }
}
