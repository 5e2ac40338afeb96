/*
 * Unchecked exception whose message is also stored in retryMessage and returned by
 * getRetryMessage.
 */
package com.yz.baselib.net.exception.type;

public class RetryException extends RuntimeException {

    public String retryMessage;

    public RetryException(String retryMessage) {
        super(retryMessage);
        this.retryMessage = retryMessage;
    }

    public String getRetryMessage() {
        return retryMessage;
    }
}
