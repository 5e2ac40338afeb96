/*
 * Sends one view report of the given type and id, and tells the view whether the server took it:
 * onComplete on success, onFailure with the business error's code and message otherwise.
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

/**
 * Reports that an item was viewed (type 1 an album, 2 a video); the watch records list what was reported.
 */
public class StatPresenter extends BasePresenter<ViewContracts.StatView> {

    public void report(int type, long id) {
        // The type and id go to the server as given; neither is checked here.
        ApiManager.create(ApiService.class)
                .report(type, id)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<String>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        getView().onFailure(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(String result) throws Exception {
                        // The returned string is ignored; only success matters.
                        getView().onComplete();
                    }
                });
    }
}
