package util;

import rx.Subscription;

/**
 * RxJava 1 helpers.
 */
public class RxUtils {

    private RxUtils() {
    }

    /**
     * Cancels the subscription if there is one and it is still running; null is ignored.
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
