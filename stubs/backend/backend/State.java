// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's data, in memory. It starts as a copy of the seed file: every top-level array is a
 * table of records (users, tenants, departments, employees, apps, ...), every top-level object a
 * setting (version, permissionCodes, ...). Records are JSON objects; text that exists in two
 * languages is an object {"zh": ..., "en": ...} (see Call.text). Besides the tables it keeps the
 * signed-in sessions.
 *
 * The server handles one request at a time while holding this object's lock; tests may read and
 * change the data between requests through the methods here.
 */
public final class State {

    private final JsonObject data;
    /** access token to user id */
    private final Map<String, Integer> sessions = new HashMap<>();

    State(JsonObject data) {
        this.data = data;
    }

    /** Reads the seed file (UTF-8 JSON object). */
    static State load(Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        return new State(new JsonParser().parse(text).getAsJsonObject());
    }

    // ---- tables and settings ----

    /** The table of that name, created empty if the seed has none. Live: changes are kept. */
    public synchronized JsonArray table(String name) {
        JsonElement t = data.get(name);
        if (t == null || !t.isJsonArray()) {
            t = new JsonArray();
            data.add(name, t);
        }
        return t.getAsJsonArray();
    }

    /** The rows of a table as records (live objects). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A top-level setting object, created empty if the seed has none. Live. */
    public synchronized JsonObject settings(String name) {
        JsonElement s = data.get(name);
        if (s == null || !s.isJsonObject()) {
            s = new JsonObject();
            data.add(name, s);
        }
        return s.getAsJsonObject();
    }

    /** The first record whose member equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String member, Object value) {
        for (JsonObject r : rows(table)) {
            if (same(r.get(member), value)) {
                return r;
            }
        }
        return null;
    }

    /** All records whose member equals value (compared as text). */
    public synchronized List<JsonObject> findAll(String table, String member, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows(table)) {
            if (same(r.get(member), value)) {
                out.add(r);
            }
        }
        return out;
    }

    public synchronized JsonObject byId(String table, Object id) {
        return find(table, "id", id);
    }

    /** One more than the largest numeric id in the table. */
    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonObject r : rows(table)) {
            JsonElement id = r.get("id");
            if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, id.getAsInt());
            }
        }
        return max + 1;
    }

    /** Adds a record, giving it the next id when it has none; returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table));
        }
        table(table).add(row);
        return row;
    }

    /** Removes the records whose member equals value; returns how many. */
    public synchronized int delete(String table, String member, Object value) {
        int n = 0;
        for (Iterator<JsonElement> it = table(table).iterator(); it.hasNext(); ) {
            JsonElement e = it.next();
            if (e.isJsonObject() && same(e.getAsJsonObject().get(member), value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    // ---- people and organisations ----

    public synchronized JsonObject user(int userId) {
        return byId("users", userId);
    }

    /** The id of the tenant the user works in now, or 0 when the user has none. */
    public synchronized int currentTenantId(JsonObject user) {
        JsonElement t = user.get("tenantId");
        return t == null || t.isJsonNull() ? 0 : t.getAsInt();
    }

    /** The tenant the user works in now, or null. */
    public synchronized JsonObject tenantOf(JsonObject user) {
        int id = currentTenantId(user);
        return id > 0 ? byId("tenants", id) : null;
    }

    /** The user's employee record in the current tenant, or null. */
    public synchronized JsonObject employeeOf(JsonObject user) {
        return employee(user.get("id").getAsInt(), currentTenantId(user));
    }

    /** The user's employee record in that tenant, or null. */
    public synchronized JsonObject employee(int userId, int tenantId) {
        for (JsonObject e : findAll("employees", "userId", userId)) {
            if (same(e.get("tenantId"), tenantId)) {
                return e;
            }
        }
        return null;
    }

    // ---- sessions ----

    /** Signs the user in: a new random access token. */
    public synchronized String openSession(int userId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        return token;
    }

    /** The user an access token belongs to, or null for an unknown token. */
    public synchronized JsonObject userForToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    /** Ends a session; false if the token was unknown. */
    public synchronized boolean closeSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    // ---- verification codes ----

    /** The last code "sent" to that address (its newest vccTokens row), or null. */
    public synchronized String lastCodeSentTo(String address) {
        return Json.str(AuthApi.lastCodeRow(this, address, null, null), "code");
    }

    // ---- app version ----

    /** The published app version: appCode, appStoreUrl, currentVersion, packageFileUrl, status, terminal. */
    public synchronized JsonObject appVersion() {
        return settings("version");
    }

    /** Publishes a version: status 1 = optional update, 2 = forced, 0 = nothing to update. */
    public synchronized void setAppVersion(String currentVersion, int status, String packageFileUrl) {
        JsonObject v = appVersion();
        v.addProperty("currentVersion", currentVersion);
        v.addProperty("status", status);
        v.addProperty("packageFileUrl", packageFileUrl);
    }

    // ---- helpers ----

    /** A value of the data equals value when both read the same as text. */
    public static boolean same(JsonElement e, Object value) {
        if (e == null || e.isJsonNull()) {
            return value == null;
        }
        if (value == null || !e.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber() && value instanceof Number) {
            return p.getAsDouble() == ((Number) value).doubleValue();
        }
        return p.getAsString().equals(value.toString());
    }

    /** An object holding one text in two languages: only "zh" and/or "en" members. */
    static boolean isLocalizedText(JsonObject o) {
        if (!o.has("zh") && !o.has("en")) {
            return false;
        }
        for (String k : o.keySet()) {
            if (!k.equals("zh") && !k.equals("en")) {
                return false;
            }
        }
        return true;
    }
}
