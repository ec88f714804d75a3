/*
 * Tests the "me" tab: the profile rows it shows, clearing the cache directory, the about and
 * settings links, switching the language, and sending feedback with or without a screenshot. Each
 * action is checked by its effect: a file removed, a label changed, an intent started or a row
 * stored by the backend. The feedback form enables submit only once a description is typed. The
 * screenshot path supplies the picker's answer by calling its static result listener after the add
 * cell is clicked.
 */
package portaltabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.aboutus.AboutUsActivity;
import com.galrenex.system.portal.ui.helpfeedback.HelpFeedBackActivity;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.portal.ui.setting.PortalSettingActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import backend.Json;
import common.CacheConstants;
import common.UserManager;
import testing.AppRun;

/** The "me" tab: profile, company, language, cache, version, feedback, about us, settings. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own run.
     */
    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Clicks the me tab and returns the same main activity, so the call can wrap signIn().
     */
    private Activity myTab(Activity main) {
        Tabs.click(main, "portal_main_my_bt");
        return main;
    }

    @Test
    public void profileCacheLanguageAboutAndSettings() throws Exception {
        // A 2048-byte file under the cache root gives the cache something to clear, so the later
        // "0B" shows the clear ran rather than starting from an empty cache.
        File cached = new File(CacheConstants.CACHE_ROOT + "file/old.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(cached)) {
            o.write(new byte[2048]);
        }
        Activity main = myTab(run.signIn());
        // Reading from the root view puts company and position into one string.
        String shown = AppRun.text(Tabs.view(main, "portal_my_setting").getRootView());
        assertTrue(shown, shown.contains("Xinghe Technology Co., Ltd.") && shown.contains("General Manager"));
        assertEquals("English", Tabs.<android.widget.TextView>view(main, "portal_my_language").getText().toString());
        assertEquals("1.0.0", Tabs.<android.widget.TextView>view(main, "portal_my_version").getText().toString());

        // clear cache, after a confirmation
        Tabs.click(main, "portal_my_clear_chach_group");
        // The confirmation dialog's button is found by its label. Only after it is pressed are the
        // file deleted and the size label set to "0B".
        AppRun.click(main, main.getString(R.string.sure));
        assertFalse(cached.exists());
        assertEquals("0B", Tabs.<android.widget.TextView>view(main, "portal_my_chach").getText().toString());

        Tabs.click(main, "portal_my_aboutus");
        // The about link's intent is taken from Tabs.started() and opened explicitly, instead of
        // being followed.
        Activity about = run.open(Tabs.started());
        assertEquals(AboutUsActivity.class, about.getClass());
        String aboutShown = AppRun.text(about);
        assertTrue(aboutShown, aboutShown.startsWith(about.getString(R.string.about_us) + "\n")
                && aboutShown.contains(about.getString(R.string.label_portal_about_icp)));
        Tabs.click(main, "portal_my_setting");
        // Settings is checked only as the target class of the started intent.
        assertEquals(PortalSettingActivity.class.getName(), Tabs.started().getComponent().getClassName());

        // the language popup: Chinese restarts the main screen in Chinese, and the server answers in Chinese
        Tabs.click(main, "portal_my_language_group");
        // Choosing Chinese stores language 2 in UserManager, finishes the current main activity
        // and starts a new one. The new one's messages tab shows Chinese texts, so the language
        // reaches the requests.
        Tabs.clickPopup("简体中文");
        assertEquals(2, UserManager.getInstance().getLanguage());
        Activity again = run.follow();
        assertEquals(PortalMainActivity.class, again.getClass());
        assertTrue(again != main && main.isFinishing());
        Tabs.click(again, "portal_main_message_bt");
        String chinese = AppRun.text(again);
        assertTrue(chinese, chinese.contains("审批") && chinese.contains("工作台"));
    }

    @Test
    public void feedbackWithTextAndAnImage() throws Exception {
        // The storage, camera, location and media permissions are granted up front so the picker
        // is not stopped by runtime permission checks.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        Activity main = myTab(run.signIn());
        Tabs.click(main, "portal_my_help");
        Activity form = run.follow();
        assertEquals(HelpFeedBackActivity.class, form.getClass());
        View submit = Tabs.view(form, "portal_help_feedback_submit");

        // type and contact but no text: submit stays off
        Tabs.click(form, "portal_help_feedback_recommendations_group");
        Tabs.<android.widget.TextView>view(form, "portal_help_feedback_phone_number").setText("13800000000");
        assertFalse(submit.isEnabled());
        Tabs.<android.widget.TextView>view(form, "portal_help_feedback_instruct").setText("The list scrolls slowly");
        assertTrue(submit.isEnabled());

        // an image chosen in the picker (the gallery itself can't run here: its answer is given)
        File shot = new File(form.getCacheDir(), "shot.png");
        try (FileOutputStream o = new FileOutputStream(shot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The first cell of the image grid is clicked so the picker's listener is set. The test
        // then calls that listener with the chosen file, as the gallery would.
        Tabs.clickAt(Tabs.view(form, "portal_help_feedback_imglist"), 0, "item_help_feedback_img");
        LocalMedia picked = new LocalMedia();
        picked.setPath(shot.getAbsolutePath());
        picked.setMimeType("image/png");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        AppRun.settle();

        // Submitting stores feedback whose first screenshot is the URL of the uploaded file, and
        // the form finishes afterwards.
        Tabs.click(form, "portal_help_feedback_submit");
        JsonObject stored = run.backend.state().find("feedback", "userId", 1);
        assertEquals("RECOMMENDATIONS", Json.str(stored, "label"));
        assertEquals("The list scrolls slowly", Json.str(stored, "description"));
        assertEquals("13800000000", Json.str(stored, "contactNumber"));
        String url = stored.getAsJsonArray("screenshots").get(0).getAsString();
        assertEquals(url, Json.str(run.backend.state().find("uploadedFiles", "userId", 1), "url"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void feedbackWithoutAnImage() {
        Tabs.click(myTab(run.signIn()), "portal_my_help");
        Activity form = run.follow();
        // Without a picked image, the stored feedback carries an empty screenshots array rather
        // than none.
        Tabs.click(form, "portal_help_feedback_system_crashes_group");
        Tabs.<android.widget.TextView>view(form, "portal_help_feedback_phone_number").setText("13800000000");
        Tabs.<android.widget.TextView>view(form, "portal_help_feedback_instruct").setText("It closes on start");
        Tabs.click(form, "portal_help_feedback_submit");
        JsonObject stored = run.backend.state().find("feedback", "userId", 1);
        assertEquals("It closes on start", Json.str(stored, "description"));
        assertEquals(0, stored.getAsJsonArray("screenshots").size());
        assertTrue(form.isFinishing());
    }
}
