// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request as a handler sees it: method, path and its {variables}, query and form parameters,
 * the JSON or multipart body, the language, and the signed-in user.
 */
public final class Call {

    public final String method;
    public final String path;
    public final State state;
    private final Headers headers;
    private final byte[] body;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private Map<String, String> vars = Collections.emptyMap();
    private Map<String, Multipart.Part> parts;
    private JsonElement json;
    private String token;
    private JsonObject user;

    Call(String method, String path, String rawQuery, Headers headers, byte[] body, State state) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.state = state;
        parseForm(rawQuery);
        String type = header("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    void setVars(Map<String, String> vars) {
        this.vars = vars;
    }

    void signIn(String token, JsonObject user) {
        this.token = token;
        this.user = user;
    }

    // ---- headers and language ----

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** "en" for an English Accept-Language (e.g. "en-US"), else "zh" (e.g. "zh-cn", or none). */
    public String lang() {
        String l = header("Accept-Language");
        return l != null && l.trim().toLowerCase(Locale.ROOT).startsWith("en") ? "en" : "zh";
    }

    public boolean english() {
        return "en".equals(lang());
    }

    /** A message in the request's language. */
    public String msg(String zh, String en) {
        return english() ? en : zh;
    }

    /** The token in the Authorization header ("Bearer " + token, as the app sends it), or null. */
    public String bearerToken() {
        String auth = header("Authorization");
        if (auth == null) {
            return null;
        }
        String t = auth.trim();
        if (t.regionMatches(true, 0, "Bearer", 0, 6)) {
            t = t.substring(6).trim();
        }
        return t.isEmpty() ? null : t;
    }

    // ---- the signed-in user (routes added with Router.add) ----

    public String token() {
        return token;
    }

    /** The signed-in user's record; only routes that need a token have one. */
    public JsonObject user() {
        if (user == null) {
            throw ApiError.http(401, msg("未登录或登录已过期", "Not signed in, or the session has expired"));
        }
        return user;
    }

    public int userId() {
        return user().get("id").getAsInt();
    }

    // ---- path variables, query and form parameters ----

    /** The value of a {name} segment of the route's pattern. */
    public String var(String name) {
        return vars.get(name);
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public int intParam(String name, int fallback) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.fail(400, msg("参数格式错误: ", "Bad parameter: ") + name);
        }
    }

    /** A parameter that must be present and not empty. */
    public String requireParam(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            throw ApiError.fail(400, msg("缺少参数: ", "Missing parameter: ") + name);
        }
        return v;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---- body ----

    public byte[] body() {
        return body;
    }

    /** The body parsed as JSON (JsonNull when empty). */
    public JsonElement json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                json = text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
            } catch (JsonSyntaxException e) {
                throw ApiError.fail(400, msg("请求体不是合法的 JSON", "The request body is not valid JSON"));
            }
        }
        return json;
    }

    /** The body as a JSON object (an empty one when there is no body). */
    public JsonObject jsonObject() {
        JsonElement j = json();
        if (j.isJsonNull()) {
            return new JsonObject();
        }
        if (!j.isJsonObject()) {
            throw ApiError.fail(400, msg("请求体应为 JSON 对象", "The request body must be a JSON object"));
        }
        return j.getAsJsonObject();
    }

    /** The body as a JSON array (an empty one when there is no body). */
    public JsonArray jsonArray() {
        JsonElement j = json();
        if (j.isJsonNull()) {
            return new JsonArray();
        }
        if (!j.isJsonArray()) {
            throw ApiError.fail(400, msg("请求体应为 JSON 数组", "The request body must be a JSON array"));
        }
        return j.getAsJsonArray();
    }

    /** The multipart/form-data parts of the body, by name. */
    public Map<String, Multipart.Part> parts() {
        if (parts == null) {
            parts = Multipart.parse(header("Content-Type"), body);
        }
        return parts;
    }

    /** The text of a multipart part, or null. */
    public String part(String name) {
        Multipart.Part p = parts().get(name);
        return p == null ? null : p.text();
    }

    // ---- language of the data ----

    /**
     * A value of the seed data in the request's language: an object {"zh": ..., "en": ...} gives
     * the matching member (falling back to the other); anything else is returned as text.
     */
    public String text(JsonElement value) {
        JsonElement v = localized(value);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** A deep copy of value with every {"zh", "en"} object replaced by the request's language. */
    public JsonElement localized(JsonElement value) {
        if (value == null || value.isJsonNull() || value.isJsonPrimitive()) {
            return value;
        }
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) {
                out.add(localized(e));
            }
            return out;
        }
        JsonObject o = value.getAsJsonObject();
        if (State.isLocalizedText(o)) {
            JsonElement picked = o.get(lang());
            if (picked == null || picked.isJsonNull()) {
                picked = o.get("zh".equals(lang()) ? "en" : "zh");
            }
            return picked == null ? JsonNull.INSTANCE : picked;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            out.add(e.getKey(), localized(e.getValue()));
        }
        return out;
    }

    /** text(value) of one member of a record. */
    public String text(JsonObject record, String member) {
        return record == null ? null : text(record.get(member));
    }

    /** A JSON value for a plain Java value (String, Number, Boolean, JsonElement or null). */
    static JsonElement toJson(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }
}
