/*
 * Follows the launcher through privacy consent, the version check and auto-login. Results are
 * checked in UserPreferences, in the dialogs Robolectric records and in the launches it queues.
 * The update tests set the version and its download at the backend before launching. The
 * server-error test runs its own loopback HttpServer and points the app's base URL at it through a
 * system property. agreedLaunch gives each of these tests a launcher with consent already
 * accepted.
 */
package signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.training.ui.login.LoginActivity;
import com.galrenex.system.training.ui.welcome.WelcomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import loading.ProgressBarDialog;
import testing.AppRun;
import utils.UserPreferences;

/**
 * Starting the app: the privacy consent is asked once and remembered, the version check
 * offers an optional or a forced update (the apk is downloaded with a progress dialog and handed
 * to the installer), and a saved session goes straight to the portal's main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppRun run;

    @Before
    public void setUp() {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void consentIsAskedOnceAndASavedSessionOpensThePortal() {
        Activity a = run.launch();
        // On the first start no consent is saved yet, so the dialog is shown.
        assertNotNull("the first start asks for consent", AppRun.dialog());
        AppRun.click(a, a.getString(R.string.privacy_dialog_agree));
        // The agreement is saved at once, before the log-in screen opens.
        assertTrue(UserPreferences.getInstance().isPrivacyAgreed());
        assertEquals(LoginActivity.class, run.follow().getClass());

        // second start: no consent dialog (signIn clicks it only if shown), then the log-in
        assertEquals(PortalMainActivity.class, run.signIn().getClass());
        // signIn leaves a saved session behind, which the third launch relies on.
        assertTrue(UserPreferences.getInstance().isLoggedIn());

        // third start with the saved session: no dialog, auto-login into the portal
        a = run.launch();
        // With a saved session the launch opens the welcome activity, which goes on to the portal
        // with no dialog.
        assertEquals(WelcomeActivity.class, a.getClass());
        assertNull(AppRun.dialog());
        assertEquals(PortalMainActivity.class, run.follow().getClass());
        // Auto-login loads the permission codes again, including the message permission.
        assertTrue(UserPreferences.getInstance().getPermissionCodes().contains("GALRENEX_APP_MESSAGE"));
    }

    @Test
    public void anOptionalUpdateCanBePutOff() {
        // Update type 1 is the optional update, which the prompt below lets the user put off.
        run.backend.state().setAppVersion("9.9.9", 1, "https://portal.example/files/app/1/portal.apk");
        Activity a = agreedLaunch();
        Dialog prompt = AppRun.dialog();
        assertTrue(AppRun.text(prompt.getWindow().getDecorView()).contains(a.getString(R.string.updatacontent)));
        AppRun.click(a, a.getString(R.string.temporarily_updata));
        // Putting the update off records the version as ignored, and the start continues to the
        // log-in screen.
        assertEquals("9.9.9", UserPreferences.getInstance().getIgnoredVersion());
        assertEquals(LoginActivity.class, run.follow().getClass());
    }

    @Test
    public void aForcedUpdateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // The bytes are arbitrary: the test only compares what reaches disk, and nothing here
        // parses the package.
        byte[] apk = "PK-not-really-an-apk".getBytes(StandardCharsets.UTF_8);
        String url = "https://portal.example/files/app/1/portal-9.9.9.apk";
        JsonObject file = new JsonObject();
        file.addProperty("url", url);
        file.addProperty("contentType", "application/vnd.android.package-archive");
        // The file body is stored at the backend as Base64, under the url and with the apk content
        // type.
        file.addProperty("content", Base64.getEncoder().encodeToString(apk));
        run.backend.state().insert("uploadedFiles", file);
        run.backend.state().setAppVersion("9.9.9", 2, url);
        // Permissions are granted before launching, so the download is not held up by a permission
        // request.
        AppRun.grantPermissions();
        // CacheConstants reads the external storage once per test JVM: keep it there for the file provider
        ShadowEnvironment.setExternalStorageDirectory(new File(common.CacheConstants.CACHE_ROOT).getParentFile().toPath());

        Activity a = agreedLaunch();
        assertTrue(AppRun.text(AppRun.dialog().getWindow().getDecorView()).contains(a.getString(R.string.updabeforeuse)));
        // OK on the forced-update dialog starts the download.
        AppRun.click(a, a.getString(R.string.sure));

        // Scans every dialog shown during the test, because the progress dialog may already be
        // closed once the download ends.
        boolean progressShown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            progressShown |= d instanceof ProgressBarDialog;
        }
        assertTrue("the download shows its progress", progressShown);
        // getNextStartedActivity takes the installer intent, which must be a VIEW intent with the
        // apk MIME type.
        Intent install = shadowOf(AppRun.app()).getNextStartedActivity();
        assertNotNull("the downloaded apk goes to the installer", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved name is the training app's name followed by the version; the file on disk adds
        // ".apk" in APK_DIR.
        String apkName = a.getString(R.string.app_name_training) + "9.9.9";
        assertEquals(apkName, UserPreferences.getInstance().getSavedApkName());
        File saved = new File(common.CacheConstants.APK_DIR, apkName + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // The launcher stays open because a forced update does not lead on to the log-in screen.
        assertFalse("a forced update does not go on to the log-in", a.isFinishing());
    }

    @Test
    public void aVersionCheckTheServerTurnsDownOffersToTryAgain() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", x -> {
            // The body carries code 500 and success false under HTTP 200, so the failure has to
            // come from the JSON rather than the status.
            byte[] body = "{\"code\":500,\"msg\":\"down\",\"success\":false}".getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().add("Content-Type", "application/json");
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        down.start();
        try {
            System.setProperty(component.PortalBaseUrl.PROPERTY, "http://127.0.0.1:" + down.getAddress().getPort());
            Activity a = agreedLaunch();
            assertTrue("the start offers to try again", AppRun.text(AppRun.dialog().getWindow().getDecorView()).contains(a.getString(R.string.check_version_failed)));
        } finally {
            // Stopped in finally, so the server's port and thread do not outlive a failed
            // assertion.
            down.stop(0);
        }
    }

    /** The launcher with the consent agreed to, as a first start goes. */
    private Activity agreedLaunch() {
        // Only the agree button is clicked; whatever the version check shows next is left for the
        // caller.
        Activity a = run.launch();
        AppRun.click(a, a.getString(R.string.privacy_dialog_agree));
        return a;
    }
}
