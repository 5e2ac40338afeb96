/*
 * Unchecked exception for an empty reply; CheckErrorCheckerTransformer replaces it with an empty
 * BaseResponse.
 */
package com.yz.baselib.net.exception.type;

public class NoContentException extends RuntimeException {

    public int code;
    public String msg;

    public NoContentException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
