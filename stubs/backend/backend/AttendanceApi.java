// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

/**
 * Attendance: /api/attendance/app/v1 (clock-in, records, reports, calendar, confirmations) and /api/process/app/approval/user (approval list and counts).
 */
final class AttendanceApi {

    private AttendanceApi() {
    }

    static void register(Router r) {
    }
}
