/*
 * Drives the web screens: an exercise page whose submit marks lesson 5 finished, and a course
 * document downloaded and shown in the local asset viewer. It then has an H5 page call each
 * JavaScript bridge method in turn. The static helpers webView, call, field and Json are shared
 * with the other trainingcourse tests. They find a screen's WebView, invoke bridge methods by
 * reflection, read CommonWebActivity fields and build backend rows. stop() clears the location
 * client's test location before ending the run.
 */
package trainingcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.web.CommonWebActivity;
import com.galrenex.system.training.ui.web.FileOpenWebActivity;
import com.galrenex.system.training.ui.web.TrainingWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import testing.AppRun;
import trainingmain.Steps;

/** Exams and exercises in TrainingWebActivity, documents in FileOpenWebActivity, an H5 page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        // setTestLocation is a static call, so the location set in the test is cleared here and
        // does not reach later tests.
        com.amap.api.location.AMapLocationClient.setTestLocation(null);
        run.stop();
    }

    /**
     * Depth-first from the window's decor view; returns the first WebView met in child order, or
     * null when the screen has none.
     */
    static WebView webView(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    private static WebView find(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void exerciseDocumentAndH5Bridge() throws Exception {
        Activity main = Steps.training(run);
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        int me = Steps.userId(run);
        // Course 3 is joined up front with an empty lessonProgress array, so the exercise submit
        // and the document open each add an entry to this row.
        run.backend.state().insert("studies", Json("userId", me, "courseId", 3));
        Activity detail = run.open(CourseDetailActivity.newCourseIntent(main, "", 1, "2", 3));

        // the exercise of lesson 5: its page, then the page's "exercise" submit marks the lesson finished
        Activity exercise = run.open(TrainingWebActivity.newIntent(detail, true, false, true, 11, 5, true));
        String url = shadowOf(webView(exercise)).getLastLoadedUrl();
        assertTrue(url, url.contains("/exercise?token=") && url.contains("&id=11"));
        WebView exercisePage = webView(exercise);
        shadowOf(exercisePage).getWebChromeClient().onProgressChanged(exercisePage, 100);   // the page has loaded
        AppRun.settle();
        // The submit goes through the trainingObj bridge, called only after the chrome client has
        // been told the page reached 100 percent.
        Object bridge = shadowOf(webView(exercise)).getJavascriptInterface("trainingObj");
        ((TrainingWebActivity.JsSubmitBridge) bridge).fuctionSubmit("exercise");
        AppRun.settle();
        JsonObject study = run.backend.state().findAll("studies", "courseId", 3).stream()
                .filter(r -> r.get("userId").getAsInt() == me).findFirst().get();
        // The updateTime pairs are cut out by regex, so the comparison covers only lessonId,
        // progress and finished.
        assertEquals("[{\"lessonId\":5,\"progress\":0,\"finished\":true}]", study.getAsJsonArray("lessonProgress").toString().replaceAll(",\"updateTime\":\"[^\"]*\"", ""));

        // the handbook of lesson 4: downloaded, shown in the asset viewer
        Activity doc = run.open(FileOpenWebActivity.createCourseIntent(detail, "handbook", "https://portal.example/media/course3/handbook.pdf",
                true, false, true, "0", 4, "Employee handbook"));
        AppRun.settle();
        String viewer = shadowOf(webView(doc)).getLastLoadedUrl();
        // localFile is private, so reflection reads where the download was stored to check its
        // name and first bytes.
        Field lf = FileOpenWebActivity.class.getDeclaredField("localFile");
        lf.setAccessible(true);
        java.io.File local = (java.io.File) lf.get(doc);
        assertTrue(local.getPath(), local.isFile() && local.getName().equals("handbook.pdf"));
        assertTrue(new String(java.nio.file.Files.readAllBytes(local.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF-")); // the document, not an envelope
        // The asset viewer receives the local file's absolute path as the query part of its URL.
        assertEquals("file:///android_asset/index.html?" + local.getAbsolutePath(), viewer);
        assertTrue(study.getAsJsonArray("lessonProgress").toString().contains("\"lessonId\":4"));   // a student of the document lesson

        // an H5 page: the bridge GalrenexAndroidJs
        Activity h5 = run.open(CommonWebActivity.newIntent(main, "https://portal.example/h5/expense/index.html", "", true, true));
        WebView page = webView(h5);
        Object js = shadowOf(page).getJavascriptInterface("GalrenexAndroidJs");
        // Bridge replies reach the page as javascript: URLs, so each check reads getLastLoadedUrl
        // after the call.
        call(js, "getUserId");
        assertEquals("javascript: getUserId(" + me + ")", shadowOf(page).getLastLoadedUrl());
        com.amap.api.location.AMapLocationClient.setTestLocation("22.54,113.95,Xinghe Tech Park");
        // The fixed test location carries two numbers and a place name; getLocation replies with
        // the name only.
        call(js, "getLocation");
        AppRun.settle();
        assertEquals("javascript: getLocationSucceed (\"Xinghe Tech Park\")", shadowOf(page).getLastLoadedUrl());
        // A base64 PNG data URI, as a page would send it; the expected reply is
        // saveImageSucceed(true).
        call(js, "saveImage", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
        AppRun.settle();
        assertEquals("javascript: saveImageSucceed(true)", shadowOf(page).getLastLoadedUrl());
        // The numeric arguments land in separate fields: 3 in maxSelectCount, 800 in
        // maxImageSizeMb, a double, and 5 in maxFileSizeMb.
        call(js, "commonUpload", 3, 800, 5, new String[]{"pdf"});
        AppRun.settle();
        assertEquals(5, field(h5, "maxFileSizeMb"));
        assertEquals(3, field(h5, "maxSelectCount"));
        Field image = CommonWebActivity.class.getDeclaredField("maxImageSizeMb");
        image.setAccessible(true);
        assertEquals(800, image.getDouble(h5), 0.01);
        call(js, "previewPDF", "https://portal.example/media/course3/handbook.pdf", false);
        AppRun.settle();
        Intent preview = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(FileOpenWebActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://portal.example/media/course3/handbook.pdf", preview.getStringExtra("fileUrl"));
        call(js, "scanCode");
        AppRun.settle();
        assertEquals(com.galrenex.system.training.ui.capture.CaptureTrainingActivity.class.getName(),
                shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());
        // tokenExpired starts its screen by intent action rather than by class, so only the action
        // is checked.
        call(js, "tokenExpired");
        AppRun.settle();
        Intent login = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals("jump.action.engedi.portal.login", login.getAction());
    }

    /** Calls a JS bridge method the way a page does: by name, with the page's arguments. */
    static void call(Object bridge, String name, Object... args) throws Exception {
        for (java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    /**
     * Looks the field up on CommonWebActivity, so o must be that activity; a field that is not an
     * int, such as the double maxImageSizeMb, makes getInt throw.
     */
    static int field(Object o, String name) throws Exception {
        Field f = CommonWebActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }

    /**
     * Builds a backend row from alternating key and value arguments, each value turned to JSON by
     * Gson. An empty lessonProgress array is always added last, replacing any passed under that
     * key. An odd argument count throws at the missing value.
     */
    static JsonObject Json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new com.google.gson.Gson().toJsonTree(kv[i + 1]));
        }
        o.add("lessonProgress", new JsonArray());
        return o;
    }
}
