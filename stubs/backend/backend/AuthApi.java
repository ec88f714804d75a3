// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonObject;

/**
 * Sign-in and the user's account: /api/uaa (token, log-out), /api/uc/app/user (current user,
 * passwords, phone/e-mail, tenant switch, registration), /api/common/api/v2/vcc (verification codes).
 */
final class AuthApi {

    private AuthApi() {
    }

    static void register(Router r) {
        r.addOpen("POST", "/api/uaa/oauth/token", AuthApi::login);
        r.addOpen("DELETE", "/api/uaa/oauth/remove_token", AuthApi::logout);
        r.add("GET", "/api/uc/app/user/current_info", AuthApi::currentInfo);
        r.add("GET", "/api/uc/app/user/require_init_password", AuthApi::requireInitPassword);
    }

    /**
     * Password grant, multipart/form-data parts grant_type=password, username, password, scope,
     * client_id, client_secret, auth_type. auth_type "phone": username is "86-13800000000" (a
     * country code, a dash, the number; a leading "+" is allowed); "email": the address; "area"
     * (a domain account) or none: the user name. The password is compared as sent (the app's
     * PasswordUtils.encode is taken to be the identity). Unknown user or wrong password: HTTP 400.
     */
    static Object login(Call c) {
        String grantType = field(c, "grant_type");
        if (!"password".equals(grantType)) {
            throw ApiError.http(400, c.msg("不支持的授权类型: ", "Unsupported grant type: ") + grantType);
        }
        String username = field(c, "username");
        String password = field(c, "password");
        JsonObject user = findLoginUser(c.state, field(c, "auth_type"), username);
        if (user == null || password == null || !password.equals(Json.str(user, "password"))) {
            throw ApiError.http(400, c.msg("用户名或密码错误", "Wrong user name or password"));
        }
        int userId = user.get("id").getAsInt();
        String token = c.state.openSession(userId);
        JsonObject userInfo = Json.obj("id", String.valueOf(userId), "username", Json.str(user, "username"),
                "phoneNumber", Json.str(user, "phoneNumber"), "email", Json.str(user, "email"));
        return Json.obj("access_token", token, "token_type", "Bearer ", "expires_in", 43199,
                "scope", field(c, "scope"), "userInfo", userInfo);
    }

    /** A login field: a multipart part, or a form/query parameter. */
    private static String field(Call c, String name) {
        String v = c.part(name);
        return v != null ? v : c.param(name);
    }

    static JsonObject findLoginUser(State state, String authType, String username) {
        if (username == null || username.isEmpty()) {
            return null;
        }
        if ("phone".equals(authType)) {
            String countryCode = null;
            String number = username;
            int dash = username.indexOf('-');
            if (dash >= 0) {
                countryCode = username.substring(0, dash).replace("+", "");
                number = username.substring(dash + 1);
            }
            for (JsonObject u : state.rows("users")) {
                String cc = Json.str(u, "countryCode");
                if (number.equals(Json.str(u, "phoneNumber"))
                        && (countryCode == null || cc == null || cc.equals(countryCode))) {
                    return u;
                }
            }
            return null;
        }
        String member = "email".equals(authType) ? "email" : "username";
        for (JsonObject u : state.rows("users")) {
            if (username.equalsIgnoreCase(Json.str(u, member))) {
                return u;
            }
        }
        return null;
    }

    /** DELETE ?access_token=...: ends that session. Sent without an Authorization header. */
    static Object logout(Call c) {
        c.state.closeSession(c.requireParam("access_token"));
        return null;
    }

    /** TenantInforBean data: the user's contact and current tenant (tenantId 0 when none). */
    static Object currentInfo(Call c) {
        JsonObject user = c.user();
        JsonObject tenant = c.state.tenantOf(user);
        return Json.obj("tenantId", tenant == null ? 0 : tenant.get("id").getAsInt(),
                "phoneNumber", Json.str(user, "phoneNumber"),
                "email", Json.str(user, "email"),
                "tenantName", tenant == null ? null : c.text(tenant, "name"),
                "tenantLogo", tenant == null ? null : Json.str(tenant, "logo"));
    }

    /** data Boolean: true while the user has never set a password (passwordSet false). */
    static Object requireInitPassword(Call c) {
        return !Json.bool(c.user(), "passwordSet", true);
    }
}
