// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

/**
 * Training messages: /api/msg/content/** (categories, sub-types, counts, lists, one message), /api/msg/userReceive/** and /api/msg/contentInbox/** (receive settings, read marks).
 */
final class MessageApi {

    private MessageApi() {
    }

    static void register(Router r) {
    }
}
