/*
 * Places a booking through the ApiService with either Alipay or WeChat. Each channel reports its
 * result to the PayOrderCallback through its own pair of success and error methods, so the two
 * payment flows never share a callback. Both requests use the same RemoteTransformer,
 * ViewTransformer and ToastObserver chain.
 */
package app.presenter;

import android.text.TextUtils;

import app.api.ApiService;
import app.contract.ViewContracts;
import app.image.BasePresenter;
import app.net.ApiManager;
import app.transformer.ViewTransformer;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.bean.AlipayBookingRequestBean;
import com.yz.dsp.bean.AlipayBookingResponseBean;
import com.yz.dsp.bean.WechatBookingRequestBean;
import com.yz.dsp.bean.WechatBookingResponseBean;

import com.blankj.utilcode.util.AppUtils;

public class BookingPresenter extends BasePresenter<ViewContracts.PayOrderCallback>
        implements ViewContracts.BookingContract {

    @Override
    public void bookWithAlipay(AlipayBookingRequestBean requestBean) {
        // The request's flag becomes the item id. TextUtils.isEmpty is true for both null and an
        // empty string, so either case sends an empty item id instead of null.
        String itemId = "";
        if (!TextUtils.isEmpty(requestBean.getFlag())) {
            itemId = requestBean.getFlag();
        }

        // Only the event id and the item id derived from the flag are taken from the request.
        ApiManager.create(ApiService.class)
                .alipayBooking(requestBean.getEventId(), itemId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<AlipayBookingResponseBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        // Alipay failures go to onAlipayError after the parent's handler runs;
                        // WeChat failures use onWechatError instead.
                        getView().onAlipayError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(AlipayBookingResponseBean responseBean) throws Exception {
                        getView().onAlipayBooked(responseBean);
                    }
                });
    }

    /**
     * The event id is sent with AppUtils.getAppPackageName(). No other field of the request is used.
     */
    @Override
    public void bookWithWechat(WechatBookingRequestBean requestBean) {
        ApiManager.create(ApiService.class)
                .wechatBooking(requestBean.getEventId(), AppUtils.getAppPackageName())
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<WechatBookingResponseBean>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        getView().onWechatError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(WechatBookingResponseBean responseBean) throws Exception {
                        // The WeChat response bean is handed to the view as it arrives, without
                        // further checks.
                        getView().onWechatBooked(responseBean);
                    }
                });
    }
}
