/*
 * Runs the app's network layer against a PortalBackend that each test starts. The backend's URL is
 * passed through a system property before the data source is taken from the application's
 * component. The tests log in and reuse the token through UserManager, and check the HTTP codes
 * and how BasePresenter reads success, errors and an expired token. Two tests point the downloader
 * and the uploader at a local socket that sends a truncated answer. tearDown clears the property
 * and stops the backend, so each test starts from a fresh server.
 */
package component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cysator.riverchief.framework.FrameApplication;
import com.cysator.riverchief.framework.bean.LoginBean;
import com.cysator.riverchief.framework.bean.TenantInforBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import backend.PortalBackend;
import download.DownloadListener;
import download.Downloader;
import testing.AppRun;
import upload.FileUploader;
import upload.UploadCallback;
import common.EventBus;
import common.UserManager;
import retrofit2.HttpException;

/**
 * The app's HTTP client against the backend stand-in: the Authorization header and the
 * presenter's reading of answers and errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = FrameApplication.class)
public class NetworkLayerTest {

    private PortalBackend backend;
    private RemoteDataSource dataSource;

    @Before
    public void setUp() {
        backend = PortalBackend.start();
        // The URL property is set before the data source is fetched below.
        System.setProperty(PortalBaseUrl.PROPERTY, backend.baseUrl());
        dataSource = ((FrameApplication) RuntimeEnvironment.getApplication()).getAppComponent().getPresenterModule();
    }

    @After
    public void tearDown() {
        System.clearProperty(PortalBaseUrl.PROPERTY);
        backend.stop();
    }

    @Test
    public void loginThenATokenRequestCarriesTheAuthorizationHeader() {
        // toBlocking().first() waits for the Observable's first item, so the call runs
        // synchronously; a failed request throws instead, as the HttpException cases show.
        LoginBean login = dataSource.login(loginParams("Passw0rd!")).toBlocking().first();
        assertEquals(BasePresenter.SUCCESS_CODE, login.getCode());
        // The token type and the access token are stored in UserManager, from which the next
        // request's Authorization header is built.
        UserManager.getInstance().setTokenType(login.getData().getToken_type());
        UserManager.getInstance().setAccessToken(login.getData().getAccess_token());

        TenantInforBean info = dataSource.getCurrentUserInfo().toBlocking().first();
        assertEquals(BasePresenter.SUCCESS_CODE, info.getCode());
        assertTrue(info.getData().getTenantId() > 0);

        // The backend answers an unknown token with 401, which Retrofit reports as an
        // HttpException carrying that code.
        UserManager.getInstance().setAccessToken("not-a-token");
        try {
            dataSource.getCurrentUserInfo().toBlocking().first();
            fail("a request with an unknown token must fail");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void aWrongPasswordIsAnHttp400AndThePresenterKeepsIt() {
        // The presenter is built on the same data source with a fresh EventBus; only its
        // code-reading methods are used.
        BasePresenter<Object> presenter = new BasePresenter<>(dataSource, new EventBus());
        try {
            dataSource.login(loginParams("wrong")).toBlocking().first();
            fail("a wrong password must fail");
        } catch (HttpException e) {
            assertEquals(400, e.code());
            // dealHttpError turns the exception into a message that contains "HTTP 400".
            assertTrue(presenter.dealHttpError(e).contains("HTTP 400"));
        }
        assertTrue(presenter.isSucceed(200));
        assertFalse(presenter.isSucceed(500));
        // checkDataCode returns TRUE for 200 and FALSE for 500, and null for the expired-token
        // code in the next test.
        assertEquals(Boolean.TRUE, presenter.checkDataCode(200));
        assertEquals(Boolean.FALSE, presenter.checkDataCode(500));
    }

    @Test
    public void anExpiredTokenEndsTheSession() {
        // A token and a logged-in flag are set first, so the test can see checkDataCode clear
        // both: the user is logged out and the token is the empty string.
        UserManager.getInstance().setAccessToken("t");
        UserManager.getInstance().setLoggedIn(true);
        BasePresenter<Object> presenter = new BasePresenter<>(dataSource, new EventBus());
        assertNull(presenter.checkDataCode(BasePresenter.TOKEN_EXPIRED_CODE));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("", UserManager.getInstance().getAccessToken());
    }

    private static Map<String, String> loginParams(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("username", "86-13800000000");
        params.put("password", password);
        params.put("scope", "ui");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("auth_type", "phone");
        return params;
    }

    @Test
    public void aDownloadCutOffMidwayLeavesNoFileToPassForComplete() throws Exception {
        // The target is in the app's cache directory, and the test checks that it is absent after
        // the cut-off.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.pdf");
        StringBuilder events = new StringBuilder();
        DownloadListener listener = new DownloadListener() {
            @Override public void onStart() { }
            @Override public void onProgress(int progress) { }
            @Override public void onError(String message) { events.append("error "); }
            @Override public void onComplete() { events.append("complete "); }
        };
        try (ServerSocket server = cutOffServer()) {
            new Downloader("", listener).download("http://127.0.0.1:" + server.getLocalPort() + "/f.pdf", file.getPath(), false);
            AppRun.settle();
        }
        // The listener receives onError and then onComplete, and the partial file must be gone.
        assertEquals("error complete ", events.toString());
        assertFalse("no truncated file stays to be reported as downloaded", file.exists());
    }

    @Test
    public void anUploadWhoseAnswerIsCutOffStillReportsAFailure() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.txt");
        Files.write(file.toPath(), "text".getBytes(StandardCharsets.UTF_8));
        StringBuilder result = new StringBuilder();
        try (ServerSocket server = cutOffServer()) {
            FileUploader.getInstance().upload(false, 0, Collections.singletonList(file.getPath()), "t",
                    "http://127.0.0.1:" + server.getLocalPort() + "/upload", new UploadCallback() {
                        @Override public void onSuccess(String response) { result.append("success"); }
                        @Override public void onFailure(String error) { result.append("failure"); }
                    });
            AppRun.settle();
        }
        // The truncated answer must produce exactly one failure callback and no success.
        assertEquals("failure", result.toString());
    }

    /** Answers one request with 100 of the 1000 bytes it announces, then drops the connection. */
    private static ServerSocket cutOffServer() throws Exception {
        // Port 0 picks a free port, the backlog is one connection, and only the loopback address
        // is bound.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The server runs on its own thread so that the client call made on the test thread can
        // connect to it.
        new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                int length = 0;
                // Header lines are read up to the blank line that ends them; substring(15) skips
                // the 15 characters of "content-length:".
                for (String line; !(line = in.readLine()).isEmpty(); ) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                // The request body is skipped so the whole request is read before the answer;
                // ISO-8859-1 maps each byte to one char, so the skip count matches the body's
                // bytes.
                in.skip(length);
                OutputStream out = s.getOutputStream();
                // The answer announces 1000 bytes but sends only 100 zero bytes, and
                // try-with-resources then closes the socket, so the client hits the end of the
                // stream early.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.write(new byte[100]);
                out.flush();
            } catch (Exception ignored) {
                // the test sees what the client made of it
            }
        }).start();
        return server;
    }
}
