package start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testing.AppRun;

/**
 * The start command (README): boots the backend stand-in, points the app's base-URL setting at it
 * and runs the launcher activity under Robolectric as the manifest declares it. The app's own flow
 * goes on: privacy consent (agreed to, as a first-time user would), network and version check,
 * then the log-in screen, since no session is saved. Prints what the screen shows and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        AppRun run = AppRun.start();
        try {
            Activity a = run.launch();
            if (AppRun.dialog() != null) {
                AppRun.click(a, a.getString(R.string.privacy_dialog_agree));
            }
            a = run.follow();
            System.out.println("=== " + a.getClass().getName() + "\n" + AppRun.text(a));
            AppRun.shot(a, "target/start.png");
            assertEquals(LoginActivity.class, a.getClass());
        } finally {
            run.stop();
        }
    }
}
