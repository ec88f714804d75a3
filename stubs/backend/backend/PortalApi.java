// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal: /api/upm (app version, apps, permission codes, feedback), /api/org (employees,
 * departments, posts, address book), /api/tenancy (tenants, invitations, join requests),
 * /api/msg/app/v1 (banners, news, notices), /api/msgreader (portal message conversations).
 */
final class PortalApi {

    private PortalApi() {
    }

    static void register(Router r) {
        r.addOpen("GET", "/api/upm/app/version", PortalApi::appVersion);
        r.add("GET", "/api/upm/app/resource/server_code_list", PortalApi::permissionCodes);
        r.add("GET", "/api/org/app/employee/my_info", PortalApi::myInfo);
    }

    /** VersionBean data: the published version (State.setAppVersion changes it). */
    static Object appVersion(Call c) {
        return c.localized(c.state.appVersion());
    }

    /**
     * PermissinResourceCodeBean data: the codes of the service (serviceId, e.g. "Quecteller")
     * the user may use: those every signed-in user has, those of the current tenant, and the
     * user's own ones in that tenant (employee.permissionCodes).
     */
    static Object permissionCodes(Call c) {
        String serviceId = c.requireParam("serviceId");
        JsonObject user = c.user();
        List<String> codes = new ArrayList<>();
        addCodes(codes, c.state.settings("permissionCodes").get(serviceId));
        JsonObject tenant = c.state.tenantOf(user);
        if (tenant != null) {
            addCodes(codes, tenant.get("permissionCodes"));
            JsonObject employee = c.state.employeeOf(user);
            if (employee != null) {
                addCodes(codes, employee.get("permissionCodes"));
            }
        }
        return Json.strings(codes);
    }

    private static void addCodes(List<String> codes, JsonElement list) {
        if (list == null || !list.isJsonArray()) {
            return;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            if (!codes.contains(e.getAsString())) {
                codes.add(e.getAsString());
            }
        }
    }

    /**
     * UserInforBean data: the user's employee record in the current tenant, with department,
     * post (both languages) and position level (both languages). The app sends no language here.
     */
    static Object myInfo(Call c) {
        JsonObject user = c.user();
        JsonObject employee = c.state.employeeOf(user);
        JsonObject dept = employee == null ? null : c.state.byId("departments", Json.num(employee, "deptId", 0));
        JsonObject post = employee == null ? null : c.state.byId("posts", Json.num(employee, "postId", 0));
        JsonObject level = employee == null ? null : c.state.byId("positionLevels", Json.num(employee, "positionLevelId", 0));
        String name = employee != null && employee.has("name") ? c.text(employee, "name") : c.text(user, "name");
        return Json.obj("deptName", c.text(dept, "name"),
                "deptId", dept == null ? null : Json.str(dept, "id"),
                "postName", c.text(post, "name"),
                "gender", Json.str(user, "gender"),
                "picture", Json.str(user, "picture"),
                "name", name,
                "cnPostName", inLanguage(post, "zh"),
                "enPostName", inLanguage(post, "en"),
                "cnPositionLevelName", inLanguage(level, "zh"),
                "enPositionLevelName", inLanguage(level, "en"));
    }

    /** The record's name in one language (a plain name serves both). */
    private static String inLanguage(JsonObject record, String lang) {
        JsonElement name = record == null ? null : record.get("name");
        if (name == null || name.isJsonNull()) {
            return null;
        }
        if (name.isJsonObject()) {
            return Json.str(name.getAsJsonObject(), lang);
        }
        return name.getAsString();
    }
}
