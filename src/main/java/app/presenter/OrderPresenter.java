/*
 * Queries an order's status and repeats the query while the server still reports status 1. It then
 * delivers the final QueryOrderResponseBean, or the business error, to the QueryOrderCallback.
 * checkRetry makes the check, ResponseChecker wraps it as an RxJava mapping function, and
 * RetryFunction controls how the retries happen.
 */
package app.presenter;

import app.api.ApiService;
import app.contract.ViewContracts;
import app.image.BasePresenter;
import app.net.ApiManager;
import app.retry.RetryFunction;
import app.transformer.ViewTransformer;
import com.yz.baselib.net.BaseResponse;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.exception.type.RetryException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.bean.QueryOrderResponseBean;

public class OrderPresenter extends BasePresenter<ViewContracts.QueryOrderCallback>
        implements ViewContracts.OrderContract {

    /**
     * Throws a RetryException while the order status is 1, so the query is repeated. A response
     * without data passes unchanged, so RemoteTransformer turns its failure code into an error.
     */
    public static BaseResponse checkRetry(BaseResponse response) throws Exception {
        // The data is cast to QueryOrderResponseBean. A null data field skips the status check
        // entirely.
        QueryOrderResponseBean responseBean = (QueryOrderResponseBean) response.data;
        if (responseBean != null && responseBean.getStatus() == 1) {
            throw new RetryException("重试");
        }
        return response;
    }

    @Override
    public void queryOrder(String orderNo) {
        // The map must come before retryWhen. The RetryException thrown through ResponseChecker is
        // what retryWhen receives, and each resubscription repeats the queryOrder request itself.
        // RemoteTransformer sees a result only after retrying has stopped.
        ApiManager.create(ApiService.class)
                .queryOrder(orderNo)
                .map(ResponseChecker.INSTANCE)
                .retryWhen(new RetryFunction())
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<QueryOrderResponseBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        // After the parent's handler runs, the callback's onError receives the
                        // code and message.
                        getView().onError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(QueryOrderResponseBean responseBean) throws Exception {
                        getView().onOrderQueried(responseBean);
                    }
                });
    }
}
