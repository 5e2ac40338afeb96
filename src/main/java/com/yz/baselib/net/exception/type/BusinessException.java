/*
 * Unchecked exception that ErrorCheckerTransformer throws when a reply's status is not success.
 */
package com.yz.baselib.net.exception.type;

public class BusinessException extends RuntimeException {
  public int code;
  public String msg;
  public BusinessException(int code, String msg) {
    super(msg);
    this.code = code;
    this.msg = msg;
  }
}
