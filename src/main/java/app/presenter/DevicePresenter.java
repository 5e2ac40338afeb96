/*
 * Sends the device id to the server as an install report and, on success, tells the view so it can
 * record it. A business error gets only the inherited ToastObserver handling, so the view hears
 * nothing in that case.
 */
package app.presenter;

import app.api.ApiService;
import app.contract.ViewContracts;
import app.image.BasePresenter;
import app.net.ApiManager;
import app.transformer.ViewTransformer;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;

/**
 * Reports the first install of the app; the view records it once the server has it.
 */
public class DevicePresenter extends BasePresenter<ViewContracts.InstallView> {

    public void reportInstall(String deviceId) {
        ApiManager.create(ApiService.class)
                .reportInstall(deviceId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<String>(getContext()) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        // The string the server returns is not looked at.
                        getView().onInstallChecked();
                    }
                });
    }
}
