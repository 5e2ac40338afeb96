/*
 * Fetches a mirror base address from a fixed JSON location and hands it to the MirrorView. On
 * success it also stores two ad values through SPUtils. Unlike the other presenters, it uses
 * createWithBaseUrl and sets its own schedulers instead of the RemoteTransformer and
 * ViewTransformer chain, so failures reach onError directly.
 */
package app.presenter;

import app.api.ApiService;
import app.contract.ViewContracts;
import app.image.BasePresenter;
import app.net.ApiManager;
import com.yz.baselib.net.BaseResponse;

import com.blankj.utilcode.util.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MirrorPresenter extends BasePresenter<ViewContracts.MirrorView>
        implements ViewContracts.MirrorContract {

    @Override
    public void loadMirrorUrl() {
        ApiManager.createWithBaseUrl(ApiService.class)
                .mirror("https://mirror.example/other/mirrorApi.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // On success the view gets response.data. Both ad values are then passed to
                    // SPUtils under fixed keys.
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        getView().showMirrorUrl(response.data);
                        SPUtils.getInstance().put("ad_after", response.ad_after);
                        SPUtils.getInstance().put("ad_before", response.ad_before);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any failure prints the stack trace and gives the view a fixed fallback
                        // address. The ad values are not stored on this path.
                        getView().showMirrorUrl("http://fallback.example:8085/");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
