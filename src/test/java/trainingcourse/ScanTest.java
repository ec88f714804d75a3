/*
 * Encodes text as QR bitmaps with ZXing and feeds them to the capture screen as an album pick. It
 * then reads which screen the app started next and with which extras. One test covers the course,
 * exam, exercise, company-join and unrecognised payloads. One destroys the scanner after it closes
 * but before the exam launch settles. One hands a scan result back to an H5 page's JavaScript
 * bridge.
 */
package trainingcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.capture.CaptureTrainingActivity;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.web.CommonWebActivity;
import com.galrenex.system.training.ui.web.TrainingWebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testing.AppRun;
import trainingmain.Steps;

/** Scanning QR codes in CaptureTrainingActivity (a generated image picked from the album). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Draws the 240x240 BitMatrix pixel by pixel, black where a module is set and white elsewhere,
     * so the bitmap carries the text for the scanner to decode.
     */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    /** Opens the scanner as the training home does, picks the code from the album, returns what the app opened next. */
    private Intent scan(Activity from, String text) throws Exception {
        // The scan must finish the scanner; what it launched is then popped from the application's
        // started-activity queue.
        CaptureTrainingActivity capture = (CaptureTrainingActivity) run.open(new Intent(from, CaptureTrainingActivity.class));
        AppRun.scanFromAlbum(capture, qr(text));
        assertTrue(capture.isFinishing());
        return shadowOf(AppRun.app()).getNextStartedActivity();
    }

    @Test
    public void courseActivityExamExerciseJoinAndUnknown() throws Exception {
        Activity main = Steps.training(run);
        // Pops the intent the training home started while loading, so each later
        // getNextStartedActivity returns only what a scan opened.
        shadowOf(AppRun.app()).getNextStartedActivity();
        AppRun.grantPermissions();

        Intent activity = scan(main, "{\"id\":3,\"type\":\"apply\",\"bizType\":\"FROM_TRAINING_APPLY\",\"bizId\":\"3\"}");
        assertEquals(CourseDetailActivity.class.getName(), activity.getComponent().getClassName());
        // The defaults 0 and 1 differ from the expected values, so a missing extra fails the check
        // instead of passing by default.
        assertEquals(3, activity.getIntExtra(CourseDetailActivity.EXTRA_VALUE_COURSE_ID, 0));
        assertEquals(0, activity.getIntExtra(CourseDetailActivity.EXTRA_VALUE_TYPE, 1));   // an activity

        // the exam of lesson 5 needs the course joined; the user joins course 3 first
        run.backend.state().insert("studies", WebPagesTest.Json("userId", Steps.userId(run), "courseId", 3));
        Intent exam = scan(main, "{\"id\":5,\"type\":\"exam\",\"bizType\":\"FROM_TRAINING_COURSE_TEST_PAPER\",\"bizId\":\"5\"}");
        assertEquals(TrainingWebActivity.class.getName(), exam.getComponent().getClassName());
        assertTrue(exam.getBooleanExtra("isExam", false));
        // The scanned lesson id is 5 but the exam opens with id 11, the same pair WebPagesTest
        // passes to TrainingWebActivity for lesson 5.
        assertEquals(11, exam.getIntExtra("id", 0));

        Intent exercise = scan(main, "{\"id\":5,\"type\":\"exercise\",\"bizType\":\"FROM_TRAINING_COURSE_TEST_PAPER\",\"bizId\":\"5\"}");
        assertEquals(TrainingWebActivity.class.getName(), exercise.getComponent().getClassName());
        // Default true, so this passes only when the extra is present and false.
        assertFalse(exercise.getBooleanExtra("isExam", true));

        Intent join = scan(main, "{\"bizType\":\"KUAITE_APPLYJOINCOMPANY\",\"bizId\":\"7\"}");
        // A payload with only bizType and bizId still routes; the bizId string becomes the applyId
        // extra.
        assertEquals("7", join.getStringExtra("applyId"));

        Intent unknown = scan(main, "hello, scanner");
        assertEquals(null, unknown);
        // Unrecognised text starts nothing, so getNextStartedActivity yields null, and the only
        // sign is the toast.
        assertEquals(main.getString(R.string.cannot_be_recognized), ShadowToast.getTextOfLatestToast());
    }

    /** The system destroys a closed screen soon after; the exam page must still open if that comes before the answer. */
    @Test
    public void examOpensThoughScannerIsDestroyedOnceClosed() throws Exception {
        Activity main = Steps.training(run);
        shadowOf(AppRun.app()).getNextStartedActivity();
        AppRun.grantPermissions();
        run.backend.state().insert("studies", WebPagesTest.Json("userId", Steps.userId(run), "courseId", 3));
        // Built with an ActivityController rather than run.open, so the test can itself pause,
        // stop and destroy the scanner once it has finished.
        ActivityController<CaptureTrainingActivity> c = Robolectric.buildActivity(CaptureTrainingActivity.class,
                new Intent(main, CaptureTrainingActivity.class)).setup();
        CaptureTrainingActivity capture = c.get();
        AppRun.settle();
        AppRun.pause();
        // The folder button starts the picker; its intent is kept so the pick result can be
        // delivered against it.
        capture.findViewById(R.id.capture_training_folder).performClick();
        AppRun.settle();
        Intent pick = shadowOf(AppRun.app()).getNextStartedActivity();
        // The QR image reaches the scanner as PNG bytes registered on the shadow content resolver
        // under the URI that the pick result carries.
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/1");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        qr("{\"id\":5,\"type\":\"exam\",\"bizType\":\"FROM_TRAINING_COURSE_TEST_PAPER\",\"bizId\":\"5\"}")
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(capture.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The loop idles the main looper and sleeps between rounds until the scanner finishes
        // itself. It gives up after 800 rounds of 25 ms, about 20 seconds, and the assertion below
        // then fails.
        for (int i = 0; i < 800 && !capture.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(capture.isFinishing());
        // The scanner is destroyed before the next settle, so the exam launch checked below must
        // not rely on the scanner still being alive.
        c.pause().stop().destroy();
        AppRun.settle();
        Intent exam = shadowOf(AppRun.app()).getNextStartedActivity();
        assertTrue(exam != null && TrainingWebActivity.class.getName().equals(exam.getComponent().getClassName()));
        assertEquals(11, exam.getIntExtra("id", 0));
    }

    @Test
    public void resultHandedBackToWebPage() throws Exception {
        Activity main = Steps.training(run);
        AppRun.grantPermissions();
        Activity h5 = run.open(CommonWebActivity.newIntent(main, "https://portal.example/h5/expense/index.html", "", true, true));
        android.webkit.WebView page = WebPagesTest.webView(h5);
        WebPagesTest.call(shadowOf(page).getJavascriptInterface("GalrenexAndroidJs"), "scanCode");
        AppRun.settle();
        Intent asked = shadowOf(AppRun.app()).getNextStartedActivity();
        // The intent the bridge's scanCode call started is opened as the capture screen, so the
        // scan answers that request.
        CaptureTrainingActivity capture = (CaptureTrainingActivity) run.open(asked);
        AppRun.scanFromAlbum(capture, qr("INV-2026-0042"));
        assertTrue(capture.isFinishing());
        // The scanner's result code and data are handed to the web activity by hand, paired with
        // the request intent, as a return from the scanner would deliver them.
        shadowOf(h5).receiveResult(asked, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppRun.settle();
        // The scanned text comes back to the page through evaluateJavascript as a quoted argument
        // to scanCodeSucceed.
        assertEquals("scanCodeSucceed(\"INV-2026-0042\")", shadowOf(page).getLastEvaluatedJavascript());
    }
}
