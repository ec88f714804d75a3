/*
 * Covers phone and e-mail log-in on the log-in screen. Each test starts there after setUp accepts
 * the consent dialog on launch. fill sets the account and password fields, and the tests then tap
 * the button. Each outcome is checked by the activity or toast that follows, the session count at
 * the backend, and UserManager's login type and country code. shadowStarted peeks at Robolectric's
 * started-activity queue without taking from it, so null means nothing was launched.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.training.ui.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.UserManager;
import testing.AppRun;

/**
 * Logging in by phone or e-mail on the log-in screen: the agreement asked for when not
 * ticked, a wrong password shown from the stand-in's HTTP 400, an empty field caught before any
 * request, and a good log-in opening the portal with a session at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppRun run;
    private Activity login;

    @Before
    public void setUp() {
        run = AppRun.start();
        login = run.launch();
        AppRun.click(login, login.getString(R.string.privacy_dialog_agree));
        login = run.follow();
        // Guards the tests below, which assume they start on the log-in screen itself.
        assertEquals(LoginActivity.class, login.getClass());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aPhoneLogInAsksForTheAgreementThenOpensThePortal() {
        fill("13800000000", "Passw0rd!");
        Taps.tap(login.findViewById(R.id.login_bt));
        // The agreement box was left unticked in this test, so the tap brings up the agreement
        // dialog; agreeing there carries the log-in on.
        assertNotNull("not ticked: the agreement is asked for", AppRun.dialog());
        AppRun.click(login, login.getString(R.string.agreement_dialog_agree));

        assertEquals(PortalMainActivity.class, run.follow().getClass());
        assertEquals(1, signedInUser().get("id").getAsInt());
        assertEquals(1, UserManager.getInstance().getLoginType());
        // No country code was chosen, so the phone log-in stores +86.
        assertEquals("+86", UserManager.getInstance().getCountryCode());
    }

    @Test
    public void anEmailLogInShowsAWrongPasswordThenSucceeds() {
        AppRun.click(login, login.getString(R.string.label_login_type_email));
        // Switches to the e-mail tab, then ticks the agreement box with a direct click so no
        // dialog comes between.
        login.findViewById(R.id.portal_domain_login_agree_service_privacy_check).performClick();
        fill("li.na@example.com", "wrong");
        Taps.tap(login.findViewById(R.id.login_bt));
        assertEquals(login.getString(R.string.username_pasword_incorrect), ShadowToast.getTextOfLatestToast());
        // Nothing queued to start and no session: the rejected password only produced the toast.
        assertNull(shadowStarted());
        assertEquals(0, run.backend.state().sessionCount());

        fill("li.na@example.com", "Passw0rd!");
        Taps.tap(login.findViewById(R.id.login_bt));
        assertEquals(PortalMainActivity.class, run.follow().getClass());
        assertEquals(2, signedInUser().get("id").getAsInt());
        // Login type 2 marks e-mail, where the phone log-in above gave 1.
        assertEquals(2, UserManager.getInstance().getLoginType());
    }

    @Test
    public void anEmptyPasswordIsCaughtBeforeAnyRequest() {
        login.findViewById(R.id.portal_domain_login_agree_service_privacy_check).performClick();
        // Three spaces count as an empty password, so the check is made on the trimmed text.
        fill("13800000000", "   ");
        assertFalse("the button stays off", login.findViewById(R.id.login_bt).isEnabled());
        // The tap is made anyway; the screen answers with the enter-password toast and neither a
        // session nor a launch follows.
        Taps.tap(login.findViewById(R.id.login_bt));
        assertEquals(login.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        assertEquals(0, run.backend.state().sessionCount());
        assertNull(shadowStarted());
    }

    private void fill(String account, String password) {
        ((TextView) login.findViewById(R.id.login_username)).setText(account);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
    }

    private JsonObject signedInUser() {
        // Looks up, in the backend state, the user whose session matches the token UserManager now
        // holds.
        return run.backend.state().userForToken(UserManager.getInstance().getAccessToken());
    }

    private static android.content.Intent shadowStarted() {
        return org.robolectric.Shadows.shadowOf(AppRun.app()).peekNextStartedActivity();
    }
}
