/*
 * Loads the current profile, with no parameters, and shows the MeResponseBean, or the business
 * error's code and message, on the ProfileView.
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
import com.yz.dsp.bean.MeResponseBean;

public class ProfilePresenter extends BasePresenter<ViewContracts.ProfileView>
        implements ViewContracts.ProfileContract {

    @Override
    public void loadProfile() {
        // The reply passes through RemoteTransformer and then ViewTransformer, built from
        // BasePresenter's context and view, before ToastObserver receives it.
        ApiManager.create(ApiService.class)
                .profile()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<MeResponseBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        // The parent's handler runs before the view gets the code and message.
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(MeResponseBean meResponseBean) throws Exception {
                        getView().showProfile(meResponseBean);
                    }
                });
    }
}
