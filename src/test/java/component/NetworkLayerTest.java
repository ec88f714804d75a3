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

import java.util.HashMap;
import java.util.Map;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import backend.PortalBackend;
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
        LoginBean login = dataSource.login(loginParams("Passw0rd!")).toBlocking().first();
        assertEquals(BasePresenter.SUCCESS_CODE, login.getCode());
        UserManager.getInstance().setTokenType(login.getData().getToken_type());
        UserManager.getInstance().setAccessToken(login.getData().getAccess_token());

        TenantInforBean info = dataSource.getCurrentUserInfo().toBlocking().first();
        assertEquals(BasePresenter.SUCCESS_CODE, info.getCode());
        assertTrue(info.getData().getTenantId() > 0);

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
        BasePresenter<Object> presenter = new BasePresenter<>(dataSource, new EventBus());
        try {
            dataSource.login(loginParams("wrong")).toBlocking().first();
            fail("a wrong password must fail");
        } catch (HttpException e) {
            assertEquals(400, e.code());
            assertTrue(presenter.dealHttpError(e).contains("HTTP 400"));
        }
        assertTrue(presenter.isSucceed(200));
        assertFalse(presenter.isSucceed(500));
        assertEquals(Boolean.TRUE, presenter.checkDataCode(200));
        assertEquals(Boolean.FALSE, presenter.checkDataCode(500));
    }

    @Test
    public void anExpiredTokenEndsTheSession() {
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
}
