/*
 * Fetches the VIP config and passes the result or the business error to the view. ViewTransformer
 * runs both callbacks on the main thread and stops them once the view's host is destroyed or
 * detached.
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
import com.yz.dsp.bean.VipConfigBean;

/**
 * Loads the VIP plans of every pay channel for a BookingCallback.
 */
public class ConfigPresenter extends BasePresenter<ViewContracts.BookingCallback> {

    public void loadConfig() {
        // A service is made on each call, so the URL that UserSettings holds at that moment is
        // always the one used.
        ApiManager.create(ApiService.class)
                .getVipConfig()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<VipConfigBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        // The inherited handling runs before the view is told the code and
                        // message.
                        super.onBusinessError(e);
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(VipConfigBean config) throws Exception {
                        getView().onVipConfigLoaded(config);
                    }
                });
    }
}
