/*
 * Shows an ad image and a web page, and runs a pay flow that switches the ad to its paid state.
 * The ad bean comes in the intent. Tapping the image either opens the ad link, when the ad is
 * paid, or shows the pay-method rows. Picking a row requests an order for that channel, then
 * starts the Alipay SDK, WeChat, an in-app H5 page or a mini program, depending on the returned
 * payType. H5 payments store orderId. While orderId is set, loadAdInfo polls every 2000 ms through
 * the main-thread Handler until the ad reports paid. onStop drops the pending poll and onResume
 * starts it again.
 */
package com.yz.dsp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import app.api.ApiService;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.just.agentweb.AgentWeb;
import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.baselib.ui.activity.H5PayInAppActivity;
import com.yz.dsp.R;
import com.yz.dsp.bean.AdInfoBean;
import com.yz.dsp.bean.PayResult;
import com.yz.dsp.bean.WechatBookingResponseBean;

import app.image.ImageLoader;

import dialog.LoadingDialogHelper;

import com.yz.baselib.event.PaySuccessEvent;

import androidx.annotation.Nullable;

import app.net.ApiManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;

import app.transformer.ViewTransformer;

import org.greenrobot.eventbus.EventBus;

import app.log.Logger;
import ad.StringUtils;
import util.WechatPayHelper;

import wendu.dsbridge.DWebView;

public class AdActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.acInfo)
    public ImageFilterView imageView;
    @BindView(R.id.ivClose)
    public ImageView ivClose;
    @BindView(R.id.payZfb)
    public LinearLayout rootZfb;
    @BindView(R.id.payWx)
    public LinearLayout rootWx;
    @BindView(R.id.llPayMethod)
    public LinearLayout llPayMethod;
    @BindView(R.id.viewZfb)
    public View viewZfb;
    @BindView(R.id.viewWx)
    public View viewWx;
    @BindView(R.id.fraWebview)
    public FrameLayout fraWebview;

    /**
     * The ad currently shown, set only by showAdInfo. It stays null when the intent carried no
     * bean, and then taps on the image do nothing.
     */
    public AdInfoBean adInfo;

    public static final int MSG_ALIPAY_RESULT = 1;
    public static final int MSG_REFRESH_AD_INFO = 2;
    /**
     * Trade id of an H5 payment that is waiting for confirmation. Only the payType 2 branches set
     * it, and a paid answer resets it to "". Polling runs only while it is non-empty.
     */
    public String orderId;
    public final String wechatChannel = "wx";
    public final String alipayChannel = "zfb";
    /**
     * Each pay-row click overwrites this before sending the order request. onSuccess reads it
     * again when the answer arrives, so the current value, not the one at request time, picks the
     * handler.
     */
    public String payChannel = wechatChannel;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝支付充值
                case MSG_ALIPAY_RESULT: {
                    // msg.obj is the Map returned by PayTask.payV2 in payWithAlipay's worker
                    // thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LoadingDialogHelper.dismiss(AdActivity.this);
                    // TextUtils.equals is null-safe. Only the exact status "9000" posts
                    // PaySuccessEvent and shows the first toast; any other value, including null,
                    // shows the second.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        /**充值成功发送事件**/
                        EventBus.getDefault().post(new PaySuccessEvent());
                        ToastUtils.showShort(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
                    } else {
                        ToastUtils.showShort(StringUtils.convert(getString(R.string.zhifu)) + "失败");
                    }
                    Logger.d("ccc1122", "alipay recharge result");
                    break;
                }
                // 支付宝支付结束
                case MSG_REFRESH_AD_INFO: {
                    // A refresh runs only while an order id is pending. A paid answer clears the
                    // id, so a refresh scheduled after it does nothing, while one scheduled after
                    // an unpaid answer or a business error queries again.
                    if(!TextUtils.isEmpty(orderId) && !isFinishing()){
                        loadAdInfo();
                    }
                    break;
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.act_adinfo;
    }



    @Override
    public boolean usesEventBus() {
        return false;
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * travels back to the main thread as MSG_ALIPAY_RESULT, where the loading dialog is dismissed.
     * This path never sets orderId, so no polling follows it.
     */
    private void payWithAlipay(WechatBookingResponseBean response) {
        final String orderInfo = response.getOrderInfo();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AdActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msg", result.toString());
                Message msg = new Message();
                msg.what = AdActivity.MSG_ALIPAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The SDK call carries the six booking fields unchanged. When WeChat is missing, the dialog is
     * dismissed and a toast shown, and orderId stays untouched, so nothing polls afterwards.
     */
    private void launchWechatPay(WechatBookingResponseBean bookingBean) {
        if(WechatPayHelper.isWechatInstalled(this)){
            WechatPayHelper.pay(bookingBean.getAppid(), bookingBean.getPartnerid(),
                    bookingBean.getPrepayid(), bookingBean.getNoncestr(),
                    bookingBean.getSign(), bookingBean.getTimestamp());
        }else {
            LoadingDialogHelper.dismiss(this);
            ToastUtils.showShort("未安装微信");
        }
    }

    private void launchWechatH5Pay(WechatBookingResponseBean bookingBean) {
        LoadingDialogHelper.dismiss(this);
        String url = bookingBean.getOrderInfo();
        H5PayInAppActivity.start(this,url);
    }


    /**
     * The caller has already stored orderId before this runs. So even when the URL is empty and
     * only the error toast appears, onResume will still poll for the order.
     */
    private void launchH5Pay(WechatBookingResponseBean bookingBean) {
        LoadingDialogHelper.dismiss(this);
        String url = bookingBean.getOrderInfo();
        if(TextUtils.isEmpty(url)){
            ToastUtils.showShort(StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
        }else {
            H5PayInAppActivity.start(this,url);
        }
    }


    /**
     * Both known channels make the same request. The channel only matters later, when onSuccess
     * chooses handleWechatBooking or handleAlipayBooking from payChannel.
     */
    private void payByChannel() {
        if (wechatChannel.equals(payChannel)) {
            loadPayOptions();
        }else if(alipayChannel.equals(payChannel)){
            loadPayOptions();
        } else {
            ToastUtils.showShort("请选择" + StringUtils.convert(getString(R.string.chongzhi)) + "方式");
        }
    }


    @Override
    public void initViews() {
        // The "bean" extra is cast to AdInfoBean, so any other Serializable type throws
        // ClassCastException. With no extra, nothing is shown until loadAdInfo delivers a bean.
        Serializable data = getIntent().getSerializableExtra("bean");
        if(null != data){
            AdInfoBean adInfoBean = (AdInfoBean) data;
            showAdInfo(adInfoBean);
        }
        ivClose.setOnClickListener(this);
        imageView.setOnClickListener(this);
        rootZfb.setOnClickListener(this);
        rootWx.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The pay rows mark their own selection view, clear the other one and start the order at
        // once. There is no separate confirm step.
        switch (v.getId()){
            case R.id.payZfb:{
                payChannel = alipayChannel;
                viewWx.setSelected(false);
                viewZfb.setSelected(true);
                payByChannel();
            }
            break;
            case R.id.payWx: {
                payChannel = wechatChannel;
                viewZfb.setSelected(false);
                viewWx.setSelected(true);
                payByChannel();
            }
            break;
            case R.id.acInfo:{
                // Paid ads open their link. Unpaid ones show or hide the pay-method panel, and a
                // null adInfo ignores the tap.
                if(null != adInfo){
                    if(adInfo.isPay()){
                        openAdLink();
                    }else {
                        togglePayMethods();
                    }
                }
            }
            break;
            case R.id.ivClose:
                finish();
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored "ad_before" value wins over the default. An empty stored value makes
        // loadPageIfNotEmpty skip loading, which leaves the frame empty.
        String pageUrl = SPUtils.getInstance().getString("ad_before", "http://download.before.example/?t=test_1");
        loadPageIfNotEmpty(pageUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the H5 page, WeChat or Alipay with an order still pending checks the ad
        // state at once. A first launch has a null orderId and skips this.
        if(!TextUtils.isEmpty(orderId)){
            loadAdInfo();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if(null != handler){
            // Only refresh messages are removed, so polling pauses while the activity is hidden.
            // An Alipay result message still being queued is kept.
            handler.removeMessages(MSG_REFRESH_AD_INFO);
        }
    }

    private void showAdInfo(AdInfoBean data) {
        adInfo = data;
        String imgUrl;
        // Paid ads show the after image and unpaid ones the before image. If the chosen URL is
        // empty, the activity finishes.
        if (data.isPay()) {
            imgUrl = data.getImgAfter();
        } else {
            imgUrl = data.getImgBefore();
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.withView(imageView).load(imgUrl).into(imageView);
        } else {
            finish();
        }
    }

    private void togglePayMethods() {
        // A visible panel is simply hidden. A hidden one first reloads the web frame with the
        // "ad_after" page, then reveals the rows whose flags appear in payFlag. The rows are only
        // ever made visible here, so a row shown once stays shown.
        if(llPayMethod.getVisibility() == View.VISIBLE){
            llPayMethod.setVisibility(View.GONE);
        }else {
            String pageUrl = SPUtils.getInstance().getString("ad_after", "http://download.after.example/?t=test_2");
            loadPageIfNotEmpty(pageUrl);
            ArrayList<String> payFlag = adInfo.getPayFlag();
            if (null != payFlag && payFlag.size() != 0) {
                if (payFlag.contains("zfb")) {
                    rootZfb.setVisibility(View.VISIBLE);
                }
                if (payFlag.contains("wx")) {
                    rootWx.setVisibility(View.VISIBLE);
                }
            }
            llPayMethod.setVisibility(View.VISIBLE);
        }

    }

    private void openAdLink() {
        // startActivity throws ActivityNotFoundException if no installed app handles the parsed
        // link.
        Uri uri = Uri.parse(adInfo.getLink());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    private void loadPayOptions() {
        LoadingDialogHelper.show(this);
        // The panel is hidden before the request, so the same channel cannot be tapped again while
        // an order is in flight.
        llPayMethod.setVisibility(View.GONE);
        ApiManager.create(ApiService.class)
                .createPayOrder(payChannel)
                .compose(new RemoteTransformer<>(this))
                .compose(new ViewTransformer<>(llPayMethod))
                .subscribe(new ToastObserver<WechatBookingResponseBean>(this) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        LoadingDialogHelper.dismiss(AdActivity.this);
                    }

                    @Override
                    public void onSuccess(WechatBookingResponseBean weixinResponseBean) throws Exception {
                        // The loading dialog is dismissed here before dispatching. The later
                        // dismiss calls in the booking handlers repeat it for their error
                        // branches.
                        LoadingDialogHelper.dismiss(AdActivity.this);
                        if (wechatChannel.equals(payChannel)) {
                            handleWechatBooking(weixinResponseBean);
                        }else if(alipayChannel.equals(payChannel)){
                            handleAlipayBooking(weixinResponseBean);
                        }
                    }
                });
    }

    /**
     * payType -1 reports an error, 1 pays through the Alipay SDK, and 2 records the trade id and
     * opens the H5 page. Any other value is not supported.
     */
    private void handleAlipayBooking(WechatBookingResponseBean data) {
        if (null != data) {
            int payType = data.getPayType();
            if (payType == -1) {
                ToastUtils.showShort(StringUtils.convert(getString(R.string.zhifu)) + "宝"+StringUtils.convert(getString(R.string.zhifu))+"错误，请重试");
                LoadingDialogHelper.dismiss(AdActivity.this);
            } else if (payType == 1) {  //支付宝支付
                payWithAlipay(data);
            } else if (payType == 2) {
                // Storing the trade id before opening the page lets onResume start polling when
                // the user comes back from it.
                orderId = data.getTradeId();
                launchH5Pay(data);
            } else {
                ToastUtils.showShort("暂不支持此"+StringUtils.convert(getString(R.string.zhifu))+"方式请更新至最新版本");
                LoadingDialogHelper.dismiss(AdActivity.this);
            }
        } else {
            LoadingDialogHelper.dismiss(this);
        }
    }



    /**
     * Each answer decides the next step. A business error, a null bean or an unpaid bean schedules
     * another query in 2000 ms; a paid bean clears orderId and cancels any pending query. For
     * example: the user returns from H5 pay, the first answer is unpaid and a refresh is queued,
     * and the second answer is paid, so the after image is shown and later messages find an empty
     * orderId and stop.
     */
    private void loadAdInfo() {
        LoadingDialogHelper.show(this);
        ApiManager.create(ApiService.class)
                .getAdInfo()
                .compose(new RemoteTransformer<>(this))
                .compose(new ViewTransformer<>(ivClose))
                .subscribe(new ToastObserver<AdInfoBean>(this) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        LoadingDialogHelper.dismiss(AdActivity.this);
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_AD_INFO, 2000);
                    }
                    @Override
                    public void onSuccess(AdInfoBean data) throws Exception {
                        // A finishing activity returns before anything else, so the dialog is not
                        // dismissed and no further query is scheduled.
                        if(isFinishing()){
                            return;
                        }
                        LoadingDialogHelper.dismiss(AdActivity.this);
                        if (null != data) {
                            // isShow only controls redrawing. Polling still follows isPay even
                            // when the bean is not shown.
                            if (data.isShow()) {
                                showAdInfo(data);
                            }
                            if (!data.isPay()) {
                                handler.sendEmptyMessageDelayed(MSG_REFRESH_AD_INFO, 2000);
                            } else {
                                orderId = "";
                                handler.removeMessages(MSG_REFRESH_AD_INFO);
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_REFRESH_AD_INFO, 2000);
                        }
                    }
                });
    }

    private void loadPageIfNotEmpty(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        loadWebPage(url);
    }

    /**
     * Each call replaces fraWebview's page with a new DWebView and AgentWeb that fills it.
     */
    private void loadWebPage(String url) {
        fraWebview.removeAllViews();
        DWebView dWebView = new DWebView(this);

        AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(fraWebview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        handler.cancel();
                    }
                })
                .setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        Log.d("onProgressChanged",newProgress+"");
                    }
                })
                .setWebView(dWebView)//传入WebView
                .createAgentWeb()
                .ready()
                .go(url);
    }


    /**
     * Only payType 2 stores orderId, so only the H5 path polls on resume. SDK pay (1) and the mini
     * program (5) rely on other results, and payType 5 leaves no toast or state behind.
     */
    private void handleWechatBooking(WechatBookingResponseBean data) {
        if (null != data) {
            int payType = data.getPayType();
            if (payType == -1) {
                ToastUtils.showShort("微信"+StringUtils.convert(getString(R.string.zhifu))+"错误，请重试");
                LoadingDialogHelper.dismiss(AdActivity.this);
            }
            else if (payType == 1) {
                launchWechatPay(data);
            } else if (payType == 2) {
                orderId = data.getTradeId() + "";
                launchWechatH5Pay(data);

            } else if (payType == 5) {//小程序充值
                WechatPayHelper.launchMiniProgram(data.getAppid(), data.getUsername(), data.getOrderInfo());

            } else {
                ToastUtils.showShort("暂不支持此"+StringUtils.convert(getString(R.string.zhifu))+"方式请更新至最新版本");
                LoadingDialogHelper.dismiss(AdActivity.this);
            }
        } else {
            LoadingDialogHelper.dismiss(this);
        }
    }
}
