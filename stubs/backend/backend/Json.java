// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** Small helpers for building answers. */
public final class Json {

    private Json() {
    }

    /** An object from key/value pairs: obj("id", 1, "name", "x"). Values: String, Number, Boolean, JsonElement, null. */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add(keyValues[i].toString(), Call.toJson(keyValues[i + 1]));
        }
        return o;
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static JsonArray strings(List<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    /**
     * One page of items, numbered from 1: {records, total, size, current, pages}. A page number
     * below 1 reads as 1 and a page size below 1 as 10.
     */
    public static JsonObject page(List<? extends JsonElement> items, int pageNumber, int pageSize) {
        int size = pageSize < 1 ? 10 : pageSize;
        int current = Math.max(1, pageNumber);
        int total = items.size();
        int from = Math.min(total, (current - 1) * size);
        int to = Math.min(total, from + size);
        return obj("records", array(items.subList(from, to)), "total", total, "size", size,
                "current", current, "pages", (total + size - 1) / size);
    }

    /** A member as text, or null when absent or null. */
    public static String str(JsonObject o, String member) {
        JsonElement e = o == null ? null : o.get(member);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A member as an int, or fallback when absent, null or not a number. */
    public static int num(JsonObject o, String member, int fallback) {
        JsonElement e = o == null ? null : o.get(member);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    public static boolean bool(JsonObject o, String member, boolean fallback) {
        JsonElement e = o == null ? null : o.get(member);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? fallback : e.getAsBoolean();
    }

    /** Whether the record's array member (of user ids) holds userId. */
    public static boolean listed(JsonObject record, String member, int userId) {
        if (record.has(member)) {
            for (JsonElement e : record.getAsJsonArray(member)) {
                if (e.getAsInt() == userId) {
                    return true;
                }
            }
        }
        return false;
    }
}
