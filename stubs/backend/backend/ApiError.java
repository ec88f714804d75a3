// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

/**
 * Thrown by a handler to answer with an error envelope {code, msg, success:false}.
 * The HTTP status is 200 unless a handler says otherwise (a wrong password is 400, a missing
 * token 401, an unknown route 404).
 */
public class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int httpStatus;
    final int code;

    public ApiError(int httpStatus, int code, String msg) {
        super(msg);
        this.httpStatus = httpStatus;
        this.code = code;
    }

    /** An error envelope with the given code, sent with HTTP 200. */
    public static ApiError fail(int code, String msg) {
        return new ApiError(200, code, msg);
    }

    /** An error envelope whose code is the HTTP status itself. */
    public static ApiError http(int status, String msg) {
        return new ApiError(status, status, msg);
    }
}
