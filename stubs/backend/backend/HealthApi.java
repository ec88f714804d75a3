// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Health pass: /api/q-health/app/v1 (areas, the user's area, check records, permit rules, health code and travel card).
 *
 * Data: healthAreas {id, tenantId, area, ruleId, checkMethod, needHealthCode, needTravelCard,
 * permitDescription (the URL of the rule page)}; healthCheckRecords, one per user and tenant
 * {userId, tenantId, areaId, healthCodeStatus, healthCodeUrl, travelCardStatus, travelCardUrl,
 * hasRisk, checkTime}; healthCodes {userId, status} for areas whose check method is not "ocr"
 * (the server looks the code up itself). A status is "0" green, "1" yellow, "2" red, "" none yet.
 *
 * With check method "ocr" the user uploads a picture of the code (FileApi) and the server reads
 * its colour from the picture: a file that is not an image, or an image with no green, yellow or
 * red in it, is refused.
 */
final class HealthApi {

    private static final String BASE = "/api/q-health/app/v1";

    private HealthApi() {
    }

    static void register(Router r) {
        r.add("GET", BASE + "/area", HealthApi::areas);
        r.add("GET", BASE + "/area/permit-rule/{id}", HealthApi::permitRule);
        r.add("GET", BASE + "/check-record", c -> record(c, recordOf(c, false)));
        r.add("POST", BASE + "/user/area", HealthApi::setUserArea);
        r.add("POST", BASE + "/health-code", c -> check(c, true));
        r.add("POST", BASE + "/travel-card", c -> check(c, false));
    }

    /** HealthAreaListBean data: the areas of the user's tenant, [{id, area}]. */
    static Object areas(Call c) {
        JsonArray out = new JsonArray();
        int tenantId = c.state.currentTenantId(c.user());
        for (JsonObject a : c.state.findAll("healthAreas", "tenantId", tenantId)) {
            out.add(Json.obj("id", Json.str(a, "id"), "area", c.text(a, "area")));
        }
        return out;
    }

    /** HealthRulerBean data: {permitDescription}, the address of the area's rule page. */
    static Object permitRule(Call c) {
        JsonObject area = areaOf(c, c.var("id"));
        return Json.obj("permitDescription", c.text(area, "permitDescription"));
    }

    /** Sets the user's area ({areaId, addFlag: "Y" first time, "N" a change}); answers the record. */
    static Object setUserArea(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject area = areaOf(c, Json.str(body, "areaId"));
        JsonObject rec = recordOf(c, true);
        rec.addProperty("areaId", area.get("id").getAsInt());
        return record(c, rec);
    }

    /**
     * Checks the health code (healthCode true) or the travel card for the user's area
     * ({url, areaId, ruleId, checkMethod}) and answers the record with the result.
     */
    static Object check(Call c, boolean healthCode) throws IOException {
        JsonObject body = c.jsonObject();
        JsonObject area = areaOf(c, Json.str(body, "areaId"));
        JsonObject rec = recordOf(c, true);
        if (!area.get("id").getAsString().equals(Json.str(rec, "areaId"))) {
            throw ApiError.fail(400, c.msg("请先选择所在区域", "Choose your area first"));
        }
        String url = Json.str(body, "url");
        String status;
        if (healthCode && !"ocr".equals(Json.str(area, "checkMethod"))) {
            JsonObject code = c.state.find("healthCodes", "userId", c.userId());
            if (code == null) {
                throw ApiError.fail(400, c.msg("未查询到您的健康码", "No health code was found for you"));
            }
            status = Json.str(code, "status");
        } else {
            status = colourOf(c, url);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (healthCode) {
            rec.addProperty("healthCodeStatus", status);
            rec.addProperty("healthCodeUrl", url);
        } else {
            rec.addProperty("travelCardStatus", status);
            rec.addProperty("travelCardUrl", url);
            rec.addProperty("hasRisk", "0".equals(status) ? "N" : "Y");
        }
        rec.addProperty("checkTime", now);
        return record(c, rec);
    }

    /**
     * The status read from an uploaded picture: "0" when green is its main colour, "1" yellow,
     * "2" red. Refuses a URL that names no uploaded file, a file that is not an image, and an
     * image with none of the three colours.
     */
    private static String colourOf(Call c, String url) throws IOException {
        if (url == null || url.isEmpty()) {
            throw ApiError.fail(400, c.msg("请上传图片", "Upload a picture"));
        }
        JsonObject file = c.state.find("uploadedFiles", "url", url);
        if (file == null) {
            throw ApiError.fail(400, c.msg("文件不存在: ", "No such file: ") + url);
        }
        byte[] bytes = Base64.getDecoder().decode(Json.str(file, "content"));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw ApiError.fail(400, c.msg("文件不是图片，无法识别", "The file is not a picture and cannot be read"));
        }
        int green = 0;
        int yellow = 0;
        int red = 0;
        int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 200);
        for (int y = 0; y < image.getHeight(); y += step) {
            for (int x = 0; x < image.getWidth(); x += step) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                if (g > 120 && r > 120 && b < 100) {
                    yellow++;
                } else if (g > 100 && g > r + 40 && g > b + 40) {
                    green++;
                } else if (r > 120 && r > g + 60 && r > b + 60) {
                    red++;
                }
            }
        }
        if (green == 0 && yellow == 0 && red == 0) {
            throw ApiError.fail(400, c.msg("未识别到健康码颜色", "No code colour was found in the picture"));
        }
        return green >= yellow && green >= red ? "0" : yellow >= red ? "1" : "2";
    }

    /** An area of the user's tenant, or a failure. */
    private static JsonObject areaOf(Call c, String id) {
        JsonObject area = id == null ? null : c.state.byId("healthAreas", id);
        if (area == null || Json.num(area, "tenantId", -1) != c.state.currentTenantId(c.user())) {
            throw ApiError.fail(404, c.msg("区域不存在", "No such area"));
        }
        return area;
    }

    /** The user's record in the current tenant; created (no area yet) when create is set, else an empty one. */
    private static JsonObject recordOf(Call c, boolean create) {
        int tenantId = c.state.currentTenantId(c.user());
        for (JsonObject r : c.state.findAll("healthCheckRecords", "userId", c.userId())) {
            if (Json.num(r, "tenantId", -1) == tenantId) {
                return r;
            }
        }
        JsonObject rec = Json.obj("userId", c.userId(), "tenantId", tenantId);
        return create ? c.state.insert("healthCheckRecords", rec) : rec;
    }

    /** HealthCheckRecordBean data for a record: who, where, the permit and each check. */
    private static JsonObject record(Call c, JsonObject rec) {
        JsonObject user = c.user();
        JsonObject employee = c.state.employeeOf(user);
        JsonObject dept = employee == null ? null : c.state.byId("departments", Json.num(employee, "deptId", 0));
        String areaId = Json.str(rec, "areaId");
        JsonObject area = areaId == null ? null : c.state.byId("healthAreas", areaId);
        JsonObject out = Json.obj(
                "name", employee != null && employee.has("name") ? c.text(employee, "name") : c.text(user, "name"),
                "staffNo", Json.str(employee, "jobNumber"),
                "deptName", c.text(dept, "name"),
                "areaId", area == null ? null : Json.str(area, "id"),
                "area", c.text(area, "area"),
                "ruleId", Json.str(area, "ruleId"),
                "checkMethod", Json.str(area, "checkMethod"));
        String healthCode = status(rec, "healthCodeStatus");
        String travelCard = status(rec, "travelCardStatus");
        boolean needHealthCode = area != null && Json.bool(area, "needHealthCode", true);
        boolean needTravelCard = area != null && Json.bool(area, "needTravelCard", false);
        out.addProperty("healthCodeStatus", healthCode);
        out.addProperty("healthCodeResult", !needHealthCode ? "-1" : "0".equals(healthCode) ? "0" : "1");
        out.addProperty("travelCardStatus", travelCard);
        out.addProperty("travelCardResult", !needTravelCard ? "-1" : "0".equals(travelCard) ? "0" : "1");
        out.addProperty("hasRisk", Json.str(rec, "hasRisk") == null ? "N" : Json.str(rec, "hasRisk"));
        String reason;
        if (area == null) {
            reason = c.msg("请选择所在区域", "Choose your area");
        } else if (needHealthCode && !"0".equals(healthCode)) {
            reason = healthCode.isEmpty() ? c.msg("健康码未核验", "The health code is not verified")
                    : c.msg("健康码不是绿码", "The health code is not green");
        } else if (needTravelCard && !"0".equals(travelCard)) {
            reason = travelCard.isEmpty() ? c.msg("行程卡未核验", "The travel card is not verified")
                    : c.msg("行程卡不是绿色", "The travel card is not green");
        } else {
            reason = null;
        }
        out.addProperty("permitStatus", reason == null ? "0" : "1");
        out.addProperty("permitStatusText", reason == null ? c.msg("可通行", "Permitted") : c.msg("不可通行", "Not permitted"));
        out.addProperty("permitStatusReason", reason == null ? c.msg("符合通行规则", "Meets the entry rules") : reason);
        return out;
    }

    private static String status(JsonObject rec, String member) {
        String s = Json.str(rec, member);
        return s == null ? "" : s;
    }
}
