/*
 * Checks start-up and log-in rules beneath the screens. login() builds a LoginPresenter on the
 * app's own RemoteDataSource and attaches a view that records either the shown error or "done". It
 * then spins the main looper until one of them arrives or ten seconds pass. The version-check test
 * redirects the app's base URL through a system property, first to a dead port and then back to
 * the backend. tearDown clears that property so it cannot reach later tests.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cysator.riverchief.framework.FrameApplication;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.RemoteDataSource;
import app.login.LoginPresenter;
import app.login.LoginView;
import common.EventBus;
import common.UserManager;
import component.PortalBaseUrl;
import testing.AppRun;

/**
 * The rules the start and the log-in rest on: a phone number goes out with the country code
 * chosen (or typed before a dash), not always 86; a version check that fails offers a retry, and
 * a forced update turned down closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private AppRun run;

    @Before
    public void setUp() {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        // Cleared before stopping, so a failing test cannot leave the base URL pointing at the
        // dead port.
        System.clearProperty(PortalBaseUrl.PROPERTY);
        run.stop();
    }

    @Test
    public void aPhoneNumberGoesOutWithItsOwnCountryCode() {
        JsonObject user = new JsonObject();
        user.addProperty("username", "oliver");
        user.addProperty("countryCode", "44");
        user.addProperty("phoneNumber", "7700900123");
        user.addProperty("email", "oliver@example.com");
        user.addProperty("password", "Passw0rd!");
        user.addProperty("passwordSet", true);
        user.addProperty("tenantId", 0);
        // The phone number is stored with its country code 44 kept apart, so only a request that
        // carries 44 finds this user.
        run.backend.state().insert("users", user);

        assertEquals("done", login("+44", "7700900123"));
        // UserManager keeps the code exactly as given: "+44" from the picker here, and "44" from
        // the dash form below.
        assertEquals("+44", UserManager.getInstance().getCountryCode());
        // With no code chosen and "44-" typed before the number, the part before the dash is used
        // as the country code.
        assertEquals("done", login("", "44-7700900123"));
        assertEquals("44", UserManager.getInstance().getCountryCode());
        // The same number under +86 matches no user, so the presenter reports the
        // incorrect-password string.
        assertEquals(AppRun.app().getString(R.string.username_pasword_incorrect), login("+86", "7700900123"));
    }

    @Test
    public void aFailedVersionCheckOffersARetryAndAForcedUpdateTurnedDownClosesTheApp() {
        // Nothing is expected to answer on loopback port 1, so the version check fails.
        System.setProperty(PortalBaseUrl.PROPERTY, "http://127.0.0.1:1");
        Activity a = run.launch();
        AppRun.click(a, a.getString(R.string.privacy_dialog_agree));
        assertTrue(AppRun.text(AppRun.dialog().getWindow().getDecorView()).contains(a.getString(R.string.check_version_failed)));
        // Pointing back at the backend before pressing Refresh lets the retry succeed and reach
        // the log-in screen.
        System.setProperty(PortalBaseUrl.PROPERTY, run.backend.baseUrl());
        AppRun.click(a, a.getString(R.string.refresh));
        assertEquals(LoginActivity.class, run.follow().getClass());

        // Update type 2 is the forced update, as in StartTest; the button labelled loginout turns
        // it down.
        run.backend.state().setAppVersion("9.9.9", 2, "https://portal.example/files/app/1/portal.apk");
        a = run.launch();
        AppRun.click(a, a.getString(R.string.loginout));
        assertTrue(a.isFinishing());
        // follow hands back the launcher itself: turning the update down starts nothing new and
        // only finishes this activity.
        assertEquals(a, run.follow());
    }

    @Test
    public void aUserNameLoginWithoutAuthTypeLogsIn() {
        JsonObject user = new JsonObject();
        user.addProperty("username", "oliver");
        user.addProperty("password", "Passw0rd!");
        user.addProperty("passwordSet", true);
        user.addProperty("tenantId", 0);
        // The user has only a user name, with no phone or e-mail, so a successful log-in must have
        // taken the user-name route.
        run.backend.state().insert("users", user);

        assertEquals("done", login("", "oliver", null));   // no auth type: a user name login
        assertEquals(4, UserManager.getInstance().getLoginType());
    }

    private static String login(String countryCode, String number) {
        return login(countryCode, number, "phone");
    }

    /** LoginPresenter.login as the log-in screen calls it; "done" or the error it shows. */
    private static String login(String countryCode, String number, String authType) {
        // A one-element array lets the anonymous LoginView store a result that the enclosing
        // method can then read.
        final String[] result = new String[1];
        // Takes the app component's data source, so the request uses the app's own client and base
        // URL.
        RemoteDataSource data = ((FrameApplication) AppRun.app()).getAppComponent().getPresenterModule();
        LoginPresenter presenter = new LoginPresenter(data, new EventBus());
        // Whichever of the two overridden callbacks runs first sets the value the method returns.
        presenter.attachView(new LoginView() {
            @Override
            public void showLoginError(String errorMessage) {
                result[0] = errorMessage;
            }

            @Override
            public void onInitPasswordChecked(boolean requiresChangePassword) {
                result[0] = "done";
            }
        });
        presenter.login(AppRun.app(), countryCode, number, "Passw0rd!", authType);
        // After ten seconds with neither callback, the loop ends and null is returned, so the
        // assertion fails rather than hangs.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs any posted response callbacks; the yield gives the
            // request thread time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Detached so the presenter has no view to call once the method has returned.
        presenter.detachView();
        return result[0];
    }
}
