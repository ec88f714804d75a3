// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
        registerAppsAndCompany(r);
        registerPortalTabs(r);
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

    // ==== apps and company ====
    // Apps and common apps (/api/upm/app), industries, tenants (list, create, switch), join
    // applications, invitations (link and face-to-face QR code) and the post list.

    static void registerAppsAndCompany(Router r) {
        r.add("GET", "/api/upm/app/application", PortalApi::allApps);
        r.add("GET", "/api/upm/app/application/list", PortalApi::searchApps);
        r.add("GET", "/api/upm/app/commonly-used", PortalApi::commonApps);
        r.add("POST", "/api/upm/app/commonly-used", c -> updateCommonApps(c, false));
        r.add("POST", "/api/upm/app/commonly-used/single", c -> updateCommonApps(c, true));
        r.add("POST", "/api/upm/app/commonly-used/sort", PortalApi::sortCommonApps);
        r.add("DELETE", "/api/upm/app/commonly-used/{appId}", PortalApi::removeCommonApp);
        r.add("GET", "/api/tenancy/app/tenant/industry", PortalApi::industries);
        r.add("GET", "/api/tenancy/app/tenant/current_user_tenant_list", PortalApi::userTenants);
        r.add("POST", "/api/tenancy/app/tenant/create_tenant", PortalApi::createTenant);
        r.add("PUT", "/api/uc/app/user/switch_tenant", PortalApi::switchTenant);
        r.add("POST", "/api/tenancy/app/tenant/join_apply/current_page", PortalApi::myJoinApplies);
        r.add("POST", "/api/tenancy/app/tenant/join_apply/page", PortalApi::tenantJoinApplies);
        r.add("GET", "/api/tenancy/app/tenant/join_apply/detail", PortalApi::joinApplyDetail);
        r.add("PUT", "/api/tenancy/app/tenant/join_apply/agree", PortalApi::agreeJoinApply);
        r.add("PUT", "/api/tenancy/app/tenant/join_apply/reject", PortalApi::rejectJoinApply);
        r.add("POST", "/api/tenancy/app/tenant/join_apply", PortalApi::applyToJoin);
        r.add("GET", "/api/tenancy/app/tenant/invitation", PortalApi::invitationInfo);
        r.add("POST", "/api/tenancy/app/tenant/invitation/create_qr_code", PortalApi::createQrCode);
        r.add("PUT", "/api/tenancy/app/tenant/invitation/edit_qr_code", PortalApi::editQrCode);
        r.add("POST", "/api/tenancy/app/tenant/invitation/create_url", PortalApi::createInviteUrl);
        r.add("POST", "/api/org/app/post/page", PortalApi::postPage);
    }

    /** A flag the app reads as "Y"/"N" (a boolean or a "Y"/"N" text in the data). */
    private static String yesNo(JsonObject o, String member) {
        JsonElement e = o.get(member);
        if (e == null || e.isJsonNull()) {
            return "N";
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean() ? "Y" : "N";
        }
        return e.getAsString();
    }

    /** The user's common-app records in the current tenant, by sort. */
    private static List<JsonObject> commonAppRows(Call c) {
        int tenantId = c.state.currentTenantId(c.user());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.state.findAll("commonApps", "userId", c.userId())) {
            if (State.same(row.get("tenantId"), tenantId)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Integer.compare(Json.num(a, "sort", 0), Json.num(b, "sort", 0)));
        return rows;
    }

    private static boolean isCommonApp(List<JsonObject> rows, JsonObject app) {
        for (JsonObject row : rows) {
            if (State.same(row.get("appId"), Json.str(app, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** One app as the app lists show it (AppsAllList / AppsSearchResult child). */
    private static JsonObject appItem(Call c, JsonObject app, List<JsonObject> common) {
        return Json.obj("id", Json.str(app, "id"), "name", c.text(app, "name"), "code", Json.str(app, "code"),
                "logo", Json.str(app, "logo"), "componentId", Json.str(app, "componentId"),
                "useNativeHeader", yesNo(app, "useNativeHeader"), "allowScreenshot", yesNo(app, "allowScreenshot"),
                "commonlyUsed", isCommonApp(common, app));
    }

    private static List<JsonObject> appsBySort(Call c) {
        List<JsonObject> apps = c.state.rows("apps");
        apps.sort((a, b) -> Integer.compare(Json.num(a, "sort", 0), Json.num(b, "sort", 0)));
        return apps;
    }

    /** AppsAllList data: the apps grouped by category, in app order. */
    static Object allApps(Call c) {
        List<JsonObject> common = commonAppRows(c);
        List<String> names = new ArrayList<>();
        List<JsonArray> groups = new ArrayList<>();
        for (JsonObject app : appsBySort(c)) {
            String category = c.text(app, "category");
            int i = names.indexOf(category);
            if (i < 0) {
                names.add(category);
                groups.add(new JsonArray());
                i = names.size() - 1;
            }
            groups.get(i).add(appItem(c, app, common));
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            out.add(Json.obj("name", names.get(i), "children", groups.get(i)));
        }
        return out;
    }

    /** AppsSearchResult data: the apps whose name (in the request's language) holds the text. */
    static Object searchApps(Call c) {
        String name = c.param("name") == null ? "" : c.param("name").trim().toLowerCase();
        List<JsonObject> common = commonAppRows(c);
        JsonArray out = new JsonArray();
        for (JsonObject app : appsBySort(c)) {
            String appName = c.text(app, "name");
            if (appName != null && appName.toLowerCase().contains(name)) {
                out.add(appItem(c, app, common));
            }
        }
        return out;
    }

    /** AppsMyCommon data: the user's common apps in order; id is the app's id. */
    static Object commonApps(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject row : commonAppRows(c)) {
            JsonObject app = c.state.byId("apps", Json.num(row, "appId", 0));
            if (app != null) {
                out.add(Json.obj("id", Json.str(app, "id"), "componentId", Json.str(app, "componentId"),
                        "name", c.text(app, "name"), "code", Json.str(app, "code"), "logo", Json.str(app, "logo"),
                        "sort", Json.num(row, "sort", 0), "useNativeHeader", yesNo(app, "useNativeHeader")));
            }
        }
        return out;
    }

    /** The app a posted id names: its componentId, or else its id. */
    private static JsonObject appByRef(Call c, String ref) {
        JsonObject app = c.state.find("apps", "componentId", ref);
        return app != null ? app : c.state.byId("apps", ref);
    }

    /**
     * Saves the common apps from a JSON array of component ids: the whole list in the order given,
     * or (single) only adds those not yet among them, at the end. At most 15.
     */
    static Object updateCommonApps(Call c, boolean single) {
        JsonArray refs = c.jsonArray();
        int tenantId = c.state.currentTenantId(c.user());
        List<JsonObject> rows = commonAppRows(c);
        List<Integer> appIds = new ArrayList<>();
        if (single) {
            for (JsonObject row : rows) {
                appIds.add(Json.num(row, "appId", 0));
            }
        }
        for (JsonElement ref : refs) {
            JsonObject app = appByRef(c, ref.getAsString());
            if (app == null) {
                throw ApiError.fail(400, c.msg("应用不存在: ", "No such app: ") + ref.getAsString());
            }
            int appId = app.get("id").getAsInt();
            if (!appIds.contains(appId)) {
                appIds.add(appId);
            }
        }
        if (appIds.size() > 15) {
            throw ApiError.fail(400, c.msg("常用应用最多 15 个", "At most 15 common apps"));
        }
        for (JsonObject row : rows) {
            c.state.delete("commonApps", "id", Json.str(row, "id"));
        }
        for (int i = 0; i < appIds.size(); i++) {
            c.state.insert("commonApps", Json.obj("userId", c.userId(), "tenantId", tenantId,
                    "appId", appIds.get(i), "sort", i + 1));
        }
        return null;
    }

    /** Sorts the common apps from [{id (the app's id), sort}]. */
    static Object sortCommonApps(Call c) {
        List<JsonObject> rows = commonAppRows(c);
        for (JsonElement e : c.jsonArray()) {
            JsonObject item = e.getAsJsonObject();
            for (JsonObject row : rows) {
                if (State.same(row.get("appId"), Json.str(item, "id"))) {
                    row.addProperty("sort", Json.num(item, "sort", 0));
                }
            }
        }
        return null;
    }

    /** Removes one app (by its id or component id) from the common apps. */
    static Object removeCommonApp(Call c) {
        JsonObject app = appByRef(c, c.var("appId"));
        for (JsonObject row : commonAppRows(c)) {
            if (app != null && State.same(row.get("appId"), Json.str(app, "id"))) {
                c.state.delete("commonApps", "id", Json.str(row, "id"));
                return null;
            }
        }
        throw ApiError.fail(400, c.msg("该应用不是常用应用", "The app is not a common app"));
    }

    /** IndustryListBean data: the top industries, each with the industries under it. */
    static Object industries(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject top : c.state.findAll("industries", "parentId", 0)) {
            JsonArray children = new JsonArray();
            for (JsonObject child : c.state.findAll("industries", "parentId", Json.str(top, "id"))) {
                children.add(Json.obj("id", Json.str(child, "id"), "name", c.text(child, "name")));
            }
            out.add(Json.obj("id", Json.str(top, "id"), "name", c.text(top, "name"), "children", children));
        }
        return out;
    }

    /** TenantListBean data: the tenants the user is an employee of. */
    static Object userTenants(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject e : c.state.findAll("employees", "userId", c.userId())) {
            JsonObject tenant = c.state.byId("tenants", Json.num(e, "tenantId", 0));
            if (tenant != null) {
                out.add(Json.obj("id", tenant.get("id").getAsInt(), "name", c.text(tenant, "name")));
            }
        }
        return out;
    }

    /**
     * Creates a tenant {name, industryId, region, address} owned by the user, with one department
     * named after it and the user as its first employee; data is the new id as a JSON string.
     */
    static Object createTenant(Call c) {
        JsonObject body = c.jsonObject();
        String name = Json.str(body, "name");
        if (name == null || name.trim().isEmpty()) {
            throw ApiError.fail(400, c.msg("请输入公司名称", "Please enter the company name"));
        }
        for (JsonObject t : c.state.rows("tenants")) {
            if (name.trim().equals(c.text(t, "name"))) {
                throw ApiError.fail(400, c.msg("该公司名称已存在", "A company of that name exists"));
            }
        }
        JsonObject user = c.user();
        JsonElement codes = c.state.settings("tenantDefaults").get("permissionCodes");
        JsonObject tenant = c.state.insert("tenants", Json.obj("name", name.trim(), "logo", "",
                "industryId", Json.num(body, "industryId", 0), "region", Json.str(body, "region"),
                "address", Json.str(body, "address"), "ownerUserId", c.userId(),
                "permissionCodes", codes == null ? new JsonArray() : codes.deepCopy()));
        int tenantId = tenant.get("id").getAsInt();
        JsonObject dept = c.state.insert("departments", Json.obj("tenantId", tenantId, "parentId", 0,
                "name", name.trim(), "sort", 1));
        c.state.insert("employees", Json.obj("userId", c.userId(), "tenantId", tenantId,
                "deptId", dept.get("id").getAsInt(), "name", user.get("name").deepCopy(),
                "permissionCodes", new JsonArray()));
        return String.valueOf(tenantId);
    }

    /** Switches the user into a tenant (query tenantId) the user is an employee of. */
    static Object switchTenant(Call c) {
        int tenantId = c.intParam("tenantId", 0);
        if (c.state.employee(c.userId(), tenantId) != null) {
            c.user().addProperty("tenantId", tenantId);
            return null;
        }
        throw ApiError.fail(400, c.msg("您不是该公司的员工", "You are not an employee of that company"));
    }

    private static JsonObject pageOf(Call c, List<JsonObject> items) {
        JsonObject body = c.jsonObject();
        return Json.page(items, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10));
    }

    /** MyApplyCompanyListBean data: a page of the user's own join applications, newest first. */
    static Object myJoinApplies(Call c) {
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> applies = c.state.findAll("joinApplies", "userId", c.userId());
        for (int i = applies.size() - 1; i >= 0; i--) {
            JsonObject tenant = c.state.byId("tenants", Json.num(applies.get(i), "tenantId", 0));
            items.add(Json.obj("tenantName", c.text(tenant, "name"), "tenantLogo", Json.str(tenant, "logo"),
                    "status", Json.str(applies.get(i), "status")));
        }
        return pageOf(c, items);
    }

    /** NewEmployeeListbaen data: a page of the join applications to the user's tenant, newest first. */
    static Object tenantJoinApplies(Call c) {
        JsonObject tenant = c.state.tenantOf(c.user());
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> applies = c.state.findAll("joinApplies", "tenantId", c.state.currentTenantId(c.user()));
        for (int i = applies.size() - 1; i >= 0; i--) {
            JsonObject a = applies.get(i);
            JsonObject applicant = c.state.user(Json.num(a, "userId", 0));
            items.add(Json.obj("id", Json.str(a, "id"), "empName", c.text(a, "name"),
                    "tenantName", c.text(tenant, "name"), "avatar", Json.str(applicant, "picture"),
                    "status", Json.str(a, "status")));
        }
        return pageOf(c, items);
    }

    /** A join application to the user's own tenant (query or body id). */
    private static JsonObject tenantApply(Call c, String id) {
        JsonObject a = c.state.byId("joinApplies", id);
        if (a == null || !State.same(a.get("tenantId"), c.state.currentTenantId(c.user()))) {
            throw ApiError.fail(400, c.msg("申请不存在", "No such application"));
        }
        return a;
    }

    /** ApplyDetailBean data. */
    static Object joinApplyDetail(Call c) {
        JsonObject a = tenantApply(c, c.requireParam("id"));
        JsonObject applicant = c.state.user(Json.num(a, "userId", 0));
        JsonObject dept = c.state.byId("departments", Json.num(a, "deptId", 0));
        JsonObject post = c.state.byId("posts", Json.num(a, "postId", 0));
        return Json.obj("empName", c.text(a, "name"), "avatar", Json.str(applicant, "picture"),
                "remark", c.text(a, "remark"), "status", Json.str(a, "status"), "applyTime", Json.str(a, "applyTime"),
                "deptId", dept == null ? null : Json.str(dept, "id"), "deptName", c.text(dept, "name"),
                "postId", post == null ? null : Json.str(post, "id"), "postName", c.text(post, "name"));
    }

    private static void requirePending(Call c, JsonObject a) {
        if (!"PENDING".equals(Json.str(a, "status"))) {
            throw ApiError.fail(400, c.msg("该申请已处理", "The application was already handled"));
        }
    }

    /**
     * Agrees to an application {id, name, deptId?, postId?}: the applicant becomes an employee of
     * the tenant (in the department and post given, else those applied for) and, having no
     * tenant yet, works in it from now on.
     */
    static Object agreeJoinApply(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject a = tenantApply(c, Json.str(body, "id"));
        requirePending(c, a);
        int tenantId = Json.num(a, "tenantId", 0);
        int userId = Json.num(a, "userId", 0);
        String name = Json.str(body, "name");
        a.addProperty("status", "AGREED");
        c.state.insert("employees", Json.obj("userId", userId, "tenantId", tenantId,
                "deptId", Json.num(body, "deptId", Json.num(a, "deptId", 0)),
                "postId", Json.num(body, "postId", Json.num(a, "postId", 0)),
                "name", name == null || name.isEmpty() ? a.get("name").deepCopy() : new JsonPrimitive(name),
                "permissionCodes", new JsonArray()));
        JsonObject applicant = c.state.user(userId);
        if (applicant != null && c.state.currentTenantId(applicant) == 0) {
            applicant.addProperty("tenantId", tenantId);
        }
        return null;
    }

    static Object rejectJoinApply(Call c) {
        JsonObject a = tenantApply(c, c.requireParam("id"));
        requirePending(c, a);
        a.addProperty("status", "REJECTED");
        return null;
    }

    /** The invitation of that id that still takes applications. */
    private static JsonObject openInvitation(Call c, String id) {
        JsonObject inv = c.state.byId("invitations", id);
        if (inv == null) {
            throw ApiError.fail(400, c.msg("邀请不存在", "No such invitation"));
        }
        String expire = Json.str(inv, "expireDate");
        if (expire != null && expire.compareTo(now()) <= 0) {
            throw ApiError.fail(400, c.msg("邀请已过期", "The invitation has expired"));
        }
        return inv;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String daysFromNow(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000));
    }

    /** Applies to join the tenant of an invitation {invitationId, name, remark}. */
    static Object applyToJoin(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject inv = openInvitation(c, Json.str(body, "invitationId"));
        int max = Json.num(inv, "inviteMaxCount", -1);
        if (max != -1 && Json.num(inv, "inviteCurrentCount", 0) >= max) {
            throw ApiError.fail(400, c.msg("邀请人数已满", "The invitation is full"));
        }
        int tenantId = Json.num(inv, "tenantId", 0);
        if (c.state.employee(c.userId(), tenantId) != null) {
            throw ApiError.fail(400, c.msg("您已是该公司的员工", "You are already an employee of that company"));
        }
        for (JsonObject a : c.state.findAll("joinApplies", "userId", c.userId())) {
            if (State.same(a.get("tenantId"), tenantId) && "PENDING".equals(Json.str(a, "status"))) {
                throw ApiError.fail(400, c.msg("您已提交过申请", "You have already applied"));
            }
        }
        String name = Json.str(body, "name");
        c.state.insert("joinApplies", Json.obj("tenantId", tenantId, "userId", c.userId(),
                "invitationId", inv.get("id").getAsInt(),
                "name", name == null || name.isEmpty() ? c.text(c.user(), "name") : name,
                "remark", Json.str(body, "remark"), "status", "PENDING", "applyTime", now(),
                "deptId", Json.num(inv, "deptId", 0), "postId", Json.num(inv, "postId", 0)));
        inv.addProperty("inviteCurrentCount", Json.num(inv, "inviteCurrentCount", 0) + 1);
        return null;
    }

    /** QRgetInforBean data: the invitation's tenant. */
    static Object invitationInfo(Call c) {
        JsonObject inv = c.state.byId("invitations", c.requireParam("id"));
        if (inv == null) {
            throw ApiError.fail(400, c.msg("邀请不存在", "No such invitation"));
        }
        JsonObject tenant = c.state.byId("tenants", Json.num(inv, "tenantId", 0));
        JsonObject industry = tenant == null ? null : c.state.byId("industries", Json.num(tenant, "industryId", 0));
        return Json.obj("tenantId", Json.num(inv, "tenantId", 0), "tenantName", c.text(tenant, "name"),
                "tenantLogo", Json.str(tenant, "logo"), "industryName", c.text(industry, "name"),
                "region", c.text(tenant, "region"), "expireDate", Json.str(inv, "expireDate"),
                "inviteMaxCount", Json.num(inv, "inviteMaxCount", -1),
                "inviteCurrentCount", Json.num(inv, "inviteCurrentCount", 0));
    }

    /** The user's tenant, for the invitation routes. */
    private static JsonObject ownTenant(Call c) {
        JsonObject tenant = c.state.tenantOf(c.user());
        if (tenant == null) {
            throw ApiError.fail(400, c.msg("您还没有加入公司", "You have not joined a company"));
        }
        return tenant;
    }

    private static JsonObject qrInfo(Call c, JsonObject inv, JsonObject tenant) {
        JsonObject dept = c.state.byId("departments", Json.num(inv, "deptId", 0));
        JsonObject post = c.state.byId("posts", Json.num(inv, "postId", 0));
        return Json.obj("id", Json.str(inv, "id"), "tenantName", c.text(tenant, "name"),
                "tenantLogo", Json.str(tenant, "logo"), "deptName", c.text(dept, "name"),
                "postName", c.text(post, "name"), "expireDate", Json.str(inv, "expireDate"));
    }

    /** QRcreatInforBean data: a new face-to-face invitation (7 days, no cap) to the user's department and post. */
    static Object createQrCode(Call c) {
        JsonObject tenant = ownTenant(c);
        JsonObject me = c.state.employeeOf(c.user());
        JsonObject inv = c.state.insert("invitations", Json.obj("tenantId", tenant.get("id").getAsInt(),
                "deptId", Json.num(me, "deptId", 0), "postId", Json.num(me, "postId", 0),
                "inviterUserId", c.userId(), "inviteMaxCount", -1, "inviteCurrentCount", 0,
                "expireDate", daysFromNow(7)));
        return qrInfo(c, inv, tenant);
    }

    /** Changes the department and post of one of the tenant's invitations {id, deptId, postId}. */
    static Object editQrCode(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject tenant = ownTenant(c);
        JsonObject inv = c.state.byId("invitations", Json.str(body, "id"));
        if (inv == null || !State.same(inv.get("tenantId"), Json.str(tenant, "id"))) {
            throw ApiError.fail(400, c.msg("邀请不存在", "No such invitation"));
        }
        inv.addProperty("deptId", Json.num(body, "deptId", 0));
        inv.addProperty("postId", Json.num(body, "postId", 0));
        return null;
    }

    /** A new invitation link {deptId, inviteMaxCount} (7 days); data is its URL. */
    static Object createInviteUrl(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject tenant = ownTenant(c);
        JsonObject inv = c.state.insert("invitations", Json.obj("tenantId", tenant.get("id").getAsInt(),
                "deptId", Json.num(body, "deptId", 0), "postId", 0, "inviterUserId", c.userId(),
                "inviteMaxCount", Json.num(body, "inviteMaxCount", -1), "inviteCurrentCount", 0,
                "expireDate", daysFromNow(7)));
        return "https://portal.example/h5/invite?id=" + Json.str(inv, "id");
    }

    /** PostListBean data: a page of the tenant's posts, of one department (deptId) and by name when given. */
    static Object postPage(Call c) {
        JsonObject body = c.jsonObject();
        String deptId = Json.str(body, "deptId");
        String name = Json.str(body, "name");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject post : c.state.findAll("posts", "tenantId", c.state.currentTenantId(c.user()))) {
            String postName = c.text(post, "name");
            if ((deptId == null || deptId.isEmpty() || State.same(post.get("deptId"), deptId))
                    && (name == null || name.isEmpty() || (postName != null && postName.contains(name)))) {
                items.add(Json.obj("id", Json.str(post, "id"), "name", postName));
            }
        }
        return Json.page(items, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10));
    }

    // ==== portal tabs ====
    // The work bench (banners, news, notices), the message tab (conversations, their messages,
    // pin, receive settings, search, read marks, clearing), the address book (tree, department
    // and staff search, employee card) and feedback. Tables: banners, news, notices (readBy),
    // conversations {userId, tenantId, peerId, name, avatar, top, deleted}, msgModules {id,
    // appServiceId, name, parentId}, appMessages {msgId, userId, tenantId, appServiceId,
    // msgModuleId, msgCode, flag, title, data, sendTime, read}, msgModuleReceive {userId,
    // msgModuleId, receive}, departments (leaderId: an employee id), employees, feedback.

    static void registerPortalTabs(Router r) {
        r.add("GET", "/api/msg/app/v1/common_banner/list", PortalApi::banners);
        r.add("POST", "/api/msg/app/v1/news_index/page", PortalApi::newsPage);
        r.add("POST", "/api/msg/app/v1/announcement_index/page", PortalApi::noticePage);
        String reader = "/api/msgreader/v1/msg_conversation/reader";
        r.add("POST", reader + "/find_page", PortalApi::conversationPage);
        r.add("GET", reader + "/find_config", PortalApi::receiveConfig);
        r.add("GET", reader + "/search", PortalApi::searchConversations);
        r.add("GET", reader + "/on_top", PortalApi::isOnTop);
        r.add("PUT", reader + "/top", PortalApi::setTop);
        r.add("PUT", reader + "/receive", PortalApi::setReceive);
        r.add("DELETE", reader + "/delete/{id}", PortalApi::deleteConversation);
        r.add("POST", "/api/msgreader/v1/app_msg/reader/details", PortalApi::messageDetails);
        r.add("POST", "/api/msgreader/v1/app_msg/reader/change_state_time", PortalApi::markReadUntil);
        r.add("DELETE", "/api/msgreader/v1/app_msg/reader/empty", PortalApi::emptyMessages);
        r.add("GET", "/api/org/app/employee/address_book", PortalApi::addressBook);
        r.add("GET", "/api/org/app/employee/search_address_book_of_dept", PortalApi::searchDepartments);
        r.add("GET", "/api/org/app/employee/search_address_book_of_emp", PortalApi::searchEmployees);
        r.add("GET", "/api/org/app/employee/address_book_detail_of_emp", PortalApi::employeeDetail);
        r.add("POST", "/api/upm/app/feedback", PortalApi::feedback);
    }

    /** The rows of a table in the user's current tenant. */
    private static List<JsonObject> inTenant(Call c, String table) {
        return c.state.findAll(table, "tenantId", c.state.currentTenantId(c.user()));
    }

    private static String yn(boolean b) {
        return b ? "Y" : "N";
    }

    private static boolean contains(String text, String key) {
        return key == null || key.trim().isEmpty()
                || (text != null && text.toLowerCase(Locale.ROOT).contains(key.trim().toLowerCase(Locale.ROOT)));
    }

    /** PortalBannerListBean data: the tenant's banners of the type asked for, by sort. */
    static Object banners(Call c) {
        String type = c.param("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : inTenant(c, "banners")) {
            if (type == null || type.equals(Json.str(b, "type"))) {
                rows.add(b);
            }
        }
        rows.sort((a, b) -> Integer.compare(Json.num(a, "sort", 0), Json.num(b, "sort", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject b : rows) {
            out.add(Json.obj("bannerUrl", Json.str(b, "bannerUrl"), "href", Json.str(b, "href")));
        }
        return out;
    }

    /** The tenant's rows whose title holds body.title, newest first. */
    private static List<JsonObject> byTitleNewestFirst(Call c, String table, JsonObject body) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : inTenant(c, table)) {
            if (contains(c.text(n, "title"), Json.str(body, "title"))) {
                rows.add(n);
            }
        }
        rows.sort((a, b) -> String.valueOf(Json.str(b, "publishTime")).compareTo(String.valueOf(Json.str(a, "publishTime"))));
        return rows;
    }

    /** PortalInformationListBean data: a page of news {title?, pageNumber, pageSize}. */
    static Object newsPage(Call c) {
        JsonObject body = c.jsonObject();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : byTitleNewestFirst(c, "news", body)) {
            items.add(Json.obj("title", c.text(n, "title"), "publishTime", Json.str(n, "publishTime"),
                    "coverUrl", Json.str(n, "coverUrl"), "h5Url", Json.str(n, "h5Url")));
        }
        return Json.page(items, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10));
    }

    /** NoticeListBean data: a page of notices {title?, pageNumber, pageSize}, pinned ones first. */
    static Object noticePage(Call c) {
        JsonObject body = c.jsonObject();
        List<JsonObject> rows = byTitleNewestFirst(c, "notices", body);
        rows.sort((a, b) -> Integer.compare(Json.num(b, "topStatus", 0), Json.num(a, "topStatus", 0)));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : rows) {
            boolean read = Json.listed(n, "readBy", c.userId());
            items.add(Json.obj("title", c.text(n, "title"), "content", c.text(n, "content"),
                    "publishTime", Json.str(n, "publishTime"), "coverUrl", Json.str(n, "coverUrl"),
                    "h5Url", Json.str(n, "h5Url"), "topStatus", yn(Json.num(n, "topStatus", 0) == 1), "read", yn(read)));
        }
        return Json.page(items, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10));
    }

    /** The user's conversations in the current tenant that were not deleted. */
    private static List<JsonObject> conversations(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject conv : inTenant(c, "conversations")) {
            if (State.same(conv.get("userId"), c.userId()) && !Json.bool(conv, "deleted", false)) {
                out.add(conv);
            }
        }
        return out;
    }

    /** The user's conversation of an app service (peerId), or of that id. */
    private static JsonObject conversation(Call c, String peerId, String id) {
        for (JsonObject conv : conversations(c)) {
            if ((peerId != null && peerId.equals(Json.str(conv, "peerId"))) || (id != null && id.equals(Json.str(conv, "id")))) {
                return conv;
            }
        }
        throw ApiError.fail(400, c.msg("会话不存在", "No such conversation"));
    }

    /** The user's messages of an app service in the current tenant, newest first. */
    private static List<JsonObject> appMessages(Call c, String appServiceId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : inTenant(c, "appMessages")) {
            if (State.same(m.get("userId"), c.userId()) && (appServiceId == null || appServiceId.equals(Json.str(m, "appServiceId")))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> String.valueOf(Json.str(b, "sendTime")).compareTo(String.valueOf(Json.str(a, "sendTime"))));
        return out;
    }

    /** PortalMainMessagerListBean data: a page of conversations, pinned first, then by their newest message. */
    static Object conversationPage(Call c) {
        JsonObject body = c.jsonObject();
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject conv : conversations(c)) {
            List<JsonObject> messages = appMessages(c, Json.str(conv, "peerId"));
            rows.add(new JsonObject[]{conv, messages.isEmpty() ? null : messages.get(0)});
        }
        rows.sort((a, b) -> {
            int top = Boolean.compare(Json.bool(b[0], "top", false), Json.bool(a[0], "top", false));
            String ta = a[1] == null ? "" : Json.str(a[1], "sendTime");
            String tb = b[1] == null ? "" : Json.str(b[1], "sendTime");
            return top != 0 ? top : tb.compareTo(ta);
        });
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject[] row : rows) {
            int unread = 0;
            for (JsonObject m : appMessages(c, Json.str(row[0], "peerId"))) {
                unread += Json.bool(m, "read", false) ? 0 : 1;
            }
            items.add(Json.obj("id", Json.str(row[0], "id"), "peerId", Json.str(row[0], "peerId"), "name", c.text(row[0], "name"),
                    "avatar", Json.str(row[0], "avatar"), "unread", unread, "top", yn(Json.bool(row[0], "top", false)),
                    "appMsg", row[1] == null ? null : Json.obj("data", c.text(row[1], "title"), "sendTime", Json.str(row[1], "sendTime"))));
        }
        return Json.page(items, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10));
    }

    /** Whether the user receives the messages of a module ("Y" unless turned off). */
    private static String receives(Call c, JsonObject module) {
        for (JsonObject s : c.state.findAll("msgModuleReceive", "userId", c.userId())) {
            if (State.same(s.get("msgModuleId"), Json.str(module, "id"))) {
                return Json.str(s, "receive");
            }
        }
        return "Y";
    }

    /** PortalMainMessagerTypeListBean data: the app service's module and its sub modules with their receive flags. */
    static Object receiveConfig(Call c) {
        String peerId = c.requireParam("peerId");
        JsonObject top = null;
        for (JsonObject m : c.state.findAll("msgModules", "appServiceId", peerId)) {
            if (Json.num(m, "parentId", 0) == 0) {
                top = m;
            }
        }
        if (top == null) {
            throw ApiError.fail(400, c.msg("消息类型不存在", "No such message type"));
        }
        JsonArray children = new JsonArray();
        for (JsonObject m : c.state.findAll("msgModules", "parentId", Json.str(top, "id"))) {
            children.add(Json.obj("id", Json.str(m, "id"), "name", c.text(m, "name"), "receive", receives(c, m)));
        }
        return Json.obj("id", Json.str(top, "id"), "receive", receives(c, top), "childConfigs", children);
    }

    /** PortalMessagerSearchMainListBean data: per conversation, how many of its messages hold searchText. */
    static Object searchConversations(Call c) {
        String key = c.param("searchText");
        JsonArray out = new JsonArray();
        for (JsonObject conv : conversations(c)) {
            int total = 0;
            for (JsonObject m : appMessages(c, Json.str(conv, "peerId"))) {
                total += contains(c.text(m, "title"), key) || contains(c.text(m, "data"), key) ? 1 : 0;
            }
            if (total > 0 && key != null && !key.trim().isEmpty()) {
                out.add(Json.obj("appserviceId", Json.str(conv, "peerId"), "conversationId", Json.str(conv, "id"),
                        "name", c.text(conv, "name"), "avatar", Json.str(conv, "avatar"),
                        "top", yn(Json.bool(conv, "top", false)), "total", total));
            }
        }
        return Json.obj("appMsgSearchResults", out);
    }

    /** Whether the user's conversation of an app service (peerId) is pinned. */
    static Object isOnTop(Call c) {
        return Json.bool(conversation(c, c.requireParam("peerId"), null), "top", false);
    }

    /** Pins or unpins a conversation {conversationId, top "Y"/"N"}. */
    static Object setTop(Call c) {
        JsonObject body = c.jsonObject();
        conversation(c, null, Json.str(body, "conversationId")).addProperty("top", "Y".equals(Json.str(body, "top")));
        return null;
    }

    /** Turns the messages of a module on or off {msgModuleId, receive "Y"/"N"}. */
    static Object setReceive(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject module = c.state.byId("msgModules", Json.str(body, "msgModuleId"));
        if (module == null) {
            throw ApiError.fail(400, c.msg("消息类型不存在", "No such message type"));
        }
        String receive = "Y".equals(Json.str(body, "receive")) ? "Y" : "N";
        for (JsonObject s : c.state.findAll("msgModuleReceive", "userId", c.userId())) {
            if (State.same(s.get("msgModuleId"), Json.str(module, "id"))) {
                s.addProperty("receive", receive);
                return null;
            }
        }
        c.state.insert("msgModuleReceive", Json.obj("userId", c.userId(), "msgModuleId", module.get("id").getAsInt(), "receive", receive));
        return null;
    }

    /** Removes a conversation (by its id or its peerId) from the user's list. */
    static Object deleteConversation(Call c) {
        conversation(c, c.var("id"), c.var("id")).addProperty("deleted", true);
        return null;
    }

    /**
     * PortalMainMessageListDetailBean data: {appServiceId, msgModuleId?, searchText?, pageNumber,
     * pageSize}, newest first; with msgId instead of pageNumber, the page holding that message.
     * Messages of modules the user turned off are left out.
     */
    static Object messageDetails(Call c) {
        JsonObject body = c.jsonObject();
        String moduleId = Json.str(body, "msgModuleId");
        String key = Json.str(body, "searchText");
        String msgId = Json.str(body, "msgId");
        int size = Json.num(body, "pageSize", 10);
        List<JsonObject> items = new ArrayList<>();
        int page = Json.num(body, "pageNumber", 1);
        for (JsonObject m : appMessages(c, Json.str(body, "appServiceId"))) {
            JsonObject module = c.state.byId("msgModules", Json.num(m, "msgModuleId", 0));
            JsonObject parent = module == null ? null : c.state.byId("msgModules", Json.num(module, "parentId", 0));
            if ((moduleId != null && !moduleId.equals(Json.str(m, "msgModuleId")))
                    || !(contains(c.text(m, "title"), key) || contains(c.text(m, "data"), key))
                    || (module != null && "N".equals(receives(c, module))) || (parent != null && "N".equals(receives(c, parent)))) {
                continue;
            }
            if (msgId != null && msgId.equals(Json.str(m, "msgId"))) {
                page = items.size() / (size < 1 ? 10 : size) + 1;
            }
            items.add(Json.obj("msgId", Json.str(m, "msgId"), "msgCode", Json.str(m, "msgCode"), "flag", Json.str(m, "flag"),
                    "sendTime", Json.str(m, "sendTime"), "fatherName", c.text(parent, "name"), "name", c.text(module, "name"),
                    "title", c.text(m, "title"), "data", c.text(m, "data"), "avatar", Json.str(module, "avatar")));
        }
        return Json.page(items, page, size);
    }

    /** Marks the user's messages of an app service read up to a time {serviceId, createTime}. */
    static Object markReadUntil(Call c) {
        JsonObject body = c.jsonObject();
        String until = Json.str(body, "createTime");
        for (JsonObject m : appMessages(c, Json.str(body, "serviceId"))) {
            if (until == null || String.valueOf(Json.str(m, "sendTime")).compareTo(until) <= 0) {
                m.addProperty("read", true);
            }
        }
        return null;
    }

    /** Clears the user's message history of an app service (query appServiceId). */
    static Object emptyMessages(Call c) {
        for (JsonObject m : appMessages(c, c.requireParam("appServiceId"))) {
            c.state.table("appMessages").remove(m);
        }
        return null;
    }

    private static List<JsonObject> childDepartments(Call c, String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : inTenant(c, "departments")) {
            if (State.same(d.get("parentId"), parentId)) {
                out.add(d);
            }
        }
        out.sort((a, b) -> Integer.compare(Json.num(a, "sort", 0), Json.num(b, "sort", 0)));
        return out;
    }

    /** An AddressBookBean node: a department with its sub departments, then its employees; count is all of them. */
    private static JsonObject addressNode(Call c, JsonObject dept, int[] count) {
        JsonArray children = new JsonArray();
        int n = 0;
        for (JsonObject sub : childDepartments(c, Json.str(dept, "id"))) {
            int[] subCount = {0};
            children.add(addressNode(c, sub, subCount));
            n += subCount[0];
        }
        for (JsonObject e : inTenant(c, "employees")) {
            if (State.same(e.get("deptId"), Json.str(dept, "id"))) {
                JsonObject user = c.state.user(Json.num(e, "userId", 0));
                children.add(Json.obj("type", "EMP", "id", Json.str(e, "id"), "name", c.text(e, "name"),
                        "avatar", Json.str(user, "picture")));
                n++;
            }
        }
        count[0] = n;
        return Json.obj("type", "DEPT", "id", Json.str(dept, "id"), "name", c.text(dept, "name"), "count", n, "children", children);
    }

    /** AddressBookBean data: the tenant's department tree with its employees. */
    static Object addressBook(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject root : childDepartments(c, "0")) {
            out.add(addressNode(c, root, new int[1]));
        }
        return out;
    }

    private static JsonObject deptNode(Call c, JsonObject dept) {
        JsonArray children = new JsonArray();
        for (JsonObject sub : childDepartments(c, Json.str(dept, "id"))) {
            children.add(deptNode(c, sub));
        }
        return Json.obj("id", Json.str(dept, "id"), "name", c.text(dept, "name"), "children", children);
    }

    /** AddressOrgListBean data: the tenant's departments whose name holds key, each with its sub tree. */
    static Object searchDepartments(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject d : inTenant(c, "departments")) {
            if (contains(c.text(d, "name"), c.param("key"))) {
                out.add(deptNode(c, d));
            }
        }
        return out;
    }

    /** Whether dept is deptId or lies under it. */
    private static boolean under(Call c, JsonObject dept, String deptId) {
        for (JsonObject d = dept; d != null; d = c.state.byId("departments", Json.num(d, "parentId", 0))) {
            if (State.same(d.get("id"), deptId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * OrgEmployeeListBean data: the tenant's employees (of deptId and below, when given; whose
     * name or phone holds key, when given) grouped A-Z by the first letter of the name's
     * romanised (English) form.
     */
    static Object searchEmployees(Call c) {
        String deptId = c.param("deptId");
        String key = c.param("key");
        java.util.TreeMap<String, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonObject e : inTenant(c, "employees")) {
            JsonObject dept = c.state.byId("departments", Json.num(e, "deptId", 0));
            JsonObject user = c.state.user(Json.num(e, "userId", 0));
            String name = c.text(e, "name");
            if ((deptId != null && !deptId.isEmpty() && !under(c, dept, deptId))
                    || !(contains(name, key) || contains(Json.str(user, "phoneNumber"), key))) {
                continue;
            }
            JsonElement names = e.get("name");
            String roman = names.isJsonObject() ? Json.str(names.getAsJsonObject(), "en") : names.getAsString();
            String letter = roman == null || roman.isEmpty() || !Character.isLetter(roman.charAt(0)) ? "#" : roman.substring(0, 1).toUpperCase(Locale.ROOT);
            groups.computeIfAbsent(letter, x -> new JsonArray()).add(Json.obj("id", Json.str(e, "id"), "name", name,
                    "avatar", Json.str(user, "picture"), "deptName", c.text(dept, "name"),
                    "postName", c.text(c.state.byId("posts", Json.num(e, "postId", 0)), "name")));
        }
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> g : groups.entrySet()) {
            out.add(Json.obj("group", g.getKey(), "list", g.getValue()));
        }
        return out;
    }

    /** AddressEmployeeDetailBean data: one employee of the tenant (query empId), with the department path and its leader. */
    static Object employeeDetail(Call c) {
        JsonObject e = c.state.byId("employees", c.requireParam("empId"));
        if (e == null || !State.same(e.get("tenantId"), c.state.currentTenantId(c.user()))) {
            throw ApiError.fail(400, c.msg("员工不存在", "No such employee"));
        }
        JsonObject user = c.state.user(Json.num(e, "userId", 0));
        JsonObject dept = c.state.byId("departments", Json.num(e, "deptId", 0));
        List<String> path = new ArrayList<>();
        for (JsonObject d = dept; d != null; d = c.state.byId("departments", Json.num(d, "parentId", 0))) {
            path.add(0, c.text(d, "name"));
        }
        JsonObject leader = dept == null ? null : c.state.byId("employees", Json.num(dept, "leaderId", 0));
        return Json.obj("name", c.text(e, "name"), "avatar", Json.str(user, "picture"), "staffNo", Json.str(e, "jobNumber"),
                "area", c.text(c.state.tenantOf(c.user()), "region"),
                "positionLevelName", c.text(c.state.byId("positionLevels", Json.num(e, "positionLevelId", 0)), "name"),
                "deptName", c.text(dept, "name"), "deptNames", Json.strings(path),
                "postName", c.text(c.state.byId("posts", Json.num(e, "postId", 0)), "name"),
                "leaderId", leader == null ? null : Json.str(leader, "id"), "leaderName", c.text(leader, "name"),
                "workPhone", Json.str(e, "workPhone"), "workEmail", Json.str(user, "email"),
                "mobileNo", Json.str(user, "phoneNumber"), "qq", Json.str(e, "qq"), "weChatNo", Json.str(e, "weChatNo"));
    }

    /** Stores a feedback {label, description, screenshots [urls], contactNumber}; the description is required. */
    static Object feedback(Call c) {
        JsonObject body = c.jsonObject();
        String description = Json.str(body, "description");
        if (description == null || description.trim().isEmpty()) {
            throw ApiError.fail(400, c.msg("请填写问题描述", "Please describe the problem"));
        }
        c.state.insert("feedback", Json.obj("userId", c.userId(), "tenantId", c.state.currentTenantId(c.user()),
                "label", Json.str(body, "label"), "description", description,
                "screenshots", body.has("screenshots") ? body.get("screenshots") : new JsonArray(),
                "contactNumber", Json.str(body, "contactNumber"), "createTime", now()));
        return null;
    }
}
