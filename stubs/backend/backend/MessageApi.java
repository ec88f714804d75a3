// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Training messages: /api/msg/content/** (categories, sub-types, counts, lists, one message), /api/msg/userReceive/** and /api/msg/contentInbox/** (receive settings, read marks).
 * Tables: msgCategories (msgType, name, subTypes [{msgType, name}]), msgContents (msgType, subMsgType, title, content,
 * businessType 1 course / 2 activity / 0 none, businessId, sendTime, receivers, readBy, deletedBy: user ids),
 * msgReceiveSettings (userId, msgType, receive).
 */
final class MessageApi {

    private MessageApi() {
    }

    static void register(Router r) {
        r.add("POST", "/api/msg/content/qryCategoriesInfo", MessageApi::categories);
        r.add("POST", "/api/msg/content/qrySubTypeByMsgType", MessageApi::subTypes);
        r.add("POST", "/api/msg/content/qryContentCount", MessageApi::unreadCount);
        r.add("POST", "/api/msg/content/qryContentList", MessageApi::contentList);
        r.add("GET", "/api/msg/content/get/{id}", MessageApi::content);
        r.add("POST", "/api/msg/userReceive/qryUserReceiveByUserIdAndSubMsgType", MessageApi::receiveSetting);
        r.add("POST", "/api/msg/userReceive/refactUpdateOrInsert", MessageApi::saveReceiveSetting);
        r.add("POST", "/api/msg/contentInbox/updateByUserIdandSubMsgType", MessageApi::updateInbox);
    }

    private static void addUser(JsonObject record, String member, int userId) {
        if (!record.has(member)) {
            record.add(member, new JsonArray());
        }
        if (!Json.listed(record, member, userId)) {
            record.getAsJsonArray(member).add(userId);
        }
    }

    /** Whether the user receives messages of msgType (true unless a setting turned it off). */
    private static boolean receives(Call c, String msgType) {
        for (JsonObject s : c.state.findAll("msgReceiveSettings", "userId", c.userId())) {
            if (msgType != null && msgType.equals(Json.str(s, "msgType"))) {
                return Json.bool(s, "receive", true);
            }
        }
        return true;
    }

    /** The user's messages (of msgType, when given: a category or a sub type), not deleted, of received types (or all), newest first. */
    private static List<JsonObject> inbox(Call c, String msgType, boolean all) {
        int userId = c.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.state.rows("msgContents")) {
            if (!Json.listed(m, "receivers", userId) || Json.listed(m, "deletedBy", userId)) {
                continue;
            }
            if (msgType != null && !msgType.equals(Json.str(m, "msgType")) && !msgType.equals(Json.str(m, "subMsgType"))) {
                continue;
            }
            if (!all && (!receives(c, Json.str(m, "msgType")) || !receives(c, Json.str(m, "subMsgType")))) {
                continue;
            }
            out.add(m);
        }
        out.sort((a, b) -> String.valueOf(Json.str(b, "sendTime")).compareTo(String.valueOf(Json.str(a, "sendTime"))));
        return out;
    }

    private static int unread(Call c, List<JsonObject> messages) {
        int n = 0;
        for (JsonObject m : messages) {
            if (!Json.listed(m, "readBy", c.userId())) {
                n++;
            }
        }
        return n;
    }

    /** MssageCategoriesInfoListBean data: each category with its unread count and newest title and time. */
    static Object categories(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject category : c.state.rows("msgCategories")) {
            List<JsonObject> messages = inbox(c, Json.str(category, "msgType"), false);
            JsonObject newest = messages.isEmpty() ? null : messages.get(0);
            out.add(Json.obj("type", Json.str(category, "msgType"), "name", c.text(category, "name"), "icon", Json.str(category, "icon"),
                    "unread", unread(c, messages), "newTitile", newest == null ? null : c.text(newest, "title"),
                    "dateTime", newest == null ? null : Json.str(newest, "sendTime")));
        }
        return Json.array(out);
    }

    /** Body {msgType}: the category's sub types {msgType, name}. */
    static Object subTypes(Call c) {
        String msgType = Json.str(c.jsonObject(), "msgType");
        JsonObject category = c.state.find("msgCategories", "msgType", msgType);
        if (category == null) {
            throw ApiError.fail(400, c.msg("消息类型不存在", "No such message type"));
        }
        return c.localized(category.get("subTypes"));
    }

    /** CommonBean data: the number of the user's unread messages (of body {msgType} when given). */
    static Object unreadCount(Call c) {
        JsonElement body = c.json();
        String msgType = body != null && body.isJsonObject() ? Json.str(body.getAsJsonObject(), "msgType") : null;
        return unread(c, inbox(c, msgType, false));
    }

    private static String subTypeName(Call c, String subMsgType) {
        for (JsonObject category : c.state.rows("msgCategories")) {
            if (category.has("subTypes")) {
                for (JsonElement e : category.getAsJsonArray("subTypes")) {
                    if (subMsgType != null && subMsgType.equals(Json.str(e.getAsJsonObject(), "msgType"))) {
                        return c.text(e.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return null;
    }

    /**
     * The sub type the app dispatches a tap on, with the JSON params it reads: a course message
     * ("classOnTheNew", or "classPlan" for a study plan) or an activity message ("trainingOnTheNew")
     * carries businessId and the course or activity name; others keep their stored sub type.
     */
    private static String[] target(Call c, JsonObject m) {
        int businessType = Json.num(m, "businessType", 0);
        int businessId = Json.num(m, "businessId", 0);
        if (businessType == 1) {
            JsonObject course = c.state.byId("courses", businessId);
            if (course != null) {
                return new String[]{"2".equals(Json.str(course, "type")) ? "classPlan" : "classOnTheNew",
                        Json.obj("businessId", String.valueOf(businessId), "courseName", c.text(course, "name")).toString()};
            }
        } else if (businessType == 2) {
            JsonObject activity = c.state.byId("activities", businessId);
            if (activity != null) {
                return new String[]{"trainingOnTheNew",
                        Json.obj("businessId", String.valueOf(businessId), "trainingName", c.text(activity, "name")).toString()};
            }
        }
        return new String[]{Json.str(m, "subMsgType"), null};
    }

    /** MessageContentList data: body {msgType, titile (part of the title), pageNumber, pageSize}. */
    static Object contentList(Call c) {
        JsonObject body = c.jsonObject();
        String keyword = Json.str(body, "titile");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject m : inbox(c, Json.str(body, "msgType"), false)) {
            String title = c.text(m, "title");
            if (keyword != null && !keyword.trim().isEmpty() && (title == null || !title.toLowerCase().contains(keyword.trim().toLowerCase()))) {
                continue;
            }
            String[] target = target(c, m);
            records.add(Json.obj("msgId", Json.str(m, "id"), "subMsgName", subTypeName(c, Json.str(m, "subMsgType")),
                    "msgSubtype", target[0], "params", target[1], "createTime", Json.str(m, "sendTime"), "titile", title,
                    "msgContent", c.text(m, "content"), "unReadFlag", Json.listed(m, "readBy", c.userId()) ? "1" : "0"));
        }
        return Json.page(records, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10));
    }

    /** MessageContentBean data: one of the user's messages ({msgType}); reading it marks it read. */
    static Object content(Call c) {
        JsonObject m = c.state.byId("msgContents", Integer.parseInt(c.var("id")));
        if (m == null || !Json.listed(m, "receivers", c.userId())) {
            throw ApiError.fail(404, c.msg("消息不存在", "No such message"));
        }
        addUser(m, "readBy", c.userId());
        return Json.obj("msgType", Json.str(m, "msgType"), "subMsgType", Json.str(m, "subMsgType"), "titile", c.text(m, "title"),
                "msgContent", c.text(m, "content"), "createTime", Json.str(m, "sendTime"));
    }

    /** MessageUserReceiveByUserIdAndSubMsgType data: body {msgType}: {id, app "1" receive / "0" not}; id null when never set. */
    static Object receiveSetting(Call c) {
        String msgType = Json.str(c.jsonObject(), "msgType");
        for (JsonObject s : c.state.findAll("msgReceiveSettings", "userId", c.userId())) {
            if (msgType != null && msgType.equals(Json.str(s, "msgType"))) {
                if (!s.has("id")) {
                    s.addProperty("id", c.state.nextId("msgReceiveSettings"));
                }
                return Json.obj("id", Json.num(s, "id", 0), "app", Json.bool(s, "receive", true) ? "1" : "0");
            }
        }
        return Json.obj("id", null, "app", "1");
    }

    /** Body {msgType, app "1"/"0"}: stores whether the user receives messages of msgType. */
    static Object saveReceiveSetting(Call c) {
        JsonObject body = c.jsonObject();
        String msgType = Json.str(body, "msgType");
        if (msgType == null) {
            throw ApiError.fail(400, c.msg("缺少消息类型", "The message type is missing"));
        }
        boolean receive = "1".equals(Json.str(body, "app"));
        for (JsonObject s : c.state.findAll("msgReceiveSettings", "userId", c.userId())) {
            if (msgType.equals(Json.str(s, "msgType"))) {
                s.addProperty("receive", receive);
                return null;
            }
        }
        c.state.insert("msgReceiveSettings", Json.obj("id", c.state.nextId("msgReceiveSettings"), "userId", c.userId(),
                "msgType", msgType, "app", "Q-LEARNING", "receive", receive));
        return null;
    }

    /**
     * Body {msgId or msgType, delFlag, readFlag}: delFlag "1" deletes the user's message (or all of
     * the type, received or not) from the inbox; otherwise they are marked read.
     */
    static Object updateInbox(Call c) {
        JsonObject body = c.jsonObject();
        String msgId = Json.str(body, "msgId");
        boolean delete = "1".equals(Json.str(body, "delFlag"));
        List<JsonObject> messages = new ArrayList<>();
        if (msgId != null) {
            for (JsonObject m : inbox(c, null, true)) {
                if (msgId.equals(Json.str(m, "id"))) {
                    messages.add(m);
                }
            }
        } else {
            messages.addAll(inbox(c, Json.str(body, "msgType"), true));
        }
        for (JsonObject m : messages) {
            addUser(m, delete ? "deletedBy" : "readBy", c.userId());
        }
        return null;
    }
}
