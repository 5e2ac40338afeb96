package app.presenter;

import app.api.ApiService;
import app.contract.ViewContracts;
import app.image.BasePresenter;
import app.net.ApiManager;
import com.yz.baselib.net.BaseResponse;

import l4.u0_2;

import wd.g0_2;

/**
 * Fetches a mirror address for a MirrorView.
 */
public class MirrorPresenter extends BasePresenter<ViewContracts.MirrorView>
        implements ViewContracts.MirrorContract {

    /**
     * Uses the base-URL client with an absolute address. It applies neither RemoteTransformer nor
     * ViewTransformer, so every callback is handled here.
     */
    @Override
    public void loadMirrorUrl() {
        ApiManager.createWithBaseUrl(ApiService.class)
                .mirror("https://mirror.example/other/mirrorApi.json")
                .L5(ze.b.c())
                .d4(zd.a.c())
                .f(new g0_2<BaseResponse<String>>() {
                    @Override
                    public void c(be.b d) {
                    }

                    // On success the view gets response.data. Both ad values are then passed to
                    // u0_2 under fixed keys.
                    @Override
                    public void h(BaseResponse<String> response) {
                        getView().showMirrorUrl(response.data);
                        u0_2.i().B("ad_after", response.ad_after);
                        u0_2.i().B("ad_before", response.ad_before);
                    }

                    // On any failure the view still receives the fixed fallback address.
                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        getView().showMirrorUrl("http://fallback.example:8085/");
                    }

                    @Override
                    public void b() {
                    }
                });
    }
}
