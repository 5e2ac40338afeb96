/*
 * Loads the catalog of one novel by id and shows the XsCatalogBean, or the business error's code
 * and message, on the CatalogView.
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
import com.yz.dsp.bean.XsCatalogBean;

public class CatalogPresenter extends BasePresenter<ViewContracts.CatalogView>
        implements ViewContracts.CatalogContract {

    @Override
    public void loadCatalog(int novelId) {
        // The novel id is passed straight to the service. The reply goes through RemoteTransformer
        // and then ViewTransformer before ToastObserver delivers it.
        ApiManager.create(ApiService.class)
                .catalog(novelId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<XsCatalogBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        // The parent's handler runs before the view receives the code and message.
                        super.onBusinessError(e);
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(XsCatalogBean catalogBean) throws Exception {
                        getView().showCatalog(catalogBean);
                    }
                });
    }
}
