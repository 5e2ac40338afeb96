/*
 * Maps any error from a request to an ErrorException that carries a type constant from 4100 to
 * 4107, a code and a readable message. The instanceof checks run in a fixed order, and the first
 * one that matches wins. So a class that would match two branches takes the earlier one. Anything
 * unmatched, including a null e, falls to UNKNOWN_ERROR.
 */
package tc;

import com.google.gson.JsonParseException;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.exception.type.AppException;
import com.yz.baselib.net.exception.type.BusinessException;
import com.yz.baselib.net.exception.type.RetryException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns any error of a request into an ErrorException with a type, a code and a readable message.
 */
public final class ExceptionHandler {

    /** A non-zero status from the server; code is the status. */
    public static final int BUSINESS_ERROR = 4100;
    /** A failure inside the app, e.g. a callback that threw. */
    public static final int APP_ERROR = 4101;
    public static final int HTTP_ERROR = 4102;
    /**
     * From NETWORK_ERROR to UNKNOWN_ERROR, the constant is also used as the code, since these
     * errors bring no status of their own.
     */
    public static final int NETWORK_ERROR = 4103;
    public static final int TIMEOUT_ERROR = 4104;
    public static final int PARSE_ERROR = 4105;
    public static final int RETRY_ERROR = 4106;
    public static final int UNKNOWN_ERROR = 4107;

    private ExceptionHandler() {
    }

    public static ErrorException handleException(Throwable e) {
        ErrorException ex;
        if (e instanceof BusinessException) {
            BusinessException be = (BusinessException) e;
            ex = new ErrorException(e, BUSINESS_ERROR);
            // Business and app errors keep the code and msg set where they were thrown; for
            // example, a server status of 5 gives code 5 with the server's msg.
            ex.code = be.code;
            ex.msg = be.msg;
        } else if (e instanceof AppException) {
            AppException ae = (AppException) e;
            ex = new ErrorException(e, APP_ERROR);
            ex.code = ae.code;
            ex.msg = ae.msg;
        } else if (e instanceof HttpException) {
            ex = new ErrorException(e, HTTP_ERROR);
            // The message embeds the HTTP status: for example, a 404 answer gives code 404 and the
            // message ends with "(404)".
            ex.code = ((HttpException) e).code();
            ex.msg = "网络错误(" + ex.code + ")";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ErrorException(e, TIMEOUT_ERROR);
            ex.code = TIMEOUT_ERROR;
            ex.msg = "网络连接超时，请稍后再试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ErrorException(e, NETWORK_ERROR);
            ex.code = NETWORK_ERROR;
            ex.msg = "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException || e instanceof org.json.JSONException) {
            ex = new ErrorException(e, PARSE_ERROR);
            ex.code = PARSE_ERROR;
            ex.msg = "数据解析错误";
        } else if (e instanceof RetryException) {
            ex = new ErrorException(e, RETRY_ERROR);
            ex.code = RETRY_ERROR;
            ex.msg = "查询超时，请稍后再试";
        } else {
            ex = new ErrorException(e, UNKNOWN_ERROR);
            ex.code = UNKNOWN_ERROR;
            ex.msg = "未知错误";
        }
        return ex;
    }
}
