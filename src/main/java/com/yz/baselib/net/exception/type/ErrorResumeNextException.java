/*
 * Unchecked exception carrying a code, a message and the raw reply. CheckErrorCheckerTransformer
 * turns it back into an ApiResult whose Meta holds that code and msg.
 */
package com.yz.baselib.net.exception.type;

import com.yz.baselib.net.BaseResponse;

public class ErrorResumeNextException extends RuntimeException {
    public int code;
    public String msg;
    public BaseResponse response;

    public ErrorResumeNextException(int code, String msg, BaseResponse response) {
        this.code = code;
        this.msg = msg;
        this.response = response;
    }
}
