package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.portal.ui.setting.PortalSettingActivity;
import com.galrenex.system.training.ui.login.LoginActivity;
import com.galrenex.system.training.ui.settings.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.UserManager;
import testing.AppRun;

/**
 * Job 5, logging out: from the portal's settings (my tab, settings, log out, OK) and from the
 * training settings (LogoutPresenter ends the session at the stand-in); both go back to the
 * log-in screen with the app's session cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private AppRun run;
    private Activity main;
    private String token;

    @Before
    public void setUp() {
        run = AppRun.start();
        main = run.signIn();
        assertEquals(PortalMainActivity.class, main.getClass());
        token = UserManager.getInstance().getAccessToken();
        assertNotNull(run.backend.state().userForToken(token));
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
        Taps.tap(settings.findViewById(R.id.portal_setting_loginout));
        AppRun.click(settings, settings.getString(R.string.sure));

        assertEquals(LoginActivity.class, run.follow().getClass());
        assertTrue(main.isFinishing());
        assertEquals("", UserManager.getInstance().getAccessToken());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void theTrainingSettingsEndTheSessionAtTheServer() {
        // opened as the training "my" page opens it (MyFragment: openActivity(SettingActivity.class))
        AppRun.grantPermissions();
        Activity settings = run.open(new Intent(main, SettingActivity.class));
        Taps.tap(settings.findViewById(R.id.setting_loginout));
        AppRun.click(settings, settings.getString(R.string.sure));

        assertEquals(LoginActivity.class, run.follow().getClass());
        assertNull("the stand-in's session is closed", run.backend.state().userForToken(token));
        assertEquals("", UserManager.getInstance().getAccessToken());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
