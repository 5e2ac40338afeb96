/*
 * Enum of codes; each constant stores its number in the public code field.
 */
package com.yz.baselib.net.exception;

public enum ErrorResumeNextCode {
    CODE_1006(1007);

    public int code;

    ErrorResumeNextCode(int code) {
        this.code = code;
    }
}
