/*
 * Robolectric tests for retrieving, changing and AD-changing a password through the screens, each
 * checked against the password run.backend stores for the user. Tests that call recordRequests
 * send the app's HTTP traffic through a local server that forwards every request to the backend
 * and keeps its method and URI, so they can check which endpoint was called and that no password
 * appears in any URL. forgot fills either retrieval mode's form.
 */
package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.health.pass.HealthCheckPresenter;
import com.galrenex.system.portal.ui.allApps.AppLauncher;
import com.galrenex.system.portal.ui.company.createrCompany.CompanyCreaterSucceedActivity;
import com.galrenex.system.portal.ui.password.SetChangeForgotPwdActivity;
import com.galrenex.system.portal.ui.password.ad.ChangAdPasswordActivity;
import com.galrenex.system.portal.ui.login.LoginDomainActivity;
import com.galrenex.system.training.ui.login.LoginActivity;
import com.cysator.riverchief.framework.FrameApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Json;
import testing.AppRun;

/** Forgot, change and AD passwords. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private AppRun run;

    @Before
    public void setUp() {
        run = AppRun.start();
    }

    /** The request lines the app sends, recorded on their way to the stand-in. */
    private final java.util.List<String> sent = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    /**
     * Null unless recordRequests ran; tearDown stops it only then.
     */
    private com.sun.net.httpserver.HttpServer recorder;

    /** Points the base-URL setting at a recorder that passes each request on to the stand-in. */
    private void recordRequests() throws java.io.IOException {
        // The backend's own address, to which each recorded request is replayed.
        String target = run.backend.baseUrl();
        // Port 0 lets the system pick a free port, read back below for the base URL; a backlog of
        // 0 takes the system default.
        recorder = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", e -> {
            // Only the method and the URI, query included, are kept, never headers or body, so
            // checks on sent see just what travels in URLs.
            sent.add(e.getRequestMethod() + " " + e.getRequestURI());
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(target + e.getRequestURI()).openConnection();
            c.setRequestMethod(e.getRequestMethod());
            // Every value of a repeated header is copied.
            e.getRequestHeaders().forEach((k, v) -> v.forEach(x -> c.addRequestProperty(k, x)));
            byte[] body = e.getRequestBody().readAllBytes();
            // Output is enabled only for a non-empty body, since with it HttpURLConnection would
            // turn a GET into a POST.
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int code = c.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream; getInputStream
            // throws for them.
            byte[] out = (code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
            e.sendResponseHeaders(code, out.length);
            e.getResponseBody().write(out);
            e.close();
        });
        recorder.start();
        // Points the property named by PortalBaseUrl.PROPERTY at the recorder's chosen port; each
        // test that records calls this before opening any screen.
        System.setProperty(component.PortalBaseUrl.PROPERTY, "http://127.0.0.1:" + recorder.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Stops the recorder without delay, before the run, and only if this test started one.
        if (recorder != null) {
            recorder.stop(0);
        }
        run.stop();
    }

    private String password(int userId) {
        return Json.str(run.backend.state().user(userId), "password");
    }

    /**
     * The forgot-password form: the account, the code the stand-in sent to it (once the countdown
     * has run out), a new password twice; signed out, back on the log-in screen.
     */
    private void forgot(Activity pwd, String account, String codeSentTo, String newPassword) {
        // Neither the no-password hint nor the change hint may appear, so the form must be in a
        // retrieval mode.
        String shown = AppRun.text(pwd);
        assertFalse(shown, shown.contains(pwd.getString(R.string.label_portal_settingpwd_nopwd_hint))
                || shown.contains(pwd.getString(R.string.label_portal_settingpwd_change_hint)));
        Steps.type(pwd, R.id.portal_settingpwd_change_account_input, account);
        // The code is requested by clicking the text of the code button.
        AppRun.click(pwd, pwd.getString(R.string.label_portal_settingpwd_change_verify_time));
        // codeSentTo can differ from the typed account, as with the prefixed phone form below.
        String code = Steps.code(run, codeSentTo);
        Steps.runOutCountdown(pwd, R.id.portal_settingpwd_change_verify_time);
        // The code goes into the field that holds the old password in change mode.
        Steps.type(pwd, R.id.portal_settingpwd_oldpwd_input, code);
        Steps.type(pwd, R.id.portal_settingpwd_newpsw_input, newPassword);
        Steps.type(pwd, R.id.portal_settingpwd_repeatpsw_input, newPassword);
        Steps.tap(pwd, R.id.portal_settingpwd_finish);
        // Success shows as the log-in screen opening.
        Steps.next(run, LoginActivity.class);
    }

    /** Forgot password by phone (mode 4) from the log-in screen's link. */
    @Test
    public void forgotPasswordByPhone() throws Exception {
        recordRequests();
        Activity login = Steps.loginScreen(run);
        Steps.tap(login, R.id.login_forgot_password);
        Activity pwd = Steps.next(run, SetChangeForgotPwdActivity.class);
        forgot(pwd, "13800000000", "86-13800000000", "Found4gain!");
        assertEquals("Found4gain!", password(1));
        // The retrieval call is among the logged URIs, with a query string.
        assertTrue(sent.toString(), sent.toString().contains("/retrieve_password?"));
        assertFalse(sent.toString(), sent.toString().contains("Found4gain")); // sent in the body, never in a URL
    }

    /** Forgot password by e-mail (mode 5), from the domain log-in screen's link and its switch. */
    @Test
    public void forgotPasswordByEmailFromDomainLogIn() {
        Activity login = Steps.loginScreen(run);
        Steps.tap(login, R.id.login_domain_type);
        Activity domain = Steps.next(run, LoginDomainActivity.class);
        Steps.tap(domain, R.id.portal_domain_login_forgot_password);
        Activity byPhone = Steps.next(run, SetChangeForgotPwdActivity.class);
        // Switching to e-mail opens a new retrieval screen and finishes the phone one.
        AppRun.click(byPhone, byPhone.getString(R.string.unbind_phone_use_email));
        Activity pwd = Steps.next(run, SetChangeForgotPwdActivity.class);
        assertTrue(byPhone.isFinishing());
        forgot(pwd, "li.na@example.com", "li.na@example.com", "Mail4gain!");
        assertEquals("Mail4gain!", password(2));
    }

    /** Change the password (mode 3) from the portal's settings; mismatched new passwords refused. */
    @Test
    public void changePasswordFromSettings() throws Exception {
        recordRequests();
        Activity settings = Steps.settings(run);
        AppRun.click(settings, settings.getString(R.string.change_pwd));
        Activity pwd = Steps.next(run, SetChangeForgotPwdActivity.class);
        String shown = AppRun.text(pwd);
        // Change mode shows no country code, no code button and no no-password hint, and the
        // old-password field carries the AD old-password hint text.
        assertFalse(shown, shown.contains("+86") || shown.contains(pwd.getString(R.string.label_portal_settingpwd_change_verify_time))
                || shown.contains(pwd.getString(R.string.label_portal_settingpwd_nopwd_hint)));
        assertEquals(pwd.getString(R.string.label_ad_password_settingpwd_oldpwd_input),
                ((TextView) pwd.findViewById(R.id.portal_settingpwd_oldpwd_input)).getHint().toString());
        Steps.type(pwd, R.id.portal_settingpwd_oldpwd_input, "Passw0rd!");
        Steps.type(pwd, R.id.portal_settingpwd_newpsw_input, "Chang3d!pw");
        // The repeat differs by its last character, so the mismatch toast appears and the stored
        // password is unchanged.
        Steps.type(pwd, R.id.portal_settingpwd_repeatpsw_input, "Chang3d!px");
        Steps.tap(pwd, R.id.portal_settingpwd_finish);
        assertEquals(pwd.getString(R.string.pwd_not_equals), Steps.toast());
        assertEquals("Passw0rd!", password(1));

        // Only the repeat is retyped; the other two fields keep their text.
        Steps.type(pwd, R.id.portal_settingpwd_repeatpsw_input, "Chang3d!pw");
        Steps.tap(pwd, R.id.portal_settingpwd_finish);
        Steps.next(run, LoginActivity.class);
        assertEquals("Chang3d!pw", password(1));
        assertTrue(sent.toString(), sent.toString().contains("PUT /api/uc/app/user/update_password"));
        // Neither the old nor the new password appears in any logged URL.
        assertFalse(sent.toString(), sent.toString().contains("Chang3d") || sent.toString().contains("Passw0rd"));
    }

    /** The AD password, as the app launcher's AD_PASSWORD opens it, then the done page. */
    @Test
    public void changeAdPassword() {
        Activity main = Steps.signIn(run);
        // Opens the AD password entry through the launcher with a HealthCheckPresenter built from
        // the application's component; the other arguments are passed as they stand.
        AppLauncher.INSTANCE.openApp(main, "AD_PASSWORD", true, "N",
                new HealthCheckPresenter(((FrameApplication) main.getApplication()).getAppComponent().getPresenterModule(),
                        ((FrameApplication) main.getApplication()).getAppComponent().getRepository()),
                false, true);
        Activity ad = Steps.next(run, ChangAdPasswordActivity.class);
        Steps.type(ad, R.id.ad_password_input_user_name, "wang.fang");
        Steps.type(ad, R.id.ad_password_settingpwd_oldpwd_input, "Domain#2024");
        Steps.type(ad, R.id.ad_password_settingpwd_newpsw_input, "Domain#2025");
        Steps.type(ad, R.id.ad_password_settingpwd_repeatpsw_input, "Domain#2026");
        // The mismatch label shows as soon as the repeat differs, before finish is tapped.
        assertTrue(ad.findViewById(R.id.ad_password_settingpwd_repeatpsw_input_unmatch).isShown());
        Steps.type(ad, R.id.ad_password_settingpwd_repeatpsw_input, "Domain#2025");
        Steps.tap(ad, R.id.ad_password_settingpwd_finish);
        Activity done = Steps.next(run, CompanyCreaterSucceedActivity.class);
        // User 3's stored password takes the new value and the done page shows the success text.
        assertEquals("Domain#2025", password(3));
        assertTrue(AppRun.text(done), AppRun.text(done).contains(done.getString(R.string.pwd_set_succeed)));
    }
}
