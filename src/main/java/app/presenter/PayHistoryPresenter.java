/*
 * Loads one page of payment history, 20 entries per page, and shows the list, or the business
 * error's code and message, on the PayHistoryView.
 */
package app.presenter;

import app.api.ApiService;
import app.contract.ViewContracts;
import app.image.BasePresenter;
import app.net.ApiManager;
import app.transformer.ViewTransformer;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.bean.PayHistoryBean;

import java.util.List;

public class PayHistoryPresenter extends BasePresenter<ViewContracts.PayHistoryView>
        implements ViewContracts.PayHistoryContract {

    @Override
    public void loadPayHistory(int page) {
        // The caller sets only the page number; the page size of 20 is fixed here. The reply
        // passes through RemoteTransformer and then ViewTransformer.
        ApiManager.create(ApiService.class)
                .payHistory(page, 20)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<PayHistoryBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        // ToastObserver's own handling runs first, then the view gets the code and
                        // message.
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(List<PayHistoryBean> history) throws Exception {
                        getView().showPayHistory(history);
                    }
                });
    }
}
