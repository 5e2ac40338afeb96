/*
 * Requests one page of albums through the ApiService and passes the resulting list, or the
 * business error's code and message, to the AlbumListView.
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
import com.yz.dsp.bean.AlbumListBean;

import java.util.List;

public class AlbumListPresenter extends BasePresenter<ViewContracts.AlbumListView>
        implements ViewContracts.AlbumListContract {

    @Override
    public void loadAlbums(int page) {
        // The caller's page number goes to the service unchanged. The reply passes through
        // RemoteTransformer and then ViewTransformer, both built from BasePresenter's context and
        // view.
        ApiManager.create(ApiService.class)
                .albumList(page)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<AlbumListBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        // ToastObserver's own business-error handling runs before the view is
                        // told, so both happen on each business error.
                        super.onBusinessError(e);
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(List<AlbumListBean> albumListBeans) throws Exception {
                        getView().showAlbums(albumListBeans);
                    }
                });
    }
}
