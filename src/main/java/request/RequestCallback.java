package request;

/**
 * Result of a request that is not an rx.Observable (the file upload).
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onError(Throwable error);
}
