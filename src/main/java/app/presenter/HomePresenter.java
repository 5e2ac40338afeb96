/*
 * Fetches the common settings and hands them, or the business error's code and message, to the
 * view. The request runs on the io scheduler and both callbacks run on the main thread, ending
 * once the view's host is destroyed or detached.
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
import com.yz.dsp.bean.CommonSettingBean;

/**
 * Loads the common settings (the customer-service phone) for a SettingView.
 */
public class HomePresenter extends BasePresenter<ViewContracts.SettingView> {

    public void load() {
        // Creating the service here picks up the base URL that UserSettings holds at this moment.
        ApiManager.create(ApiService.class)
                .commonSetting()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<CommonSettingBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        // Keeps the inherited error handling ahead of the view's own.
                        super.onBusinessError(e);
                        getView().onCommonSettingFailed(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(CommonSettingBean setting) throws Exception {
                        getView().onCommonSetting(setting);
                    }
                });
    }
}
