package trainingmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.training.ui.about.AboutActivity;
import com.galrenex.system.training.ui.login.LoginActivity;
import com.galrenex.system.training.ui.settings.LanguageSettingActivity;
import com.galrenex.system.training.ui.settings.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.UserManager;
import language.LanguageManager;
import testing.AppRun;

/**
 * Training settings. The first commit opens SettingActivity only from
 * MyFragment.onViewClicked (myfragment_my_setting_group: openActivity(SettingActivity.class)), and
 * MainActivity no longer adds MyFragment; LanguageSettingActivity has no caller. So both are started
 * here from training's main screen with the intent openActivity builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen lays out every row of the short lists
public class SettingsTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void clearCacheAboutLanguageAndLogout() {
        Activity main = Steps.training(run);
        Activity settings = run.open(new Intent(main, SettingActivity.class));
        Steps.tap(settings, R.id.setting_clear_cache_group);
        AppRun.click(settings, settings.getString(R.string.sure));
        assertEquals(111301, shadowOf(settings).getResultCode());
        shadowOf(AppRun.app()).clearNextStartedActivities();
        AppRun.click(settings, settings.getString(R.string.label_setting_about));
        Intent about = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(about.toString(), AboutActivity.class.getName(), about.getComponent().getClassName());

        // the language popup applies the pick at once and restarts the portal's main screen
        int before = LanguageManager.getInstance().getLanguage();
        Steps.tap(settings, R.id.setting_language);
        Steps.tapLater();
        Steps.popup().getContentView().findViewById(before == 1 ? R.id.popu_language_switch_chinese : R.id.popu_language_switch_english).performClick();
        AppRun.settle();
        assertEquals(before == 1 ? 2 : 1, LanguageManager.getInstance().getLanguage());
        assertTrue(settings.isFinishing());
        assertEquals(PortalMainActivity.class.getName(), shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());

        // the older language screen: pick and save
        Activity language = run.open(new Intent(main, LanguageSettingActivity.class));
        Steps.tap(language, before == 1 ? R.id.language_english : R.id.language_chinese);
        Steps.tap(language, R.id.native_title_rigth_tv);
        assertEquals(before, LanguageManager.getInstance().getLanguage());
        shadowOf(AppRun.app()).clearNextStartedActivities();

        // log out: the user's data is cleared and the log-in screen opens
        settings = run.open(new Intent(main, SettingActivity.class));
        String shown = AppRun.text(settings);
        assertTrue(shown, shown.contains(settings.getString(R.string.version) + "\n") && shown.contains(settings.getString(R.string.clear_cache))
                && shown.contains(settings.getString(R.string.app_language)));
        String token = UserManager.getInstance().getAccessToken();
        AppRun.click(settings, settings.getString(R.string.loginout));
        AppRun.click(settings, settings.getString(R.string.sure));
        assertNull("the stand-in's session is closed", run.backend.state().userForToken(token));
        assertTrue(TextUtils.isEmpty(UserManager.getInstance().getAccessToken()));
        assertEquals(LoginActivity.class.getName(), shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
