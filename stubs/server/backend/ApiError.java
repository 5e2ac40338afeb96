/*
 * Stand-in for the app's backend (which cannot be had here), used by the tests and the start
 * command. A business error: answered as a BaseResponse whose status is non-zero.
 */
package backend;

/** A business error; the server answers it as {"status": status, "code": status, "msg": msg}. */
final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** The status (and code) of the answer. */
    final int status;

    ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
