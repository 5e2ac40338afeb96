/*
 * Loads one page of Jingping items, 20 per page, and shows the list taken from the response, or
 * the business error's code and message, on the JingpingView.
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
import com.yz.dsp.bean.JingpingListBean;

public class JingpingPresenter extends BasePresenter<ViewContracts.JingpingView>
        implements ViewContracts.JingpingContract {

    @Override
    public void loadJingping(int page) {
        // The page size is fixed at 20 here, and the page number comes from the caller.
        ApiManager.create(ApiService.class)
                .jingping(page, 20)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<JingpingListBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(JingpingListBean response) throws Exception {
                        // The view gets only getDataList() from the response bean, not the bean
                        // itself.
                        getView().showJingping(response.getDataList());
                    }
                });
    }
}
