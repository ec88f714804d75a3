/*
 * Checks the portal main screen that the log-in opens. It reads the ViewPager and RadioGroup to
 * count the tabs and to see which one is current. back sends a key-down and key-up pair, then
 * idles the main looper so posted work runs. The permission test edits the backend's permission
 * codes before signIn, so the session loads the reduced list.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testing.AppRun;

/**
 * The portal's main screen as the log-in opens it: its tabs (messages only with the
 * permission), the work bench shown first, and back pressed twice to leave.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalMainTest {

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
    public void theTabsAreBuiltAndBackTwiceLeaves() {
        Activity main = run.signIn();
        assertEquals(PortalMainActivity.class, main.getClass());
        ViewPager pager = main.findViewById(R.id.portal_main_viewpager);
        // Four pages with messages first, which puts the work bench at index 1.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(main.findViewById(R.id.portal_main_message_bt));
        // The checked radio button matches the pager's page: the work bench button.
        assertEquals(R.id.portal_main_workbench_bt, ((RadioGroup) main.findViewById(R.id.portal_main_radiogroup)).getCheckedRadioButtonId());

        back(main);
        // The first press only shows the exit hint.
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Moves the looper clock on by 2.1 seconds, just past the two-second window, so the
        // earlier press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(main);
        assertFalse("after two seconds a press only warns again", main.isFinishing());
        back(main);
        // A second press inside the new window finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutTheMessagePermissionTheWorkBenchIsTheFirstOfThreeTabs() {
        // Removes the message code from the list under the key Quecteller, changing the backend
        // state in place before signIn reads it.
        JsonArray codes = run.backend.state().settings("permissionCodes").getAsJsonArray("Quecteller");
        codes.remove(new JsonPrimitive("GALRENEX_APP_MESSAGE"));
        Activity main = run.signIn();
        ViewPager pager = main.findViewById(R.id.portal_main_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Without the messages page, the work bench moves to index 0 and the messages button is
        // absent from the layout.
        assertEquals(0, pager.getCurrentItem());
        assertNull(main.findViewById(R.id.portal_main_message_bt));
    }

    @Test
    public void reloadingTheTenantInfoKeepsTheFourTabs() {
        Activity main = run.signIn();
        // a company was created twice: each time the main screen reloads the tenant info
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.cysator.riverchief.framework.data.EventCenter(218311));
        AppRun.settle();
        // Posted a second time to show that a repeated reload does not add pages again.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.cysator.riverchief.framework.data.EventCenter(218311));
        AppRun.settle();
        ViewPager pager = main.findViewById(R.id.portal_main_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // After both reloads there are still four pages, and the work bench is still current.
        assertEquals(1, pager.getCurrentItem());
    }

    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
