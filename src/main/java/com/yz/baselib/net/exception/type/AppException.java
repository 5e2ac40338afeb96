/*
 * Unchecked exception carrying a code and a message. The one-argument form sets code to
 * ExceptionHandler.APP_ERROR, and BaseObserver uses that form for failures in its own callbacks.
 */
package com.yz.baselib.net.exception.type;

import tc.ExceptionHandler;

public class AppException extends RuntimeException {
    public int code;
    public String msg;

    public AppException(String msg) {
        super(msg);
        this.code = ExceptionHandler.APP_ERROR;
        this.msg = msg;
    }

    public AppException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
