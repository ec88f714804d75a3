/*
 * Drives the health pass through the AppRun harness: signing in, opening the health apps through
 * the work bench's AppLauncher, choosing an area in a popup, uploading a travel card picture and
 * following the rules link, then checks both the screen and the records in the backend state.
 * setUp clears the test location before the run starts and tearDown clears it again before
 * stopping, so a location set by one test does not carry over. The helpers let each step finish
 * before the next check: tap advances the clock and settles, pick hands a file to the picture
 * selector's listener, and openApp and run.follow return the activity just started.
 */
package health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocationClient;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.health.HealthMainActivity;
import com.galrenex.system.health.pass.GalrenexPassActivity;
import com.galrenex.system.health.pass.HealthCheckPresenter;
import com.galrenex.system.health.ruler.GalrenexPassRulerActivity;
import com.galrenex.system.portal.ui.allApps.AppLauncher;
import com.galrenex.system.portal.ui.main.workBench.PortalWorkBenchFragment;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import testing.AppRun;

/** The health pass, reached from the work bench's app launcher: area, pass declaration, rules. */
@RunWith(RobolectricTestRunner.class)
public class HealthPassTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // Clears any location left in the static test hook before the app starts, so only a test
        // that sets one gets an address.
        AMapLocationClient.setTestLocation(null);
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        AMapLocationClient.setTestLocation(null);
        run.stop();
    }

    /** Q-HEALTH, the pass button, the area popup; the chosen area is stored and the pass opens. */
    @Test
    public void chooseHealthArea() {
        // signIn() with no arguments is the user whose record is read as user 1 and who has no
        // area yet, so Q-HEALTH lands on the health main screen.
        Activity main = run.signIn();
        Activity health = openApp(main, "Q-HEALTH");
        assertTrue(health instanceof HealthMainActivity);
        AppRun.click(health, health.getString(R.string.label_galrenex_pass_title_bar_text)); // the pass card
        PopupWindow popup = popup();
        assertNull("the loading dialog is closed once the areas are in", AppRun.dialog());
        ViewGroup rows = popup.getContentView().findViewById(R.id.area_select_list);
        // Two areas come back; tapping the first stores id 1 in user 1's record and opens the pass
        // showing that area's name.
        assertEquals(2, rows.getChildCount());
        String area = ((TextView) rows.getChildAt(0)).getText().toString();
        tap(rows.getChildAt(0));
        Activity pass = run.follow();
        assertTrue(pass instanceof GalrenexPassActivity);
        assertEquals(area, text(pass, R.id.galrenex_pass_area_choose));
        assertEquals("1", record(1).get("areaId").getAsString());
        // With an area set, the work bench's pass code opens the pass directly.
        assertTrue(openApp(main, "Q-HEALTH-CODE") instanceof GalrenexPassActivity);
    }

    /** The pass shows the user's record; a travel card picture picked and uploaded turns green; the address shows. */
    @Test
    public void declarePass() throws Exception {
        // Grants location, camera and storage permissions before the pass opens; the text after
        // the coordinates in the test location is what the address field must show.
        grantAll();
        AMapLocationClient.setTestLocation("31.2304,121.4737,100 Century Avenue");
        // This user's record is number 2 and already has an area, so Q-HEALTH-CODE opens the pass
        // directly.
        Activity main = run.signIn("13900000001", "Passw0rd!");
        Activity pass = openApp(main, "Q-HEALTH-CODE");
        assertTrue(pass instanceof GalrenexPassActivity);
        // The screen is compared with the employee and with area 1 in the backend state; these use
        // contains because toString on a JSON string keeps its quotes.
        JsonObject employee = run.backend.state().employeeOf(run.backend.state().user(2));
        assertTrue(employee.get("name").toString().contains(text(pass, R.id.galrenex_pass_my_info_name)));
        assertEquals(employee.get("jobNumber").getAsString(), text(pass, R.id.galrenex_pass_my_info_employeeid));
        assertTrue(run.backend.state().byId("healthAreas", 1).get("area").toString().contains(text(pass, R.id.galrenex_pass_area_choose)));
        assertTrue(AppRun.text(pass), AppRun.text(pass).contains("Not permitted") || AppRun.text(pass).contains("不可通行"));
        assertEquals(pass.getString(R.string.green_code), text(pass, R.id.galrenex_pass_health_code_upload_status));
        assertEquals(pass.getString(R.string.click_upload), text(pass, R.id.galrenex_pass_itinery_card_upload_status));
        assertEquals("100 Century Avenue", text(pass, R.id.galrenex_pass_address));
        // Kept to prove the pass status text changes once the card is uploaded.
        String before = text(pass, R.id.galrenex_pass_pass_ifelse);

        // Tapping the travel card status starts the picker; pick then delivers a solid green JPEG
        // as if the user had chosen it.
        tap(pass.findViewById(R.id.galrenex_pass_itinery_card_upload_status));
        pick(picture(new Color(0, 180, 80)));

        // After the upload the record has status 0 and a URL under the server's files path, the
        // field reads green card, and the pass now reads permitted in either wording.
        JsonObject rec = record(2);
        assertEquals("0", rec.get("travelCardStatus").getAsString());
        assertTrue(rec.get("travelCardUrl").getAsString().contains("/files/oss/"));
        assertEquals(pass.getString(R.string.green_card), text(pass, R.id.galrenex_pass_itinery_card_upload_status));
        assertFalse(before.equals(text(pass, R.id.galrenex_pass_pass_ifelse)));
        assertTrue(text(pass, R.id.galrenex_pass_pass_ifelse).equals("Permitted") || text(pass, R.id.galrenex_pass_pass_ifelse).equals("可通行"));
        assertNull(AppRun.dialog());
    }

    /** A file that is not a picture is refused by the server and its message shows. */
    @Test
    public void rejectedUploadShowsMessage() throws Exception {
        grantAll();
        Activity main = run.signIn("13900000001", "Passw0rd!");
        Activity pass = openApp(main, "Q-HEALTH-CODE");
        tap(pass.findViewById(R.id.galrenex_pass_itinery_card_upload_status));
        // Plain text under a .jpg name; the toast must carry the server's refusal in either
        // wording.
        File notes = File.createTempFile("notes", ".jpg");
        Files.write(notes.toPath(), "not a picture".getBytes("UTF-8"));
        pick(notes);
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        assertTrue(toast, toast.contains("not a picture") || toast.contains("不是图片"));
        // The record must not have gained a non-empty travel card URL, and the status field keeps
        // its click-to-upload text.
        assertFalse(record(2).has("travelCardUrl") && record(2).get("travelCardUrl").getAsString().length() > 0);
        assertEquals(pass.getString(R.string.click_upload), text(pass, R.id.galrenex_pass_itinery_card_upload_status));
        assertNull(AppRun.dialog());
    }

    /** Q-HEALTH with an area set opens the pass; its rules link opens the area's rule page in the WebView. */
    @Test
    public void readPassRules() {
        // Record 2 already has an area, so here the pass card on the health main screen opens the
        // pass instead of the area popup.
        Activity main = run.signIn("13900000001", "Passw0rd!");
        Activity health = openApp(main, "Q-HEALTH");
        AppRun.click(health, health.getString(R.string.label_galrenex_pass_title_bar_text));
        Activity pass = run.follow();
        assertTrue(pass instanceof GalrenexPassActivity);
        // The title bar's right text opens the rules screen, whose WebView must load the rule page
        // for area 1 with a tk query value appended.
        tap(pass.findViewById(R.id.galrenex_pass_title_rigth_tv));
        Activity rules = run.follow();
        assertTrue(rules instanceof GalrenexPassRulerActivity);
        WebView web = rules.findViewById(R.id.galrenex_pass_ruler_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.startsWith("https://portal.example/h5/health/permit-rule/1?tk="));
        assertNull(AppRun.dialog());
    }

    /** On the pass, another area is chosen: the stand-in stores it and the screen shows its rules (no travel card there). */
    @Test
    public void changeAreaOnPass() throws Exception {
        Activity main = run.signIn("13900000001", "Passw0rd!");
        Activity pass = openApp(main, "Q-HEALTH-CODE");
        // Area 1 shows the travel card group; choosing the second area stores id 2 in record 2,
        // shows that area's name and hides the group.
        assertEquals(View.VISIBLE, pass.findViewById(R.id.galrenex_pass_itinery_card_group).getVisibility());
        tap(pass.findViewById(R.id.galrenex_pass_area_choose));
        ViewGroup rows = popup().getContentView().findViewById(R.id.area_select_list);
        String area = ((TextView) rows.getChildAt(1)).getText().toString();
        tap(rows.getChildAt(1));
        assertEquals("2", record(2).get("areaId").getAsString());
        assertEquals(area, text(pass, R.id.galrenex_pass_area_choose));
        assertEquals(View.GONE, pass.findViewById(R.id.galrenex_pass_itinery_card_group).getVisibility());
        assertFalse("the skeleton loader is put away once the record is back", skeletonShowing(pass));
        assertNull(AppRun.dialog());
    }

    /** The pass code with no area opens the area choice, which closes itself once the pass opens. */
    @Test
    public void passCodeWithoutAreaOpensAreaChoice() {
        Activity main = run.signIn();
        Activity health = openApp(main, "Q-HEALTH-CODE");
        assertTrue(health instanceof HealthMainActivity);
        // The pass button on the health main screen opens the area popup; choosing the second row
        // starts the pass, leaves the main screen finishing and stores area 2 in user 1's record.
        tap(health.findViewById(R.id.health_main_pass));
        ViewGroup rows = popup().getContentView().findViewById(R.id.area_select_list);
        tap(rows.getChildAt(1));
        assertTrue(run.follow() instanceof GalrenexPassActivity);
        assertTrue(health.isFinishing());
        assertEquals("2", record(1).get("areaId").getAsString());
    }

    /** An area whose check method is not "ocr": the health code is checked by the server, no picture. */
    @Test
    public void autoCheckNeedsNoPicture() {
        // This user's record is number 5, in an area checked by the server: tapping the health
        // code status starts no picker and leaves the record at status 0 with the green code
        // shown.
        Activity other = run.signIn("13600000003", "Passw0rd!");
        Activity pass = openApp(other, "Q-HEALTH-CODE");
        assertTrue(pass instanceof GalrenexPassActivity);
        tap(pass.findViewById(R.id.galrenex_pass_health_code_upload_status));
        assertNull("no picker", shadowOf(AppRun.app()).getNextStartedActivity());
        assertEquals("0", record(5).get("healthCodeStatus").getAsString());
        assertEquals(pass.getString(R.string.green_code), text(pass, R.id.galrenex_pass_health_code_upload_status));
    }

    // --- helpers ---

    /** What a tap on the work bench tile does: AppLauncher with the work bench's health-check presenter. */
    private Activity openApp(Activity main, String code) {
        // The work bench is searched for at any nesting depth, its presenter read from the private
        // getter by reflection and attached to the fragment when it has no view; AppLauncher must
        // accept the code, and after settling run.follow returns the started activity. Reflection
        // failures become IllegalStateException.
        PortalWorkBenchFragment bench = find(((FragmentActivity) main).getSupportFragmentManager().getFragments());
        assertNotNull("the work bench", bench);
        try {
            Method m = PortalWorkBenchFragment.class.getDeclaredMethod("getHealthCheckPresenter");
            m.setAccessible(true);
            HealthCheckPresenter presenter = (HealthCheckPresenter) m.invoke(bench);
            if (!presenter.isViewAttached()) {
                presenter.attachView(bench);
            }
            assertTrue(AppLauncher.INSTANCE.openApp(main, code, true, "Y", presenter, false, true));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppRun.settle();
        return run.follow();
    }

    /**
     * Depth-first search through each fragment and then its child fragments; the first work bench
     * found is returned, null when there is none.
     */
    private static PortalWorkBenchFragment find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof PortalWorkBenchFragment) {
                return (PortalWorkBenchFragment) f;
            }
            PortalWorkBenchFragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** A tap a second after the last one (the app ignores quicker repeats), then settle. */
    private static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        AppRun.settle();
    }

    private static PopupWindow popup() {
        // Returns the newest popup Robolectric recorded for the app, failing unless it is still
        // showing.
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    private static boolean skeletonShowing(Activity pass) throws Exception {
        // Reads the private loadingDialog field, which holds a SkeletonLoader, to ask whether the
        // skeleton is still visible.
        Field f = GalrenexPassActivity.class.getDeclaredField("loadingDialog");
        f.setAccessible(true);
        return ((skeleton.SkeletonLoader) f.get(pass)).isShowing();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject record(int userId) {
        // Finds the healthCheckRecords row whose userId matches; the tests call it again after
        // each step so it reflects the state at that moment.
        return run.backend.state().find("healthCheckRecords", "userId", userId);
    }

    private static void grantAll() {
        // The two READ_MEDIA permissions are given as plain strings alongside the older storage
        // permissions.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    /** A picture of one colour, as a JPEG file. */
    private static File picture(Color colour) throws Exception {
        // A 120 by 80 RGB image with no alpha channel, since ImageIO's JPEG writer takes RGB,
        // filled with one colour and written to a temp file.
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 120, 80);
        g.dispose();
        File file = File.createTempFile("code", ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** What PictureSelector does when the user picks a file: hands it to the listener forResult gave it. */
    private static void pick(File file) {
        // Fails unless a picker activity was started and the selector's static listener is set;
        // the file is then handed over as one image/jpeg LocalMedia with path and real path both
        // set, and the app settles so the upload completes before the checks.
        android.content.Intent started = shadowOf(AppRun.app()).getNextStartedActivity();
        assertNotNull("the picker was started", started);
        assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        assertNotNull("the picker was started", PictureSelectionConfig.listener);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType("image/jpeg");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        AppRun.settle();
    }
}
