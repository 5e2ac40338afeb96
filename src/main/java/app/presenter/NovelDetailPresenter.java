/*
 * Loads a novel's detail for a given novel id and chapter id, and shows the bean, or the business
 * error's code and message, on the NovelDetailView.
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
import com.yz.dsp.bean.NovelDetailBean;

public class NovelDetailPresenter extends BasePresenter<ViewContracts.NovelDetailView>
        implements ViewContracts.NovelDetailContract {

    @Override
    public void loadNovelDetail(int novelId, int chapterId) {
        // Both ids go to the service together. The reply passes through RemoteTransformer and then
        // ViewTransformer before reaching the observer.
        ApiManager.create(ApiService.class)
                .novelDetail(novelId, chapterId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<NovelDetailBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        // This handler does not call super.onBusinessError, unlike the other
                        // presenters, so ToastObserver's own business-error handling is skipped
                        // and only the view reacts.
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(NovelDetailBean novelDetailBean) throws Exception {
                        getView().showNovelDetail(novelDetailBean);
                    }
                });
    }
}
