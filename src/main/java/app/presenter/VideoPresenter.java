/*
 * Fetches one page of videos and passes the list, or the business error's code and message, to the
 * view. Results arrive on the main thread and stop once the view's host is destroyed or detached.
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
import com.yz.dsp.bean.VideoListBean;

import java.util.List;

/**
 * Loads one page of the VR video list for a VideoListView.
 */
public class VideoPresenter extends BasePresenter<ViewContracts.VideoListView> {

    public void loadVideos(int page) {
        // The page number goes to the service unchanged, and each call builds the service against
        // the current base URL.
        ApiManager.create(ApiService.class)
                .videoList(page)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<VideoListBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        getView().onError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(List<VideoListBean> videos) throws Exception {
                        // The list is passed on exactly as received.
                        getView().onVideos(videos);
                    }
                });
    }
}
