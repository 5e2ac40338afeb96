/*
 * Generic envelope for one server reply; the data field holds the typed payload.
 */
package com.yz.baselib.net;

import androidx.annotation.Keep;

@Keep
public class BaseResponse<T> {
    /**
     * ErrorCheckerTransformer tests status, not code, against this value.
     */
    public static final int CODE_SUCCESS = 0;

    public int status;
    public int code;
    public String msg;
    public String token;
    public T data;
    public String ad_before;
    public String ad_after;
}
