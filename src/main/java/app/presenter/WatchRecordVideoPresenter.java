/*
 * Fetches the watch records of one type and hands the list, or the business error's code and
 * message, to the view on the main thread. ViewTransformer stops delivery once the view's host is
 * destroyed or detached.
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
import com.yz.dsp.bean.WatchRecordImgVideoBean;

import java.util.List;

/**
 * Loads the watch records of one type (1 albums, 2 videos) for a WatchRecordView.
 */
public class WatchRecordVideoPresenter extends BasePresenter<ViewContracts.WatchRecordView> {

    public void loadWatchRecords(int type) {
        // Each call makes a service from the current base URL, so a changed mirror applies to the
        // next load.
        ApiManager.create(ApiService.class)
                .watchRecords(type)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<WatchRecordImgVideoBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        // The inherited handling runs before the view's failure callback.
                        super.onBusinessError(e);
                        getView().onWatchRecordsFailed(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(List<WatchRecordImgVideoBean> records) throws Exception {
                        getView().onWatchRecordsLoaded(records);
                    }
                });
    }
}
