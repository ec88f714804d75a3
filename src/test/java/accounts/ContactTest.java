/*
 * Robolectric tests that start from the portal's settings, change a contact or the password
 * through the screens, and check the change twice: in the user record that run.backend holds, then
 * on the settings screen once every screen above it has been closed. Some tests edit user 1 in the
 * backend before opening a screen, so that screen starts from that state.
 */
package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.aboutus.LoginEmailPhoneActivity;
import com.galrenex.system.portal.ui.changgebind.BindingReplaceEmailPhoneActivity;
import com.galrenex.system.portal.ui.password.SetChangeForgotPwdActivity;
import com.galrenex.system.portal.ui.register.VerifyActivity;
import com.galrenex.system.portal.ui.setting.PortalSettingActivity;
import com.galrenex.system.portal.ui.verity.verifyPassword.VerifyPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Json;
import testing.AppRun;

/** From the portal's settings. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private AppRun run;

    @Before
    public void setUp() {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Throws when the id is missing or names a view that is not a TextView.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Show the e-mail, then replace it, proving the password instead of a code to the old address. */
    @Test
    public void replaceEmailUsingThePassword() {
        Activity settings = Steps.settings(run);
        // The row is chosen by its label text, not by id.
        AppRun.click(settings, settings.getString(R.string.e_mail));
        Activity show = Steps.next(run, LoginEmailPhoneActivity.class);
        // Checked with Steps.until instead of once, as the address can be filled in after the
        // screen starts.
        Steps.until("e-mail not shown", () -> shown(show, R.id.portal_email_phone_yours).contains("zhang.wei@example.com"));

        Steps.tap(show, R.id.portal_email_phone_bt);
        Activity verifyOld = Steps.next(run, VerifyActivity.class);
        // The countdown is run out before the no-code link is clicked.
        Steps.runOutCountdown(verifyOld, R.id.portal_verify_time);
        AppRun.click(verifyOld, verifyOld.getString(R.string.label_portal_verify_unrecevi_code));
        Activity byPassword = Steps.next(run, VerifyPasswordActivity.class);
        // A wrong password keeps this screen open with the password error toast; the right one
        // moves on.
        Steps.type(byPassword, R.id.verify_pwd_pwd, "Wrong-pass1");
        Steps.tap(byPassword, R.id.verify_pwd_bt);
        Steps.toastShows(byPassword.getString(R.string.pwd_input_error));
        Steps.type(byPassword, R.id.verify_pwd_pwd, "Passw0rd!");
        Steps.tap(byPassword, R.id.verify_pwd_bt);

        // Reaching the replace screen is the sign the password was accepted.
        Activity replace = Steps.next(run, BindingReplaceEmailPhoneActivity.class);
        Steps.type(replace, R.id.binding_phone_email_input, "zw@new.example");
        Steps.tap(replace, R.id.binding_phone_email_bt);
        Activity verifyNew = Steps.next(run, VerifyActivity.class);
        Steps.runOutCountdown(verifyNew, R.id.portal_verify_time);
        // The code is the one the backend sent to the new address.
        Steps.typeCode(verifyNew, Steps.code(run, "zw@new.example"));
        Steps.until("e-mail not replaced", () -> "zw@new.example".equals(Json.str(run.backend.state().user(1), "email")));

        // Each returnTo takes the screen to reach and the one closing above it, unwinding the
        // stack from newest to oldest so settings is on top for the last check.
        Steps.returnTo(replace, verifyNew);
        Steps.returnTo(byPassword, replace);
        Steps.returnTo(verifyOld, byPassword);
        Steps.returnTo(show, verifyOld);
        Steps.returnTo(settings, show);
        Steps.shows(settings, R.id.portal_setting_email, "zw@new.example");
    }

    /** Bind a phone number where none is bound yet. */
    @Test
    public void bindPhoneWhereNoneIsBound() {
        Activity main = Steps.signIn(run);
        // The number is blanked after sign-in but before settings opens, so settings finds no
        // phone bound.
        run.backend.state().user(1).addProperty("phoneNumber", "");
        Steps.tap(main, R.id.portal_main_my_bt);
        Steps.tap(main, R.id.portal_my_setting);
        Activity settings = Steps.next(run, PortalSettingActivity.class);
        Steps.shows(settings, R.id.portal_setting_phone, settings.getString(R.string.unbound));
        AppRun.click(settings, settings.getString(R.string.label_login_type_phone));
        Activity show = Steps.next(run, LoginEmailPhoneActivity.class);
        Steps.shows(show, R.id.portal_email_phone_no, show.getString(R.string.please_bind_phone_number));
        Steps.tap(show, R.id.portal_email_phone_bt);
        Activity bind = Steps.next(run, BindingReplaceEmailPhoneActivity.class);
        Steps.type(bind, R.id.binding_phone_email_input, "13811112222");
        Steps.tap(bind, R.id.binding_phone_email_bt);
        Activity verify = Steps.next(run, VerifyActivity.class);
        // With no old contact to prove, the screen must not offer the link for a code that did not
        // arrive.
        assertFalse("no use here", AppRun.text(verify).contains(verify.getString(R.string.label_portal_verify_unrecevi_code)));
        Steps.runOutCountdown(verify, R.id.portal_verify_time);
        // The code is looked up under a prefixed form of the number, while the record below stores
        // the number without it.
        Steps.typeCode(verify, Steps.code(run, "86-13811112222"));
        Steps.until("phone not bound", () -> "13811112222".equals(Json.str(run.backend.state().user(1), "phoneNumber")));

        Steps.returnTo(bind, verify);
        Steps.returnTo(show, bind);
        Steps.returnTo(settings, show);
        Steps.shows(settings, R.id.portal_setting_phone, "13811112222");
    }

    /** The registration state in the settings; a user without a password sets one there (mode 6). */
    @Test
    public void registrationStateInSettings() {
        // Set before settings opens, so the password row offers to set one instead of changing it.
        run.backend.state().user(1).addProperty("passwordSet", false);
        Activity settings = Steps.settings(run);
        Steps.shows(settings, R.id.portal_setting_phone, "13800000000");
        Steps.shows(settings, R.id.portal_setting_email, "zhang.wei@example.com");
        Steps.shows(settings, R.id.portal_setting_change_pwd, settings.getString(R.string.set_password));

        Steps.tap(settings, R.id.portal_setting_change_pwd_group);
        Activity pwd = Steps.next(run, SetChangeForgotPwdActivity.class);
        // The form needs only the new password twice, with no old one.
        Steps.type(pwd, R.id.portal_settingpwd_newpsw_input, "F1rst-pass");
        Steps.type(pwd, R.id.portal_settingpwd_repeatpsw_input, "F1rst-pass");
        Steps.tap(pwd, R.id.portal_settingpwd_finish);
        Steps.until("password not set", () -> "F1rst-pass".equals(Json.str(run.backend.state().user(1), "password")));
        Steps.returnTo(settings, pwd);
        // Once a password exists the row shows no text.
        Steps.shows(settings, R.id.portal_setting_change_pwd, "");
    }
}
