/*
 * Fetches one album's detail by id through the ApiService and passes the bean, or the business
 * error's code and message, to the AlbumDetailView.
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
import com.yz.dsp.bean.AlbumDetailBean;

public class AlbumDetailPresenter extends BasePresenter<ViewContracts.AlbumDetailView>
        implements ViewContracts.AlbumDetailContract {

    @Override
    public void loadAlbumDetail(long albumId) {
        // A new service proxy is built for each call. The reply goes through RemoteTransformer and
        // then ViewTransformer, using the context and view from BasePresenter, before the
        // ToastObserver gets it.
        ApiManager.create(ApiService.class)
                .albumDetail(albumId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<AlbumDetailBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        // The parent's handler runs first, then the view gets the error code and
                        // message.
                        super.onBusinessError(e);
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(AlbumDetailBean albumDetailBean) throws Exception {
                        getView().showAlbumDetail(albumDetailBean);
                    }
                });
    }
}
