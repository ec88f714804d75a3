/*
 * Covers log-in with a domain account. Every test starts on the domain screen: setUp accepts the
 * privacy dialog on the launcher, taps the domain link and asserts where it landed. logIn fills
 * both fields, taps the button and returns the activity that follows. Results are read on both
 * sides: the next activity and its extras, the user the backend maps the stored access token to,
 * and UserManager's login type.
 */
package signin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.login.LoginDomainActivity;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.portal.ui.password.SetChangeForgotPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.UserManager;
import testing.AppRun;

/**
 * Logging in with a domain account: from the log-in screen's "domain account" link; the
 * initial-password check sends a first-time user to set a password, others to the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainLoginTest {

    private AppRun run;
    private Activity domain;

    @Before
    public void setUp() {
        run = AppRun.start();
        // Consent comes first: the first launch shows the privacy dialog, which has to be accepted
        // before the log-in screen opens.
        Activity login = run.launch();
        AppRun.click(login, login.getString(R.string.privacy_dialog_agree));
        login = run.follow();
        Taps.tap(login.findViewById(R.id.login_domain_type));
        domain = run.follow();
        assertEquals(LoginDomainActivity.class, domain.getClass());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aFirstTimeUserIsSentToSetAPassword() {
        Activity next = logIn("wang.fang", "Domain#2024");
        assertEquals(SetChangeForgotPwdActivity.class, next.getClass());
        // The test expects passwadType to be 2 on this route; the 0 passed here is only the
        // default when the extra is missing.
        assertEquals(2, next.getIntent().getIntExtra("passwadType", 0));
        // The token UserManager saved maps back to user 3 at the backend, so the session belongs
        // to the domain account.
        assertEquals(3, run.backend.state().userForToken(UserManager.getInstance().getAccessToken()).get("id").getAsInt());
        // The login types checked in these tests are 1 for phone, 2 for e-mail, 3 for domain and 4
        // for user name.
        assertEquals(3, UserManager.getInstance().getLoginType());
    }

    @Test
    public void aWrongPasswordIsShownAndAUserWithAPasswordGoesToThePortal() {
        // A wrong password keeps the domain screen on top, shows the toast and opens no session.
        assertEquals(LoginDomainActivity.class, logIn("lina", "nope").getClass());
        assertEquals(domain.getString(R.string.username_pasword_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals(0, run.backend.state().sessionCount());

        // The same screen is reused; the second attempt succeeds and reaches the portal as user 2.
        assertEquals(PortalMainActivity.class, logIn("lina", "Passw0rd!").getClass());
        assertEquals(2, run.backend.state().userForToken(UserManager.getInstance().getAccessToken()).get("id").getAsInt());
    }

    private Activity logIn(String name, String password) {
        ((TextView) domain.findViewById(R.id.portal_domain_login_dimainname)).setText(name);
        ((TextView) domain.findViewById(R.id.portal_domain_login_pwd)).setText(password);
        Taps.tap(domain.findViewById(R.id.portal_domain_login_bt));
        return run.follow();
    }
}
