/*
 * Robolectric tests that drive the account screens by taps and typing through the Steps helpers
 * and check both what the screens show and the accounts that run.backend holds. Each test starts
 * from a new AppRun and stops it afterwards, and goes on with the activity that each Steps.next
 * call returns for the screen class it expects.
 */
package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.login.LoginDomainActivity;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.portal.ui.password.SetChangeForgotPwdActivity;
import com.galrenex.system.portal.ui.register.RegisterActivity;
import com.galrenex.system.portal.ui.register.VerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Json;
import testing.AppRun;

/** The rules and branches the account jobs rest on, and the slips mended in them. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private AppRun run;

    @Before
    public void setUp() {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        // JUnit runs this after a failed test too, so the run is stopped whether the test passed
        // or not.
        run.stop();
    }

    /**
     * Throws ClassCastException when the id names a view that is not a TextView, and
     * NullPointerException when the id is not on the screen.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * RegisterActivity checks the account through VerifyAccountPresenter.verifyAccount: one in use is
     * refused. VerifyActivity gets the token of the code it asks for; asked again within the minute
     * (answer 100131) it falls back to the last token, so the first code still works.
     */
    @Test
    public void registerChecksTheAccountAndVerifyFallsBackToTheLastToken() {
        Activity login = Steps.loginScreen(run);
        Steps.tap(login, R.id.login_register);
        Activity register = Steps.next(run, RegisterActivity.class);
        Steps.tap(register, R.id.portal_register_type_email);
        // Clicks the agreement control with a plain performClick before any account is entered.
        register.findViewById(R.id.portal_register_agree).performClick();

        Steps.type(register, R.id.portal_register_input, "zhang.wei@example.com");
        Steps.tap(register, R.id.portal_register_next_tep);
        // The first address is already taken: the refusal toast appears and no screen is started,
        // which the empty peek confirms.
        Steps.toastShows("This e-mail address is already registered");
        assertNull(shadowOf(AppRun.app()).peekNextStartedActivity());

        Steps.type(register, R.id.portal_register_input, "new.user@example.com");
        Steps.tap(register, R.id.portal_register_next_tep);
        Activity first = Steps.next(run, VerifyActivity.class);
        String code = Steps.code(run, "new.user@example.com");
        // The first verify screen is left without its code being used, so the later success
        // depends on that code still counting.
        Steps.runOutCountdown(first, R.id.portal_verify_time);
        Steps.tap(first, R.id.native_title_bar_back);
        assertTrue(first.isFinishing());

        Steps.tap(register, R.id.portal_register_next_tep);
        Activity again = Steps.next(run, VerifyActivity.class);
        // The backend still lists the first code as the last one sent, so the second request sent
        // no new code.
        assertEquals(code, run.backend.state().lastCodeSentTo("new.user@example.com"));
        Steps.runOutCountdown(again, R.id.portal_verify_time);
        // The first code is typed on the second screen; reaching the password screen shows its
        // token was reused.
        Steps.typeCode(again, code);
        Steps.next(run, SetChangeForgotPwdActivity.class);
    }

    /** The register screen's service agreement link opens the agreement page. */
    @Test
    public void registerAgreementLinkOpensThePage() {
        Activity login = Steps.loginScreen(run);
        Steps.tap(login, R.id.login_register);
        Activity register = Steps.next(run, RegisterActivity.class);
        TextView rich = register.findViewById(R.id.portal_register_agree_richtv);
        android.text.Spanned text = (android.text.Spanned) rich.getText();
        // The index of the agreement's words picks the span under their first character; link[0]
        // is that link's click handler.
        int at = text.toString().indexOf(register.getString(R.string.service_agreement));
        android.text.style.ClickableSpan[] link = text.getSpans(at, at + 1, android.text.style.ClickableSpan.class);
        AppRun.forgetLastTap();
        link[0].onClick(rich);
        // getNextStartedActivity removes the intent as it reads it, giving the page the click
        // started.
        android.content.Intent page = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(com.galrenex.system.training.ui.web.CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // Only the path inside the page address is checked.
        assertTrue(page.getStringExtra("webUrl").contains("/h5/panwin-service-agreement"));
    }

    /** Mode 3 shows its forgot link (the bound contacts decide it); it opens retrieval by the bound phone. */
    @Test
    public void changePasswordOffersRetrievalByTheBoundPhone() {
        Activity settings = Steps.settings(run);
        Steps.tap(settings, R.id.portal_setting_change_pwd_group);
        Activity change = Steps.next(run, SetChangeForgotPwdActivity.class);
        View forgot = change.findViewById(R.id.portal_settingpwd_chage_toforgot);
        // isShown is true only when the link and every parent of it are visible.
        assertTrue(forgot.isShown());
        assertEquals(change.getString(R.string.phone_retry_pwd), shown(change, R.id.portal_settingpwd_chage_toforgot));
        Steps.tap(change, R.id.portal_settingpwd_chage_toforgot);
        Activity retrieve = Steps.next(run, SetChangeForgotPwdActivity.class);
        // Retrieval opens with the bound phone number already in the account field, which is
        // disabled so it cannot be edited.
        assertEquals("13800000000", shown(retrieve, R.id.portal_settingpwd_change_account_input));
        assertFalse(retrieve.findViewById(R.id.portal_settingpwd_change_account_input).isEnabled());
    }

    /**
     * The domain log-in screen: its forgot link opens retrieval; a domain ("area") account without a
     * password is sent to set one (mode 2) before the portal.
     */
    @Test
    public void domainLoginForgotLinkAndInitialPassword() {
        Activity login = Steps.loginScreen(run);
        Steps.tap(login, R.id.login_domain_type);
        Activity domain = Steps.next(run, LoginDomainActivity.class);
        Steps.tap(domain, R.id.portal_domain_login_forgot_password);
        Activity retrieve = Steps.next(run, SetChangeForgotPwdActivity.class);
        // The retrieval title in the screen's text shows the link opened retrieval.
        assertTrue(AppRun.text(retrieve).contains(retrieve.getString(R.string.retrieve_password)));

        // The domain screen is still open below retrieval, so the log-in goes on there.
        Steps.type(domain, R.id.portal_domain_login_dimainname, "wang.fang");
        Steps.type(domain, R.id.portal_domain_login_pwd, "Domain#2024");
        Steps.tap(domain, R.id.portal_domain_login_bt);
        Activity init = Steps.next(run, SetChangeForgotPwdActivity.class);
        // The skip label tells this initial-password screen apart from retrieval.
        assertTrue(AppRun.text(init).contains(init.getString(R.string.jump_over)));
        Steps.type(init, R.id.portal_settingpwd_newpsw_input, "Domain#2030");
        Steps.type(init, R.id.portal_settingpwd_repeatpsw_input, "Domain#2030");
        Steps.tap(init, R.id.portal_settingpwd_finish);
        Steps.next(run, PortalMainActivity.class);
        // User 3 in the backend is the domain account; its stored password is now the one just
        // set.
        assertEquals("Domain#2030", Json.str(run.backend.state().user(3), "password"));
    }
}
