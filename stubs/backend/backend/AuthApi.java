// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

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
        r.addOpen("GET", "/api/uc/app/user/valid_registration_phone", AuthApi::validRegistrationPhone);
        r.addOpen("GET", "/api/uc/app/user/valid_registration_email", AuthApi::validRegistrationEmail);
        r.addOpen("POST", "/api/uc/app/user/send_vcc", AuthApi::sendVcc);
        r.addOpen("POST", "/api/common/api/v2/vcc/last_token", AuthApi::lastVccToken);
        r.addOpen("GET", "/api/common/api/v2/vcc/validate", AuthApi::validateVcc);
        r.addOpen("POST", "/api/uc/app/user/init_registration_password", AuthApi::initRegistrationPassword);
        r.addOpen("POST", "/api/uc/app/user/retrieve_password", AuthApi::retrievePassword);
        r.add("PUT", "/api/uc/app/user/update_password", AuthApi::updatePassword);
        r.add("PUT", "/api/uc/app/user/init_password", AuthApi::initPassword);
        r.add("GET", "/api/uc/app/user/match_password", AuthApi::matchPassword);
        r.add("PUT", "/api/uaa/password", AuthApi::changeDomainPassword);
        r.add("POST", "/api/uc/app/user/bind_phone", c -> bindContact(c, true, "BINDING_PHONE"));
        r.add("POST", "/api/uc/app/user/bind_email", c -> bindContact(c, false, "BINDING_EMAIL"));
        r.add("PUT", "/api/uc/app/user/update_phone", c -> updateContact(c, true));
        r.add("PUT", "/api/uc/app/user/update_email", c -> updateContact(c, false));
        r.add("GET", "/api/uc/app/user/current_auth_info", AuthApi::currentAuthInfo);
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

    // ---- registration, verification codes, passwords, phone and e-mail ----

    /** A code may be sent to the same address again only after this long (else code 100131). */
    static final long RESEND_INTERVAL_MS = 60_000L;
    /** A code (and its token) is good for this long after it was sent. */
    static final long CODE_LIFETIME_MS = 10 * 60_000L;
    /** The answer code of send_vcc while the last code to that address is younger than a minute. */
    static final int CODE_ALREADY_SENT = 100131;
    /** The table of the codes "sent": token, addr, subject, transferType, code, sentAt, validated, used, oldToken. */
    static final String VCC_TABLE = "vccTokens";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The user registered with that address: "86-13800000000" (a leading "+" allowed) or an e-mail. */
    static JsonObject userByAddress(State state, String addr, boolean phone) {
        return findLoginUser(state, phone ? "phone" : "email", addr);
    }

    /**
     * ?phone=86-13800000000: data true while no account uses the number (it may be registered);
     * a number in use answers an error envelope saying so (the app shows its msg).
     */
    static Object validRegistrationPhone(Call c) {
        if (userByAddress(c.state, c.requireParam("phone"), true) != null) {
            throw ApiError.fail(400, c.msg("该手机号已注册", "This phone number is already registered"));
        }
        return true;
    }

    /** ?email=...: data true while no account uses the address; else an error envelope as above. */
    static Object validRegistrationEmail(Call c) {
        if (userByAddress(c.state, c.requireParam("email"), false) != null) {
            throw ApiError.fail(400, c.msg("该邮箱已注册", "This e-mail address is already registered"));
        }
        return true;
    }

    /**
     * JSON {subject, transferType PHONE|EMAIL, addr, properties:{oldToken}}: "sends" a new random
     * six-digit code to addr (kept in the state: State.lastCodeSentTo(addr) and the vccTokens table)
     * and answers its token. A code sent to the same address less than a minute ago: code 100131.
     * REGISTER needs an address no account uses, RETRIEVE_PWD one that an account uses.
     */
    static Object sendVcc(Call c) {
        JsonObject body = c.jsonObject();
        String addr = Json.str(body, "addr");
        String subject = Json.str(body, "subject");
        String transferType = Json.str(body, "transferType");
        if (addr == null || addr.isEmpty() || subject == null || transferType == null) {
            throw ApiError.fail(400, c.msg("缺少参数: addr/subject/transferType", "Missing parameter: addr/subject/transferType"));
        }
        boolean phone = "PHONE".equals(transferType);
        JsonObject owner = userByAddress(c.state, addr, phone);
        if ("REGISTER".equals(subject) && owner != null) {
            throw ApiError.fail(400, phone ? c.msg("该手机号已注册", "This phone number is already registered")
                    : c.msg("该邮箱已注册", "This e-mail address is already registered"));
        }
        if ("RETRIEVE_PWD".equals(subject) && owner == null) {
            throw ApiError.fail(400, phone ? c.msg("该手机号未注册", "No account uses this phone number")
                    : c.msg("该邮箱未注册", "No account uses this e-mail address"));
        }
        long now = System.currentTimeMillis();
        JsonObject last = lastCodeRow(c.state, addr, null, null);
        if (last != null && now - last.get("sentAt").getAsLong() < RESEND_INTERVAL_MS) {
            throw ApiError.fail(CODE_ALREADY_SENT, c.msg("验证码已发送，请稍后再试", "A code was sent already; please try again later"));
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        String token = UUID.randomUUID().toString();
        JsonObject properties = body.has("properties") && body.get("properties").isJsonObject()
                ? body.getAsJsonObject("properties") : new JsonObject();
        c.state.insert(VCC_TABLE, Json.obj("token", token, "addr", addr, "subject", subject,
                "transferType", transferType, "code", code, "sentAt", now, "validated", false, "used", false,
                "oldToken", Json.str(properties, "oldToken")));
        return token;
    }

    /** The latest code row sent to addr (with that subject and transfer type when given), or null. */
    static JsonObject lastCodeRow(State state, String addr, String subject, String transferType) {
        JsonObject last = null;
        for (JsonObject row : state.rows(VCC_TABLE)) {
            if (addr.equals(Json.str(row, "addr"))
                    && (subject == null || subject.equals(Json.str(row, "subject")))
                    && (transferType == null || transferType.equals(Json.str(row, "transferType")))
                    && (last == null || row.get("sentAt").getAsLong() >= last.get("sentAt").getAsLong())) {
                last = row;
            }
        }
        return last;
    }

    /** JSON {subject, transferType, addr}: LastVccTokenBean data {exist, token} of the last unexpired, unused code. */
    static Object lastVccToken(Call c) {
        JsonObject body = c.jsonObject();
        String addr = Json.str(body, "addr");
        JsonObject last = addr == null ? null
                : lastCodeRow(c.state, addr, Json.str(body, "subject"), Json.str(body, "transferType"));
        boolean exist = last != null && !Json.bool(last, "used", false)
                && System.currentTimeMillis() - last.get("sentAt").getAsLong() < CODE_LIFETIME_MS;
        return Json.obj("exist", exist, "token", exist ? Json.str(last, "token") : null);
    }

    /** ?token&code&subject: data true when the code is the one sent with that token and still good. */
    static Object validateVcc(Call c) {
        JsonObject row = c.state.find(VCC_TABLE, "token", c.requireParam("token"));
        String code = c.requireParam("code");
        String subject = c.param("subject");
        if (row == null || Json.bool(row, "used", false)
                || (subject != null && !subject.equals(Json.str(row, "subject")))
                || System.currentTimeMillis() - row.get("sentAt").getAsLong() >= CODE_LIFETIME_MS
                || !code.equals(Json.str(row, "code"))) {
            return false;
        }
        row.addProperty("validated", true);
        return true;
    }

    /**
     * The row of a token whose code was validated for one of the subjects and not used yet; it is
     * marked used. Anything else: an error envelope.
     */
    static JsonObject useValidatedToken(Call c, String token, String... subjects) {
        JsonObject row = token == null ? null : c.state.find(VCC_TABLE, "token", token);
        boolean subjectOk = false;
        if (row != null) {
            for (String s : subjects) {
                subjectOk |= s.equals(Json.str(row, "subject"));
            }
        }
        if (row == null || !subjectOk || !Json.bool(row, "validated", false) || Json.bool(row, "used", false)
                || System.currentTimeMillis() - row.get("sentAt").getAsLong() >= CODE_LIFETIME_MS) {
            throw ApiError.fail(400, c.msg("验证码无效或已过期", "The verification code is not valid or has expired"));
        }
        row.addProperty("used", true);
        return row;
    }

    /** Splits "86-13800000000" (or "+86-...") into {countryCode, number}; no dash: code "86". */
    static String[] splitPhone(String addr) {
        int dash = addr.indexOf('-');
        if (dash < 0) {
            return new String[]{"86", addr};
        }
        return new String[]{addr.substring(0, dash).replace("+", ""), addr.substring(dash + 1)};
    }

    /** ?token, form field password: creates the account of a validated REGISTER code, with that password. */
    static Object initRegistrationPassword(Call c) {
        String password = c.requireParam("password");
        JsonObject row = useValidatedToken(c, c.param("token"), "REGISTER");
        String addr = Json.str(row, "addr");
        boolean phone = "PHONE".equals(Json.str(row, "transferType"));
        if (userByAddress(c.state, addr, phone) != null) {
            throw ApiError.fail(400, c.msg("该帐号已注册", "This account is already registered"));
        }
        String[] cc = phone ? splitPhone(addr) : new String[]{"86", ""};
        String name = phone ? cc[1] : addr;
        c.state.insert("users", Json.obj("username", name, "countryCode", cc[0],
                "phoneNumber", phone ? cc[1] : "", "email", phone ? "" : addr, "password", password,
                "passwordSet", true, "name", Json.obj("zh", name, "en", name), "gender", "", "picture", "",
                "tenantId", 0));
        return null;
    }

    /** ?token, form field password: a validated RETRIEVE_PWD code sets the password of the account at its address. */
    static Object retrievePassword(Call c) {
        String password = c.requireParam("password");
        JsonObject row = useValidatedToken(c, c.param("token"), "RETRIEVE_PWD");
        JsonObject user = userByAddress(c.state, Json.str(row, "addr"), "PHONE".equals(Json.str(row, "transferType")));
        if (user == null) {
            throw ApiError.fail(400, c.msg("帐号不存在", "No such account"));
        }
        user.addProperty("password", password);
        user.addProperty("passwordSet", true);
        return null;
    }

    /** Form fields oldPassword, newPassword: the signed-in user's password, when the old one matches. */
    static Object updatePassword(Call c) {
        JsonObject user = c.user();
        String oldPassword = c.requireParam("oldPassword");
        String newPassword = c.requireParam("newPassword");
        if (!oldPassword.equals(Json.str(user, "password"))) {
            throw ApiError.fail(400, c.msg("原密码错误", "The current password is wrong"));
        }
        user.addProperty("password", newPassword);
        user.addProperty("passwordSet", true);
        return null;
    }

    /** Form field password: the first password of a signed-in user who has none yet (or skipped it). */
    static Object initPassword(Call c) {
        JsonObject user = c.user();
        user.addProperty("password", c.requireParam("password"));
        user.addProperty("passwordSet", true);
        return null;
    }

    /** ?password: data true when it is the signed-in user's password. */
    static Object matchPassword(Call c) {
        return c.requireParam("password").equals(Json.str(c.user(), "password"));
    }

    /**
     * JSON {username "name@domain", oldPassword, newPassword, repeatNewPassword}: changes a domain
     * account's password; the user name before the "@" names the account.
     */
    static Object changeDomainPassword(Call c) {
        JsonObject body = c.jsonObject();
        String username = Json.str(body, "username");
        String oldPassword = Json.str(body, "oldPassword");
        String newPassword = Json.str(body, "newPassword");
        if (username == null || oldPassword == null || newPassword == null || newPassword.isEmpty()) {
            throw ApiError.fail(400, c.msg("缺少参数", "Missing parameter"));
        }
        if (!newPassword.equals(Json.str(body, "repeatNewPassword"))) {
            throw ApiError.fail(400, c.msg("两次输入的新密码不一致", "The new passwords differ"));
        }
        int at = username.lastIndexOf('@');
        JsonObject user = findLoginUser(c.state, "area", at < 0 ? username : username.substring(0, at));
        if (user == null || !oldPassword.equals(Json.str(user, "password"))) {
            throw ApiError.fail(400, c.msg("域帐号或原密码错误", "Wrong domain account or current password"));
        }
        user.addProperty("password", newPassword);
        return null;
    }

    /** Puts a phone number ("86-138...") or an e-mail address on the signed-in user, if no other account uses it. */
    private static void setContact(Call c, JsonObject user, String addr, boolean phone) {
        JsonObject other = userByAddress(c.state, addr, phone);
        if (other != null && other != user) {
            throw ApiError.fail(400, phone ? c.msg("该手机号已被使用", "This phone number is used by another account")
                    : c.msg("该邮箱已被使用", "This e-mail address is used by another account"));
        }
        if (phone) {
            String[] cc = splitPhone(addr);
            user.addProperty("countryCode", cc[0]);
            user.addProperty("phoneNumber", cc[1]);
        } else {
            user.addProperty("email", addr);
        }
    }

    /** ?token: a validated BINDING_PHONE/BINDING_EMAIL code puts its address on the signed-in user. */
    static Object bindContact(Call c, boolean phone, String subject) {
        JsonObject user = c.user();
        JsonObject row = useValidatedToken(c, c.param("token"), subject);
        setContact(c, user, Json.str(row, "addr"), phone);
        return null;
    }

    /**
     * ?token: a validated UPDATE_*_SEND_NEW code replaces the signed-in user's phone or e-mail. Its
     * oldToken, when the change started with a code to the old address, must be a validated
     * UPDATE_*_SEND_OLD code (the app also lets the user start with the password instead).
     */
    static Object updateContact(Call c, boolean phone) {
        JsonObject user = c.user();
        JsonObject row = useValidatedToken(c, c.param("token"), phone ? "UPDATE_PHONE_SEND_NEW" : "UPDATE_EMAIL_SEND_NEW");
        String oldToken = Json.str(row, "oldToken");
        if (oldToken != null && !oldToken.isEmpty()) {
            JsonObject old = c.state.find(VCC_TABLE, "token", oldToken);
            if (old == null || !Json.bool(old, "validated", false)
                    || !(phone ? "UPDATE_PHONE_SEND_OLD" : "UPDATE_EMAIL_SEND_OLD").equals(Json.str(old, "subject"))) {
                throw ApiError.fail(400, c.msg("原帐号验证无效", "The current account was not verified"));
            }
        }
        setContact(c, user, Json.str(row, "addr"), phone);
        return null;
    }

    /** RegisterInforBean data: whether the user has a password, and the bound phone and e-mail. */
    static Object currentAuthInfo(Call c) {
        JsonObject user = c.user();
        String phone = Json.str(user, "phoneNumber");
        String email = Json.str(user, "email");
        boolean phoneSet = phone != null && !phone.isEmpty();
        boolean emailSet = email != null && !email.isEmpty();
        return Json.obj("initPwd", Json.bool(user, "passwordSet", true), "phoneIsSet", phoneSet,
                "phone", phoneSet ? phone : null, "phoneAreaCode", phoneSet ? Json.str(user, "countryCode") : null,
                "emailIsSet", emailSet, "email", emailSet ? email : null);
    }
}
