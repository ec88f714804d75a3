package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.portal.ui.password.SetChangeForgotPwdActivity;
import com.galrenex.system.portal.ui.register.RegisterActivity;
import com.galrenex.system.portal.ui.register.VerifyActivity;
import com.galrenex.system.portal.ui.register.countryCode.CountryRegionActivity;
import com.galrenex.system.portal.ui.register.countryregion.AreaPhoneBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Json;
import testing.AppRun;

/** A new user registers by phone from the log-in screen's Register link, then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * A fresh app run for each test: started before and stopped after, so backend rows and codes
     * from one test never reach another.
     */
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
    public void registerByPhoneWithAnotherCountryCodeThenLogIn() {
        Activity login = Steps.loginScreen(run);
        Steps.tap(login, R.id.login_register);
        Activity register = Steps.next(run, RegisterActivity.class);

        // the calling code comes from the picker (the data file shipped with the app)
        Steps.tap(register, R.id.portal_register_country_code);
        Activity country = Steps.next(run, CountryRegionActivity.class);
        ListView list = country.findViewById(R.id.lv_area);
        // Stays -1 if no row has calling code "44", which the assertion below reports; with
        // several matches the loop keeps the last one.
        int uk = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("44".equals(((AreaPhoneBean) list.getAdapter().getItem(i)).getCode())) {
                uk = i;
            }
        }
        assertTrue("no +44 in the picker", uk >= 0);
        // Clicks the row the way the list would, passing the row's own view, with position and id
        // both set to the found index.
        list.performItemClick(list.getAdapter().getView(uk, null, list), uk, uk);
        // Fails if the picker did not finish after the click; otherwise its result reaches the
        // register screen, which must then show "+44".
        Steps.returnTo(register, country);
        assertEquals("+44", ((TextView) register.findViewById(R.id.portal_register_country_code)).getText().toString());

        Steps.type(register, R.id.portal_register_input, "7700900123");
        register.findViewById(R.id.portal_register_agree).performClick();
        Steps.tap(register, R.id.portal_register_next_tep);
        Activity verify = Steps.next(run, VerifyActivity.class);
        String code = Steps.code(run, "44-7700900123");
        assertNotNull("no code sent", code);
        // the resend countdown runs: the timer view is disabled while it counts
        assertEquals(verify.getString(R.string.send_code_resend), Steps.runOutCountdown(verify, R.id.portal_verify_time));

        // a wrong code is refused
        Steps.typeCode(verify, code.equals("000000") ? "111111" : "000000");
        // The wrong code is always different from the real one: "111111" when the real code is
        // "000000", and "000000" otherwise.
        Steps.toastShows(verify.getString(R.string.verification_failed));
        // The boxes are emptied, last box first, before the real code is typed.
        Steps.clear(verify);

        Steps.typeCode(verify, code);
        Activity pwd = Steps.next(run, SetChangeForgotPwdActivity.class);
        Steps.type(pwd, R.id.portal_settingpwd_newpsw_input, "Newpass1!");
        Steps.type(pwd, R.id.portal_settingpwd_repeatpsw_input, "Newpass1!");
        Steps.tap(pwd, R.id.portal_settingpwd_finish);
        // Polls every 250 ms for up to 80 rounds until the backend has a user row with this phone
        // number.
        Steps.until("no account made", () -> run.backend.state().find("users", "phoneNumber", "7700900123") != null);
        JsonObject user = run.backend.state().find("users", "phoneNumber", "7700900123");
        assertEquals("44", Json.str(user, "countryCode"));
        assertEquals("Newpass1!", Json.str(user, "password"));

        // The order matters: the verify screen needs the password screen's result before it can
        // finish, and then the register screen needs the verify screen's result.
        Steps.returnTo(verify, pwd);
        Steps.returnTo(register, verify);
        Steps.returnTo(login, register);
        // the log-in screen is filled with the new account and logs in with the chosen code
        assertEquals("7700900123", ((TextView) login.findViewById(R.id.login_username)).getText().toString());
        // The service and privacy box must be ticked before the log-in button takes effect.
        login.findViewById(R.id.portal_domain_login_agree_service_privacy_check).performClick();
        Steps.tap(login, R.id.login_bt);
        // The test passes only if the portal's main screen opens after log-in.
        Activity main = Steps.next(run, PortalMainActivity.class);
    }
}
