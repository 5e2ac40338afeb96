/*
 * Loads one page of Jingxuan items, 20 per page, and shows the list from the response, or the
 * business error's code and message, on the JingxuanView.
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
import com.yz.dsp.bean.JingxuanListBean;

public class JingxuanPresenter extends BasePresenter<ViewContracts.JingxuanView>
        implements ViewContracts.JingxuanContract {

    @Override
    public void loadJingxuan(int page) {
        // The page size is fixed at 20, and the caller supplies the page number.
        ApiManager.create(ApiService.class)
                .jingxuan(page, 20)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<JingxuanListBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(JingxuanListBean response) throws Exception {
                        // Only the bean's data list reaches the view; the wrapper is dropped here.
                        getView().showJingxuan(response.getDataList());
                    }
                });
    }
}
