/*
 * Registers the device through the ApiService and passes the resulting RegisterBean to
 * onRegistered, or the business error's code and message to showError.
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
import com.yz.dsp.bean.RegisterBean;
import com.yz.dsp.bean.RegisterRequestBean;

public class RegisterPresenter extends BasePresenter<ViewContracts.RegisterView>
        implements ViewContracts.RegisterContract {

    @Override
    public void register(RegisterRequestBean requestBean) {
        // Only the device code is taken from the request bean. The reply goes through
        // RemoteTransformer and then ViewTransformer before reaching the observer.
        ApiManager.create(ApiService.class)
                .register(requestBean.getDeviceCode())
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<RegisterBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        // The parent's handler runs first, then the view receives the code and
                        // message.
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(RegisterBean registerBean) throws Exception {
                        getView().onRegistered(registerBean);
                    }
                });
    }
}
