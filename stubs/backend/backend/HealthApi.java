// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

/**
 * Health pass: /api/q-health/app/v1 (areas, the user's area, check records, permit rules, health code and travel card).
 */
final class HealthApi {

    private HealthApi() {
    }

    static void register(Router r) {
    }
}
