/*
 * Opens the image browser activity through the AppRun harness with an ImgList of picture URLs and
 * an optional start index, then checks the page counter, the loaded pictures and the save flow.
 * AppRun is started per test instance and stopped in @After, so each test begins with a fresh app.
 * Pictures load asynchronously, so the first test settles until both pages hold a drawable before
 * reading pixels.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.util.imgBrow.ViewPagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import testing.AppRun;

/** The image browser (training ViewPagerActivity, which nothing starts), opened with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageBrowserTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void pagesShowTheServersPicturesAlsoForAPathOnTheTrainingHost() {
        // One full URL and one bare path; the bare path has to be resolved against the host for
        // its picture to load.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("https://portal.example/files/banner/summer-training.png", "/files/banner/course1.png"));
        Activity browser = run.open(new Intent(AppRun.app(), ViewPagerActivity.class).putStringArrayListExtra("ImgList", urls).putExtra("default_index", 1));
        // default_index 1 opens the second page, so the counter reads 2/2: the one-based page over
        // the total.
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.viewpager_number)).getText().toString());
        ViewGroup pager = browser.findViewById(R.id.pager);
        assertEquals(2, pager.getChildCount());
        AppRun.settleUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        for (int i = 0; i < 2; i++) {
            // the solid blue PNG of seed.json "pictures", not the error placeholder
            assertEquals(0xFF1E88E5, ((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void aFailedSaveClosesItsProgressAndIsNotReportedAsSaved() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("/files/banner/no-such-picture.png", "/files/banner/activity1.png"));
        Activity browser = run.open(new Intent(AppRun.app(), ViewPagerActivity.class).putStringArrayListExtra("ImgList", urls));
        // Page 0 names a picture the server lacks and page 1 an existing one; each pass taps the
        // save button by its own label, confirms the save entry in the menu, then checks that the
        // progress dialog closed and that the success toast appeared only for page 1.
        for (int page : new int[]{0, 1, 0}) { // fails, saves, fails again
            ((ViewPager) browser.findViewById(R.id.pager)).setCurrentItem(page);
            AppRun.click(browser, browser.<TextView>findViewById(R.id.savepic).getText().toString());
            AppRun.click(browser, "保存到手机");
            assertNull("the progress dialog closes", AppRun.dialog());
            assertEquals(page == 1, "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
