/*
 * Checks three course-page behaviours and the H5 picker bridge. These are a join from the
 * joined-course screen's own button, the preview header's fade as the app bar scrolls, and a
 * failed catalog refresh that leaves the shown catalog in place. The bridge part checks that image
 * and video picks set the right picker mode and that a picked image is uploaded and reported to
 * the page. Private AppBarLayout members and the picker library's static config are reached by
 * reflection and static fields.
 */
package trainingcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.coursedetail.CourseDetailNotJionActivity;
import com.galrenex.system.training.ui.coursedetail.catalog.CatalogEstimateListActivity;
import com.galrenex.system.training.ui.web.CommonWebActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

import testing.AppRun;
import trainingmain.Steps;

/** The slips mended in the course pages and the H5 bridge. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    /** Joining from the course page's own button sends the join (IntroduceFragent); the preview header fades in within 0..255; a failed catalog refresh keeps the loaded catalog. */
    @Test
    public void joinHeaderAlphaAndCatalogError() throws Exception {
        Activity main = Steps.training(run);
        int me = Steps.userId(run);
        // Course 2 opened on the joined course screen; its enter-study button must still add a
        // studies row for the current user.
        Activity page = run.open(CourseDetailActivity.newCourseIntent(main, "", 1, "1", 2));
        Steps.tapLater();
        page.findViewById(R.id.course_detail_enter_study).performClick();
        AppRun.click(page, page.getString(R.string.sure));
        assertTrue(run.backend.state().findAll("studies", "courseId", 2).stream().anyMatch(s -> s.get("userId").getAsInt() == me));

        Activity preview = run.open(CourseDetailNotJionActivity.getStartIntent(main, "", false, "0", 1));
        AppBarLayout bar = preview.findViewById(R.id.course_detail_barlayout);
        // Forces totalScrollRange to 200 by reflection, so the header alpha follows the offset
        // over 200 without a real layout pass.
        Field range = AppBarLayout.class.getDeclaredField("totalScrollRange");
        range.setAccessible(true);
        range.setInt(bar, 200);
        Method offset = AppBarLayout.class.getDeclaredMethod("onOffsetChanged", int.class);
        offset.setAccessible(true);
        View header = preview.findViewById(R.id.course_detail_hint_title_bar_parent);
        // At -50 the fraction 50/200 of 255 is 63.75 and the colour holds 63; at -199 it is
        // 253.725 and holds 253. The alpha is cut down to a whole number and stays within 0..255.
        offset.invoke(bar, -50);
        assertEquals(Color.argb(63, 255, 255, 255), ((ColorDrawable) header.getBackground()).getColor());
        offset.invoke(bar, -199);
        assertEquals(Color.argb(253, 255, 255, 255), ((ColorDrawable) header.getBackground()).getColor());

        Activity catalog = run.open(CatalogEstimateListActivity.createIntent(preview, true, 1, "0"));
        assertTrue(AppRun.text(catalog).contains("第二课：提问"));
        run.backend.state().delete("courses", "id", 1);              // the next catalog request fails
        ((SmartRefreshLayout) catalog.findViewById(R.id.more_catalog_estimate_smartview)).autoRefresh();
        AppRun.settle();
        // The toast text follows the run's locale, so either language's message passes.
        String error = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        assertTrue(error, "No such course".equals(error) || "课程不存在".equals(error));
        // The hidden empty view and the lesson name still present show that the failed refresh
        // kept the list loaded before.
        assertEquals(View.GONE, catalog.findViewById(R.id.more_catalog_estimate_list_empt).getVisibility());
        assertTrue(AppRun.text(catalog).contains("第二课：提问"));
    }

    /** The H5 bridge: videos are picked as videos and images as images, and a picked image is uploaded and handed to the page. */
    @Test
    public void pickerMimeTypesAndUpload() throws Exception {
        Activity main = Steps.training(run);
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity h5 = run.open(CommonWebActivity.newIntent(main, "https://portal.example/h5/expense/index.html", "", true, true));
        WebView page = WebPagesTest.webView(h5);
        Object js = shadowOf(page).getJavascriptInterface("GalrenexAndroidJs");
        // After each bridge call the chosen mode is read from the picture-selector library's
        // shared PictureSelectionConfig singleton. selectVideos must leave it in video mode and
        // selectImg in image mode.
        WebPagesTest.call(js, "selectVideos", 800, 2, true);
        AppRun.settle();
        assertEquals(PictureMimeType.ofVideo(), PictureSelectionConfig.getInstance().chooseMode);
        WebPagesTest.call(js, "selectImg", "1");
        AppRun.settle();
        assertEquals(PictureMimeType.ofImage(), PictureSelectionConfig.getInstance().chooseMode);

        // A real 8x8 PNG is written to a temp file so the upload has bytes to send; LocalMedia
        // carries its path and mime type.
        File photo = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setRealPath(photo.getAbsolutePath());
        media.setMimeType("image/png");
        // The bridge's picker call leaves its result listener in the static
        // PictureSelectionConfig.listener; calling onResult delivers the pick as the picker would.
        assertNotNull(PictureSelectionConfig.listener);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        AppRun.settle();
        // Success shows as a javascript: URL loaded into the page that calls uploadImgSucceed,
        // plus exactly one row in the backend's uploadedFiles table.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript: uploadImgSucceed("));
        assertEquals(1, run.backend.state().rows("uploadedFiles").size());
    }
}
