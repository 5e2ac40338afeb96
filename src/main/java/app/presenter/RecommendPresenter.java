/*
 * Loads one page of recommendations and shows the list, or the business error's code and message,
 * on the RecommendView.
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
import com.yz.dsp.bean.RecommendResponseBean;

import java.util.List;

public class RecommendPresenter extends BasePresenter<ViewContracts.RecommendView>
        implements ViewContracts.RecommendContract {

    @Override
    public void loadRecommend(int page) {
        // The page number goes straight to the service. The reply runs through RemoteTransformer
        // and then ViewTransformer before the ToastObserver.
        ApiManager.create(ApiService.class)
                .recommend(page)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<RecommendResponseBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        // The view is told after ToastObserver's own business-error handling runs.
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(List<RecommendResponseBean> list) throws Exception {
                        // The list is passed on as received, with no size limit or null check.
                        getView().showRecommend(list);
                    }
                });
    }
}
