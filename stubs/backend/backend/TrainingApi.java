// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

/**
 * Training: /api/training/** (course directories, courses, lessons and study progress, the student's pages, credits, activities, evaluations, banners).
 */
final class TrainingApi {

    private TrainingApi() {
    }

    static void register(Router r) {
    }
}
