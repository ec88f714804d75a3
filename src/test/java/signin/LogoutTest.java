/*
 * Signs in once in setUp, then in the test walks the my tab, settings and the log-out
 * confirmation. It then checks that the log-in screen follows, the portal main screen is
 * finishing, and UserManager holds an empty token and reports the user as logged out.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.portal.ui.setting.PortalSettingActivity;
import com.galrenex.system.training.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.UserManager;
import testing.AppRun;

/**
 * Logging out from the portal's settings (my tab, settings, log out, OK): back to the
 * log-in screen with the app's session cleared (the training settings' log-out: trainingmain.SettingsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private AppRun run;
    private Activity main;

    @Before
    public void setUp() {
        run = AppRun.start();
        main = run.signIn();
        assertEquals(PortalMainActivity.class, main.getClass());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void thePortalSettingsLogOutToTheLogInScreen() {
        Taps.tap(main.findViewById(R.id.portal_main_my_bt));
        Taps.tap(main.findViewById(R.id.portal_my_setting));
        Activity settings = run.follow();
        assertEquals(PortalSettingActivity.class, settings.getClass());
        String logOut = settings.getString(R.string.label_portal_setting_loginout);
        // The settings text ends with the log-out label on its own line, which shows it is the
        // last row.
        assertTrue(AppRun.text(settings), AppRun.text(settings).endsWith("\n" + logOut + "\n")); // the last row
        AppRun.click(settings, logOut);
        // Log out asks for confirmation, and the OK button (the sure string) completes it.
        AppRun.click(settings, settings.getString(R.string.sure));

        assertEquals(LoginActivity.class, run.follow().getClass());
        assertTrue(main.isFinishing());
        // The token is cleared to an empty string, not to null.
        assertEquals("", UserManager.getInstance().getAccessToken());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
