/*
 * Checked exception that wraps a cause together with a numeric type; msg and code start as null
 * and 0 until a caller assigns them.
 */
package com.yz.baselib.net.exception;

public class ErrorException extends Exception {

    /**
     * ToastObserver compares this with ExceptionHandler.BUSINESS_ERROR and APP_ERROR to decide
     * whether to show a toast.
     */
    public int type;
    public String msg;
    public int code;

    public ErrorException(Throwable throwable, int type) {
        super(throwable);
        this.type = type;
    }

    @Override
    public String toString() {
        return "ErrorException{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                '}';
    }
}
