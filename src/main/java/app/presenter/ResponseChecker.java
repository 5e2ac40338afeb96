/*
 * Adapts OrderPresenter.checkRetry into a stateless RxJava map function, with a single shared
 * instance.
 */
package app.presenter;

import com.yz.baselib.net.BaseResponse;

/**
 * 检测
 *
 */
public final class ResponseChecker implements io.reactivex.functions.Function {

    public static final ResponseChecker INSTANCE = new ResponseChecker();

    private ResponseChecker() {
        super();
    }

    @Override
    public final Object apply(Object o) throws Exception {
        BaseResponse response = (BaseResponse) o;
        // checkRetry either throws RetryException or returns the same response object, which is
        // passed on unchanged.
        OrderPresenter.checkRetry(response);
        return response;
    }
}
