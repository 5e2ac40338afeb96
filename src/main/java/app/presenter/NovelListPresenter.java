/*
 * Loads one page of novels and shows them, or the business error's code and message, on the XsView
 * together with the page number that was requested.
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
import com.yz.dsp.bean.XsBean;

import java.util.List;

public class NovelListPresenter extends BasePresenter<ViewContracts.XsView>
        implements ViewContracts.NovelListContract {

    @Override
    public void loadNovels(int page) {
        // The page goes to the service, and the reply runs through RemoteTransformer and then
        // ViewTransformer.
        ApiManager.create(ApiService.class)
                .novels(page)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<XsBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        // The anonymous observer captures the page parameter. Both callbacks
                        // therefore report the page this call asked for, even when several page
                        // loads overlap.
                        getView().showError(e.code, e.msg, page);
                    }

                    @Override
                    public void onSuccess(List<XsBean> novels) throws Exception {
                        getView().showNovels(novels, page);
                    }
                });
    }
}
