package com.cysator.riverchief.framework.http;

/**
 * A failed request that has no exception of its own (e.g. an upload answered with an error), so
 * callers get it through the same onError(Throwable) path as other request errors.
 */
public class HttpError extends Exception {

    public HttpError(String message) {
        super(message);
    }
}
