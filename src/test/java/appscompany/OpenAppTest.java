/*
 * Checks that the work bench launcher maps each app code to the screen it starts. Every call goes
 * through the bench's own health-check presenter. The opened helper pauses past the tap guard,
 * calls AppLauncher.openApp, and reads the next started activity from the app's queue. It turns
 * that activity into a string: its class name, followed by its webUrl extra when there is one. Web
 * codes are full URLs; https pages get a token parameter and plain http pages do not, while an
 * unknown native code makes openApp return false.
 */
package appscompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galrenex.system.attendance.apply.AttendanceApplyActivity;
import com.galrenex.system.attendance.main.AttendanceMainActivity;
import com.galrenex.system.health.HealthMainActivity;
import com.galrenex.system.health.pass.HealthCheckPresenter;
import com.galrenex.system.portal.ui.allApps.AppLauncher;
import com.galrenex.system.portal.ui.allApps.manager.AppManagerActivity;
import com.galrenex.system.portal.ui.password.ad.ChangAdPasswordActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.galrenex.system.training.ui.web.CommonWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppRun;

/** The work bench opens each app by its code through AppLauncher.openApp. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

    /**
     * A new app run for each test, created in start and stopped in stop.
     */
    private AppRun run;

    @Before
    public void start() {
        run = AppRun.start();
    }

    @After
    public void stop() {
        run.stop();
    }

    /** The work bench's health-check presenter, the one its app tiles hand to AppLauncher. */
    static HealthCheckPresenter workBenchPresenter(Activity main) throws Exception {
        // Fails early if the presenter is not yet attached to its view.
        HealthCheckPresenter p = AppRun.workBenchPresenter(main);
        assertTrue("the bench has bound its app tiles", p.isViewAttached());
        return p;
    }

    /**
     * For example, a web code gives "CommonWebActivity's class name, a space, then the built URL",
     * and a native code gives the class name alone.
     */
    private static String opened(Activity main, String code, boolean nativeHeader, String screenshot,
                                 HealthCheckPresenter p) {
        AppRun.pause(); // past the double-tap guard
        // openApp must report that it opened something, and a failure names the code.
        assertTrue(code, AppLauncher.INSTANCE.openApp(main, code, nativeHeader, screenshot, p, false, true));
        AppRun.settle();
        Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
        return next.getComponent().getClassName() + (next.hasExtra("webUrl") ? " " + next.getStringExtra("webUrl") : "");
    }

    @Test
    public void eachCodeReachesItsScreen() throws Exception {
        Activity main = run.signIn();
        HealthCheckPresenter p = workBenchPresenter(main);
        // Clears the screens that were queued during sign-in, so that each check reads only the
        // screen its own openApp call started.
        shadowOf(AppRun.app()).clearNextStartedActivities();
        assertEquals(MainActivity.class.getName(), opened(main, "Q-LEARNING", true, "Y", p));
        assertEquals(AttendanceMainActivity.class.getName(), opened(main, "ATTENDANCE_APP", true, "Y", p));
        assertEquals(AttendanceApplyActivity.class.getName(), opened(main, "GALRENEX_APP_WORKBENCH_APPROVAL", true, "Y", p));
        assertEquals(HealthMainActivity.class.getName(), opened(main, "Q-HEALTH", true, "Y", p));
        // The signed-in user has no check record with an area yet: the area choice opens.
        assertEquals(HealthMainActivity.class.getName(), opened(main, "Q-HEALTH-CODE", true, "Y", p));
        // The only native code passed with "N" as the screenshot flag.
        assertEquals(ChangAdPasswordActivity.class.getName(), opened(main, "AD_PASSWORD", true, "N", p));
        assertEquals(AppManagerActivity.class.getName(), opened(main, "AddApp", true, "Y", p));
        String web = opened(main, "https://portal.example/h5/expense/index.html", false, "N", p);
        assertTrue(web, web.startsWith(CommonWebActivity.class.getName() + " https://portal.example/h5/expense/index.html?tk="));
        // a plain-http page gets the other parameters but not the token
        web = opened(main, "http://portal.example/h5/expense/index.html", false, "N", p);
        assertTrue(web, web.startsWith(CommonWebActivity.class.getName() + " http://portal.example/h5/expense/index.html?lang=") && !web.contains("tk="));
        // An unknown native code opens nothing.
        AppRun.pause();
        // The pause is still needed here, so that the false result comes from the unknown code and
        // not from the tap guard.
        assertEquals(false, AppLauncher.INSTANCE.openApp(main, "NO_SUCH_APP", true, "Y", p, false, true));
    }
}
