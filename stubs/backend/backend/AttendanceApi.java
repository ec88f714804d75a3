// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Attendance: /api/attendance/app/v1 (clock-in, records, reports, calendar, confirmations) and
 * /api/process/app/approval/user (approval list and counts).
 *
 * Everything is computed from the stored shifts (attendanceShifts, one per employee through
 * employee.shiftId) and punches (clockRecords: userId, tenantId, signTime in epoch seconds, source,
 * content). For a work day of the shift, the earliest punch before the middle of the shift is the
 * clock-in and the latest punch from the middle on is the clock-out; any other punch of the day is
 * not counted. A clock-in after the shift's work time (by a minute or more) is late, a clock-out
 * before its off-work time is leaving early, and on a past work day a clock-in or clock-out that
 * is not there is missing. Days are calendar days in the JVM's time zone, as on the device. All
 * dates the app sends are epoch seconds.
 *
 * Seed punches may be given relative to today as {"workDaysAgo": n, "time": "HH:mm"}: the n-th
 * work day of the user's shift before today, at that time; they are turned into signTime when
 * first read.
 */
final class AttendanceApi {

    private static final String V1 = "/api/attendance/app/v1";
    private static final String APPROVAL = "/api/process/app/approval/user";

    /** Punch and day statuses as the app reads them (3 to 6 are the exceptions it marks). */
    static final int NORMAL = 1;
    static final int NOT_COUNTED = 2;
    static final int LATE = 3;
    static final int LEAVE_EARLY = 4;
    static final int MISSING = 6;

    /** groupType of the clock screen: 1 a work day, 4 a rest day, 5 no clock-in needed (no shift). */
    static final int GROUP_WORK = 1;
    static final int GROUP_REST = 4;
    static final int GROUP_NO_CLOCK = 5;

    /** Punch sources: 4 inside an area, 5 outside (field), 6 Wi-Fi. */
    static final int SOURCE_AREA = 4;
    static final int SOURCE_OUTSIDE = 5;
    static final int SOURCE_WIFI = 6;

    private static final DateTimeFormatter DAY_TITLE = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");

    private AttendanceApi() {
    }

    static void register(Router r) {
        r.add("GET", V1 + "/clock/basic-info", AttendanceApi::basicInfo);
        r.add("POST", V1 + "/clock", AttendanceApi::clockIn);
        r.add("GET", V1 + "/clock/requirement", AttendanceApi::requirement);
        r.add("GET", V1 + "/me/record", AttendanceApi::myRecords);
        r.add("GET", V1 + "/me/statistics", AttendanceApi::myStatistics);
        r.add("GET", V1 + "/calendar", AttendanceApi::calendar);
        r.add("GET", V1 + "/me/detail", AttendanceApi::dayDetail);
        r.add("GET", V1 + "/group/detail", AttendanceApi::dayDetail);
        r.add("GET", V1 + "/me/report", AttendanceApi::staffReport);
        r.add("GET", V1 + "/group/staff-report", AttendanceApi::staffReport);
        r.add("GET", V1 + "/group/report", AttendanceApi::teamReport);
        r.add("POST", V1 + "/group/staffs", AttendanceApi::teamStaffs);
        r.add("GET", V1 + "/confirm", AttendanceApi::confirmations);
        r.add("GET", V1 + "/confirm/{id}", AttendanceApi::confirmation);
        r.add("POST", V1 + "/confirm/{id}", AttendanceApi::confirm);
        r.add("GET", APPROVAL + "/find_my_approval_list", AttendanceApi::approvalList);
        r.add("GET", APPROVAL + "/find_count_list", AttendanceApi::approvalCounts);
    }

    // ---- clock-in ----

    /** ClockInBaseInforBean data: the day's shift, the timeline, the punches and (for work days) the rules. */
    static Object basicInfo(Call c) {
        JsonObject employee = requireEmployee(c);
        LocalDate date = dayOf(c.requireParam("date"));
        JsonObject shift = shiftOf(c.state, employee);
        JsonObject out = new JsonObject();
        JsonArray records = new JsonArray();
        for (JsonObject p : punchesOn(c.state, employee, date)) {
            records.add(Json.str(p, "signTime"));
        }
        out.add("records", records);
        if (shift == null) {
            out.addProperty("groupType", GROUP_NO_CLOCK);
            out.addProperty("groupTypeName", c.msg("免打卡", "No clock-in needed"));
            return out;
        }
        Day day = new Day(c.state, employee, shift, date);
        out.addProperty("groupType", day.workDay ? GROUP_WORK : GROUP_REST);
        out.addProperty("groupTypeName", c.text(shift, "name"));
        out.addProperty("shift", shiftText(shift));
        out.addProperty("startTime", String.valueOf(epoch(date, LocalTime.of(6, 0))));
        out.addProperty("endTime", String.valueOf(epoch(date.plusDays(1), LocalTime.of(6, 0))));
        out.addProperty("workTime", String.valueOf(day.workAt));
        out.addProperty("offWorkTime", String.valueOf(day.offAt));
        out.addProperty("allowedOutsideClock", Json.bool(shift, "allowedOutsideClock", false));
        JsonArray wifi = new JsonArray();
        for (JsonObject w : list(shift, "allowedWifi")) {
            wifi.add(Json.str(w, "bssid"));
        }
        out.add("allowedWifi", wifi);
        JsonArray areas = new JsonArray();
        for (JsonObject a : list(shift, "allowedArea")) {
            areas.add(Json.obj("latitude", Json.str(a, "latitude"), "longitude", Json.str(a, "longitude"),
                    "radius", Json.str(a, "radius")));
        }
        out.add("allowedArea", areas);
        return out;
    }

    /**
     * ClockInSuccedBean data {signTime}. Body {wifi?, longitude?, latitude?, location?}: the punch is
     * stored when the Wi-Fi BSSID is one of the shift's, or the position lies within one of its
     * areas, or the shift allows clocking in outside; otherwise it is refused.
     */
    static Object clockIn(Call c) {
        JsonObject employee = requireEmployee(c);
        JsonObject shift = shiftOf(c.state, employee);
        long now = Instant.now().getEpochSecond();
        LocalDate today = LocalDate.now(zone());
        if (shift == null) {
            throw ApiError.fail(400, c.msg("您无需打卡", "You need not clock in"));
        }
        Day day = new Day(c.state, employee, shift, today);
        if (!day.workDay) {
            throw ApiError.fail(400, c.msg("今天休息，无需打卡", "Today is a rest day"));
        }
        JsonObject body = c.jsonObject();
        String wifi = Json.str(body, "wifi");
        String lat = Json.str(body, "latitude");
        String lng = Json.str(body, "longitude");
        String location = Json.str(body, "location");
        int source = 0;
        String content = null;
        for (JsonObject w : list(shift, "allowedWifi")) {
            if (wifi != null && wifi.equalsIgnoreCase(Json.str(w, "bssid"))) {
                source = SOURCE_WIFI;
                content = Json.str(w, "name");
                break;
            }
        }
        if (source == 0 && lat != null && lng != null) {
            for (JsonObject a : list(shift, "allowedArea")) {
                if (distance(lat, lng, Json.str(a, "latitude"), Json.str(a, "longitude"))
                        < Double.parseDouble(Json.str(a, "radius"))) {
                    source = SOURCE_AREA;
                    content = location == null || location.isEmpty() ? c.text(a, "name") : location;
                    break;
                }
            }
        }
        if (source == 0 && Json.bool(shift, "allowedOutsideClock", false)) {
            source = SOURCE_OUTSIDE;
            content = location;
        }
        if (source == 0) {
            throw ApiError.fail(400, c.msg("不在考勤范围内，无法打卡", "You are not within the attendance range"));
        }
        JsonObject punch = Json.obj("userId", Json.num(employee, "userId", 0), "tenantId",
                Json.num(employee, "tenantId", 0), "signTime", now, "source", source, "content", content);
        c.state.insert("clockRecords", punch);
        return Json.obj("signTime", String.valueOf(now));
    }

    /** ClockInRuleBean data: the attendance machine, areas and Wi-Fi names of my shift (null when none). */
    static Object requirement(Call c) {
        JsonObject shift = shiftOf(c.state, requireEmployee(c));
        if (shift == null) {
            return new JsonObject();
        }
        List<String> areas = new ArrayList<>();
        for (JsonObject a : list(shift, "allowedArea")) {
            areas.add(c.text(a, "name"));
        }
        List<String> wifi = new ArrayList<>();
        for (JsonObject w : list(shift, "allowedWifi")) {
            wifi.add(Json.str(w, "name"));
        }
        String sep = c.msg("、", ", ");
        return Json.obj("attendanceMachine", c.text(shift, "attendanceMachine"),
                "clockArea", areas.isEmpty() ? null : String.join(sep, areas),
                "clockWifi", wifi.isEmpty() ? null : String.join(sep, wifi));
    }

    // ---- my records, statistics, calendar, day detail ----

    /** ClockRecordBean data: all my punches of the day, the counted ones with their status. */
    static Object myRecords(Call c) {
        JsonObject employee = requireEmployee(c);
        LocalDate date = dayOf(c.requireParam("date"));
        JsonObject shift = shiftOf(c.state, employee);
        Day day = shift == null ? null : new Day(c.state, employee, shift, date);
        JsonArray out = new JsonArray();
        for (JsonObject p : punchesOn(c.state, employee, date)) {
            int status = NOT_COUNTED;
            boolean work = day == null || signTime(p) < day.middle;
            if (day != null && day.workDay && p == day.workPunch) {
                status = day.workStatus;
            } else if (day != null && day.workDay && p == day.offPunch) {
                status = day.offStatus;
            }
            out.add(Json.obj("signTime", Json.str(p, "signTime"), "content", c.text(p, "content"),
                    "source", Json.str(p, "source"), "status", String.valueOf(status),
                    "statusFormat", statusText(c, status), "haveDeal", status == LATE || status == LEAVE_EARLY,
                    "work", work));
        }
        return out;
    }

    /** ClockMyMonthStatistic data: late, leave-early and missing counts of the month up to today. */
    static Object myStatistics(Call c) {
        JsonObject employee = requireEmployee(c);
        LocalDate first = dayOf(c.requireParam("monthTime")).withDayOfMonth(1);
        LocalDate last = first.plusMonths(1).minusDays(1);
        int[] counts = new int[3];
        for (Day day : days(c.state, employee, first, last)) {
            if (day.workStatus == LATE) {
                counts[0]++;
            }
            if (day.offStatus == LEAVE_EARLY) {
                counts[1]++;
            }
            counts[2] += (day.workStatus == MISSING ? 1 : 0) + (day.offStatus == MISSING ? 1 : 0);
        }
        return Json.obj("lateCount", counts[0], "leaveEarlyCount", counts[1], "missingCardCount", counts[2]);
    }

    /**
     * ClockCanlenderBean data: one item per day from startTime to endTime, for me or (userId) a
     * colleague of my tenant. status: 0 rest day, future or nothing yet, 1 all normal, 2 an exception.
     */
    static Object calendar(Call c) {
        JsonObject employee = employeeFor(c, c.param("userId"));
        LocalDate from = dayOf(c.requireParam("startTime"));
        LocalDate to = dayOf(c.requireParam("endTime"));
        JsonObject shift = shiftOf(c.state, employee);
        JsonArray out = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            int status = 0;
            String shiftName = null;
            String shiftTime = null;
            if (shift != null) {
                Day day = new Day(c.state, employee, shift, d);
                shiftName = day.workDay ? c.text(shift, "name") : c.msg("休息", "Rest");
                shiftTime = day.workDay ? shiftText(shift) : null;
                status = day.calendarStatus();
            }
            out.add(Json.obj("shiftDay", d.atStartOfDay().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "unixTime", String.valueOf(epoch(d, LocalTime.MIDNIGHT)), "shiftName", shiftName,
                    "shift", shiftTime, "status", status));
        }
        return out;
    }

    /**
     * ClockDayDetailBean data for one day, mine or (userId) a colleague's. type: 1 no shift, 0 a
     * rest day, 3 a work day; shift: the work hours, "Rest" or "No clock-in needed"; the counted
     * clock-in and clock-out with their status (6, no time, when missing).
     */
    static Object dayDetail(Call c) {
        JsonObject employee = employeeFor(c, c.param("userId"));
        LocalDate date = dayOf(c.requireParam("date"));
        JsonObject shift = shiftOf(c.state, employee);
        if (shift == null) {
            return Json.obj("type", 1, "shift", c.msg("免打卡", "No clock-in needed"));
        }
        Day day = new Day(c.state, employee, shift, date);
        JsonObject out = Json.obj("type", day.workDay ? 3 : 0, "shift", day.workDay ? shiftText(shift) : c.msg("休息", "Rest"),
                "workTime", String.valueOf(day.workAt), "offWorkTime", String.valueOf(day.offAt));
        putPunch(c, out, "realWork", day.workPunch, day.workStatus);
        putPunch(c, out, "realOffWork", day.offPunch, day.offStatus);
        return out;
    }

    private static void putPunch(Call c, JsonObject out, String prefix, JsonObject punch, int status) {
        out.addProperty(prefix + "Time", punch == null ? null : Json.str(punch, "signTime"));
        out.addProperty(prefix + "Status", status == 0 ? null : String.valueOf(status));
        out.addProperty(prefix + "StatusFormat", statusText(c, status));
        out.addProperty(prefix + "Content", punch == null ? null : c.text(punch, "content"));
        out.addProperty(prefix + "Source", punch == null ? null : Json.str(punch, "source"));
    }

    // ---- reports ----

    /**
     * ClockInStaffReportBean data for startDate..endDate (up to today), mine or (userId) a
     * colleague's: attendance days, late, leave early, missing and rest days, each with its days.
     */
    static Object staffReport(Call c) {
        JsonObject employee = employeeFor(c, c.param("userId"));
        List<Day> days = days(c.state, employee, dayOf(c.requireParam("startDate")), dayOf(c.requireParam("endDate")));
        JsonArray attended = new JsonArray();
        JsonArray late = new JsonArray();
        JsonArray early = new JsonArray();
        JsonArray missing = new JsonArray();
        JsonArray rest = new JsonArray();
        int missingCount = 0;
        for (Day day : days) {
            if (!day.workDay) {
                rest.add(detail(day, null, false));
                continue;
            }
            if (day.workPunch != null || day.offPunch != null) {
                attended.add(detail(day, time(day.workPunch) + " - " + time(day.offPunch), false));
            }
            if (day.workStatus == LATE) {
                late.add(detail(day, time(day.workPunch), true));
            }
            if (day.offStatus == LEAVE_EARLY) {
                early.add(detail(day, time(day.offPunch), true));
            }
            if (day.workStatus == MISSING || day.offStatus == MISSING) {
                List<String> which = new ArrayList<>();
                if (day.workStatus == MISSING) {
                    which.add(c.msg("上班缺卡", "No clock-in"));
                    missingCount++;
                }
                if (day.offStatus == MISSING) {
                    which.add(c.msg("下班缺卡", "No clock-out"));
                    missingCount++;
                }
                missing.add(detail(day, String.join(c.msg("，", ", "), which), true));
            }
        }
        JsonArray out = new JsonArray();
        out.add(category(c.msg("出勤天数", "Days attended"), count(c, attended.size(), true), "#3E7BFA", attended));
        out.add(category(c.msg("迟到", "Late"), count(c, late.size(), false), "#F5A623", late));
        out.add(category(c.msg("早退", "Left early"), count(c, early.size(), false), "#F5A623", early));
        out.add(category(c.msg("缺卡", "Missing clock-ins"), count(c, missingCount, false), "#F25643", missing));
        out.add(category(c.msg("休息天数", "Rest days"), count(c, rest.size(), true), "#8C8C8C", rest));
        return out;
    }

    private static JsonObject category(String name, String valueFormat, String color, JsonArray details) {
        return Json.obj("name", name, "valueFormat", valueFormat, "color", color, "details", details);
    }

    /** "3 days" / "3天" or "1 time" / "1次". */
    private static String count(Call c, int n, boolean days) {
        if (!c.english()) {
            return n + (days ? "天" : "次");
        }
        return n + (days ? (n == 1 ? " day" : " days") : (n == 1 ? " time" : " times"));
    }

    private static JsonObject detail(Day day, String content, boolean handle) {
        return Json.obj("title", day.date.format(DAY_TITLE), "content", content, "handle", handle,
                "date", String.valueOf(epoch(day.date, LocalTime.MIDNIGHT)));
    }

    /** The team categories: code, title, and whether a staff member's days fall in it. */
    private static final String[] TEAM_CODES = {"NORMAL", "LATE", "LEAVE_EARLY", "MISSING"};

    /**
     * ClockInTeamReportListBean data for the staff of deptId (and the departments under it) in my
     * tenant from startDate to endDate: per category the staff in it; those with no punch at all.
     */
    static Object teamReport(Call c) {
        JsonObject me = requireEmployee(c);
        List<JsonObject> staff = staffOf(c.state, me, c.param("deptId"));
        LocalDate from = dayOf(c.requireParam("startDate"));
        LocalDate to = dayOf(c.requireParam("endDate"));
        JsonArray report = new JsonArray();
        for (String code : TEAM_CODES) {
            List<String> ids = new ArrayList<>();
            for (JsonObject e : staff) {
                if (count(days(c.state, e, from, to), code) > 0) {
                    ids.add(Json.str(e, "userId"));
                }
            }
            report.add(Json.obj("code", code, "title", codeTitle(c, code), "value", ids.size(), "staffs", Json.strings(ids)));
        }
        List<String> none = new ArrayList<>();
        for (JsonObject e : staff) {
            if (punchesBetween(c.state, e, from, to).isEmpty()) {
                none.add(Json.str(e, "userId"));
            }
        }
        return Json.obj("staffs", staff.size(), "noAttendanceStaffs", Json.strings(none), "reportData", report);
    }

    /**
     * ClockInStaffsListBean data: one page of staff behind a team category. Body {startDate,
     * endDate, deptId, code ("-1" = no attendance), userIds, pageSize, pageNum, keywords?}: the
     * given userIds (or, when none, the staff of the department in that category), filtered by
     * name, each with what the category counts for them.
     */
    static Object teamStaffs(Call c) {
        JsonObject me = requireEmployee(c);
        JsonObject body = c.jsonObject();
        String code = Json.str(body, "code");
        LocalDate from = dayOf(Json.str(body, "startDate"));
        LocalDate to = dayOf(Json.str(body, "endDate"));
        List<String> userIds = new ArrayList<>();
        if (body.has("userIds") && body.get("userIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("userIds")) {
                userIds.add(id.getAsString());
            }
        }
        String keywords = Json.str(body, "keywords");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : staffOf(c.state, me, Json.str(body, "deptId"))) {
            List<Day> days = days(c.state, e, from, to);
            int n = "-1".equals(code) ? 0 : count(days, code);
            boolean inCategory = userIds.isEmpty() ? ("-1".equals(code)
                    ? punchesBetween(c.state, e, from, to).isEmpty() : n > 0)
                    : userIds.contains(Json.str(e, "userId"));
            String name = c.text(e, "name");
            if (!inCategory || keywords != null && !keywords.isEmpty() && (name == null || !name.contains(keywords))) {
                continue;
            }
            JsonObject user = c.state.user(Json.num(e, "userId", 0));
            JsonObject dept = c.state.byId("departments", Json.num(e, "deptId", 0));
            JsonObject post = c.state.byId("posts", Json.num(e, "postId", 0));
            rows.add(Json.obj("userId", Json.str(e, "userId"), "username", name, "picture", Json.str(user, "picture"),
                    "deptName", c.text(dept, "name"), "postName", c.text(post, "name"),
                    "content", "-1".equals(code) ? c.msg("未打卡", "No clock-in")
                            : codeTitle(c, code) + " " + count(c, n, "NORMAL".equals(code))));
        }
        return Json.page(rows, Json.num(body, "pageNum", 1), Json.num(body, "pageSize", 10));
    }

    /** How many days (NORMAL) or punches (the exceptions) of the days count for a team category. */
    private static int count(List<Day> days, String code) {
        int n = 0;
        for (Day d : days) {
            if (!d.workDay) {
                continue;
            }
            if ("NORMAL".equals(code)) {
                n += d.workStatus == NORMAL && d.offStatus == NORMAL ? 1 : 0;
            } else if ("LATE".equals(code)) {
                n += d.workStatus == LATE ? 1 : 0;
            } else if ("LEAVE_EARLY".equals(code)) {
                n += d.offStatus == LEAVE_EARLY ? 1 : 0;
            } else if ("MISSING".equals(code)) {
                n += (d.workStatus == MISSING ? 1 : 0) + (d.offStatus == MISSING ? 1 : 0);
            }
        }
        return n;
    }

    private static String codeTitle(Call c, String code) {
        switch (code == null ? "" : code) {
            case "NORMAL":
                return c.msg("正常", "Normal");
            case "LATE":
                return c.msg("迟到", "Late");
            case "LEAVE_EARLY":
                return c.msg("早退", "Left early");
            case "MISSING":
                return c.msg("缺卡", "Missing clock-ins");
            default:
                return c.msg("未打卡", "No clock-in");
        }
    }

    // ---- confirmations ----

    /** AttendanceConfirmationListBean data: a page (pageNumber, pageSize) of my confirmations, newest first. */
    static Object confirmations(Call c) {
        JsonObject user = c.user();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : c.state.findAll("attendanceConfirmations", "userId", c.userId())) {
            if (State.same(r.get("tenantId"), c.state.currentTenantId(user))) {
                mine.add(r);
            }
        }
        mine.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "date")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : mine) {
            int status = Json.num(r, "status", 0);
            rows.add(Json.obj("detailId", Json.str(r, "id"), "confirmationName", c.text(r, "confirmationName"),
                    "date", Json.str(r, "date"), "status", status, "statusFormat", confirmationStatus(c, status)));
        }
        return Json.page(rows, c.intParam("pageNumber", 1), c.intParam("pageSize", 15));
    }

    /** AttendanceDetailBean data: the confirmation's status and its name/value rows. */
    static Object confirmation(Call c) {
        JsonObject r = myConfirmation(c);
        return Json.obj("status", Json.num(r, "status", 0), "data", c.localized(r.get("items")));
    }

    /** Confirms one of my confirmations: status 1 (to confirm, as the app reads it) becomes 2. */
    static Object confirm(Call c) {
        JsonObject r = myConfirmation(c);
        r.addProperty("status", 2);
        // the app takes a confirmation as done only when the answer carries data
        return true;
    }

    private static JsonObject myConfirmation(Call c) {
        JsonObject r = c.state.byId("attendanceConfirmations", c.var("id"));
        if (r == null || !State.same(r.get("userId"), c.userId())) {
            throw ApiError.fail(404, c.msg("考勤确认不存在", "No such attendance confirmation"));
        }
        return r;
    }

    private static String confirmationStatus(Call c, int status) {
        return status == 1 ? c.msg("待确认", "To confirm") : c.msg("已确认", "Confirmed");
    }

    // ---- approvals ----

    /** ApplyFunctionListBean data: the approval forms of my tenant, by group. */
    static Object approvalList(Call c) {
        int tenantId = c.state.currentTenantId(c.user());
        JsonArray out = new JsonArray();
        for (JsonObject g : c.state.findAll("approvalGroups", "tenantId", tenantId)) {
            out.add(Json.obj("name", c.text(g, "name"), "approvals", c.localized(g.get("approvals"))));
        }
        return out;
    }

    /** PortalFuntionsNumberBean data: my to-do and unread cc counts in my tenant. */
    static Object approvalCounts(Call c) {
        int tenantId = c.state.currentTenantId(c.user());
        for (JsonObject r : c.state.findAll("approvalCounts", "userId", c.userId())) {
            if (State.same(r.get("tenantId"), tenantId)) {
                return Json.obj("todoCount", Json.num(r, "todoCount", 0), "ccUnReadCount", Json.num(r, "ccUnReadCount", 0));
            }
        }
        return Json.obj("todoCount", 0, "ccUnReadCount", 0);
    }

    // ---- the model ----

    /** One calendar day of one employee: the shift's times, the counted punches and their status. */
    static final class Day {
        final LocalDate date;
        final boolean workDay;
        final long workAt;
        final long offAt;
        final long middle;
        JsonObject workPunch;
        JsonObject offPunch;
        /** 0 = not known yet (today or later) or not counted (a rest day). */
        int workStatus;
        int offStatus;

        Day(State state, JsonObject employee, JsonObject shift, LocalDate date) {
            this.date = date;
            this.workDay = isWorkDay(shift, date);
            this.workAt = epoch(date, LocalTime.parse(Json.str(shift, "workTime")));
            long off = epoch(date, LocalTime.parse(Json.str(shift, "offWorkTime")));
            // an off-work time before the work time is on the next day
            this.offAt = off <= workAt ? off + 86400 : off;
            this.middle = (workAt + offAt) / 2;
            for (JsonObject p : punchesOn(state, employee, date)) {
                long t = signTime(p);
                if (t < middle) {
                    if (workPunch == null) {
                        workPunch = p;
                    }
                } else {
                    offPunch = p;
                }
            }
            boolean past = date.isBefore(LocalDate.now(zone()));
            if (!workDay) {
                // nothing is counted on a rest day
                return;
            }
            if (workPunch != null) {
                workStatus = signTime(workPunch) >= workAt + 60 ? LATE : NORMAL;
            } else if (past) {
                workStatus = MISSING;
            }
            if (offPunch != null) {
                offStatus = signTime(offPunch) < offAt ? LEAVE_EARLY : NORMAL;
            } else if (past) {
                offStatus = MISSING;
            }
        }

        int calendarStatus() {
            if (!workDay || workStatus == 0 && offStatus == 0) {
                return 0;
            }
            boolean exception = workStatus > NOT_COUNTED || offStatus > NOT_COUNTED;
            return exception ? 2 : 1;
        }
    }

    /** The days from..to (to clamped to today) of the employee; none without a shift. */
    static List<Day> days(State state, JsonObject employee, LocalDate from, LocalDate to) {
        List<Day> out = new ArrayList<>();
        JsonObject shift = shiftOf(state, employee);
        LocalDate today = LocalDate.now(zone());
        LocalDate end = to.isAfter(today) ? today : to;
        if (shift == null) {
            return out;
        }
        for (LocalDate d = from; !d.isAfter(end); d = d.plusDays(1)) {
            out.add(new Day(state, employee, shift, d));
        }
        return out;
    }

    static boolean isWorkDay(JsonObject shift, LocalDate date) {
        int weekday = date.getDayOfWeek().getValue();
        for (JsonElement d : shift.getAsJsonArray("workDays")) {
            if (d.getAsInt() == weekday) {
                return true;
            }
        }
        return false;
    }

    /** The employee's punches on that day, oldest first. */
    static List<JsonObject> punchesOn(State state, JsonObject employee, LocalDate date) {
        return punchesBetween(state, employee, date, date);
    }

    static List<JsonObject> punchesBetween(State state, JsonObject employee, LocalDate from, LocalDate to) {
        long start = epoch(from, LocalTime.MIDNIGHT);
        long end = epoch(to.plusDays(1), LocalTime.MIDNIGHT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : punches(state)) {
            long t = signTime(p);
            if (State.same(p.get("userId"), Json.num(employee, "userId", 0))
                    && State.same(p.get("tenantId"), Json.num(employee, "tenantId", 0)) && t >= start && t < end) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingLong(p -> signTime(p)));
        return out;
    }

    /** All punches, with the seed's relative ones (workDaysAgo, time) turned into signTime. */
    static List<JsonObject> punches(State state) {
        List<JsonObject> rows = state.rows("clockRecords");
        for (JsonObject p : rows) {
            if (!p.has("workDaysAgo")) {
                continue;
            }
            JsonObject employee = state.employee(Json.num(p, "userId", 0), Json.num(p, "tenantId", 0));
            JsonObject shift = employee == null ? null : shiftOf(state, employee);
            LocalDate d = LocalDate.now(zone());
            for (int n = Json.num(p, "workDaysAgo", 1); n > 0; ) {
                d = d.minusDays(1);
                if (shift == null ? d.getDayOfWeek().getValue() <= DayOfWeek.FRIDAY.getValue() : isWorkDay(shift, d)) {
                    n--;
                }
            }
            p.addProperty("signTime", epoch(d, LocalTime.parse(Json.str(p, "time"))));
            p.remove("workDaysAgo");
            p.remove("time");
        }
        return rows;
    }

    // ---- people ----

    private static JsonObject requireEmployee(Call c) {
        JsonObject employee = c.state.employeeOf(c.user());
        if (employee == null) {
            throw ApiError.fail(400, c.msg("您还未加入企业", "You have not joined a company"));
        }
        return employee;
    }

    /** Me for an empty or "0" userId, else that user's employee record in my tenant. */
    private static JsonObject employeeFor(Call c, String userId) {
        JsonObject me = requireEmployee(c);
        if (userId == null || userId.isEmpty() || "0".equals(userId)) {
            return me;
        }
        JsonObject other = c.state.employee(parseInt(userId), Json.num(me, "tenantId", 0));
        if (other == null) {
            throw ApiError.fail(404, c.msg("员工不存在", "No such employee"));
        }
        return other;
    }

    /** The employees of my tenant in the department and the departments under it (all for none). */
    private static List<JsonObject> staffOf(State state, JsonObject me, String deptId) {
        int tenantId = Json.num(me, "tenantId", 0);
        List<Integer> depts = new ArrayList<>();
        if (deptId != null && !deptId.isEmpty() && !"0".equals(deptId)) {
            depts.add(parseInt(deptId));
            for (int i = 0; i < depts.size(); i++) {
                for (JsonObject d : state.findAll("departments", "parentId", depts.get(i))) {
                    depts.add(Json.num(d, "id", 0));
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : state.findAll("employees", "tenantId", tenantId)) {
            if (depts.isEmpty() || depts.contains(Json.num(e, "deptId", 0))) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject shiftOf(State state, JsonObject employee) {
        JsonElement id = employee.get("shiftId");
        return id == null || id.isJsonNull() ? null : state.byId("attendanceShifts", id.getAsInt());
    }

    // ---- helpers ----

    private static List<JsonObject> list(JsonObject o, String member) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement a = o.get(member);
        if (a != null && a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static long signTime(JsonObject punch) {
        JsonElement t = punch.get("signTime");
        return t == null || t.isJsonNull() ? 0 : t.getAsLong();
    }

    private static String shiftText(JsonObject shift) {
        return Json.str(shift, "workTime") + "-" + Json.str(shift, "offWorkTime");
    }

    private static String statusText(Call c, int status) {
        switch (status) {
            case NORMAL:
                return c.msg("正常", "Normal");
            case NOT_COUNTED:
                return c.msg("不计入", "Not counted");
            case LATE:
                return c.msg("迟到", "Late");
            case LEAVE_EARLY:
                return c.msg("早退", "Left early");
            case MISSING:
                return c.msg("缺卡", "Missing");
            default:
                return null;
        }
    }

    private static String time(JsonObject punch) {
        return punch == null ? "--:--"
                : Instant.ofEpochSecond(signTime(punch)).atZone(zone()).toLocalTime().format(HH_MM);
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static long epoch(LocalDate date, LocalTime time) {
        return date.atTime(time).atZone(zone()).toEpochSecond();
    }

    /** The day of an epoch-seconds parameter. */
    static LocalDate dayOf(String seconds) {
        if (seconds == null || seconds.trim().isEmpty()) {
            throw ApiError.fail(400, "Missing date");
        }
        try {
            return Instant.ofEpochSecond(Long.parseLong(seconds.trim())).atZone(zone()).toLocalDate();
        } catch (NumberFormatException e) {
            throw ApiError.fail(400, "Bad date: " + seconds);
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Metres between two points given as decimal-degree text (haversine on a 6371 km sphere). */
    static double distance(String lat1, String lng1, String lat2, String lng2) {
        double p1 = Math.toRadians(Double.parseDouble(lat1));
        double p2 = Math.toRadians(Double.parseDouble(lat2));
        double dp = p2 - p1;
        double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
