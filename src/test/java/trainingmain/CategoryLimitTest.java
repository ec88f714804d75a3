/*
 * Seeds nine enabled categories under parent 1 and opens the category editor from the study
 * center. With one subscription already counted, seven picks reach eight and the next pick is
 * refused with a toast. Swapping one pick for another keeps eight, and committing stores eight
 * focus rows for the user.
 */
package trainingmain;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testing.AppRun;

/** EditCourseTypeActivity's rule: at most eight categories; a ninth pick is refused, unpicking frees a place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CategoryLimitTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void aNinthCategoryIsRefused() {
        // Each name is stored in both languages, so the clicks below find it whichever locale the
        // run uses.
        for (int i = 1; i <= 9; i++) {
            run.backend.state().insert("courseDirectories", new JsonParser().parse(
                    "{parentId:1,tenantId:1,enabled:true,name:{zh:'分类" + i + "',en:'Topic " + i + "'}}").getAsJsonObject());
        }
        Activity main = Steps.training(run);
        Steps.tap(main, R.id.main_study_center_bt);
        Steps.tap(main, R.id.study_center_add);
        Activity edit = run.follow();
        TextView number = edit.findViewById(R.id.edit_course_type_number);
        assertEquals("1", number.getText().toString()); // "Mobile development" is subscribed
        for (int i = 1; i <= 7; i++) {
            Steps.click(edit.getWindow().getDecorView(), "Topic " + i, "分类" + i);
        }
        assertEquals("8", number.getText().toString());
        assertEquals(edit.getString(R.string.most_eight), ((TextView) edit.findViewById(R.id.edit_course_type_tips)).getText().toString());
        // One subscription plus seven picks makes eight, so Topic 8 would be a ninth and the count
        // stays at 8.
        Steps.click(edit.getWindow().getDecorView(), "Topic 8", "分类8");
        assertEquals("8", number.getText().toString());
        assertEquals(edit.getString(R.string.categories_max), ShadowToast.getTextOfLatestToast());
        Steps.click(edit.getWindow().getDecorView(), "Topic 1", "分类1"); // unpick one
        Steps.click(edit.getWindow().getDecorView(), "Topic 9", "分类9");
        assertEquals("8", number.getText().toString());
        // The commit should store the subscribed category and Topics 2 to 7 and 9: one
        // directoryFocus row each, eight in all.
        Steps.tap(edit, R.id.edit_course_type_commit);
        assertEquals(8, run.backend.state().findAll("directoryFocus", "userId", Steps.userId(run)).size());
    }
}
