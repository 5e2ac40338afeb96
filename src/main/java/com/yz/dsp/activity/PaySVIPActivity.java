/*
 * Runs a membership purchase screen. It loads a plan configuration from the server, lists the
 * plans for the chosen pay channel (WeChat or Alipay), books an order for the picked plan through
 * BookingPresenter, and then routes the payment by the payType the server returns. SDK results
 * come back in two ways: WeChat results arrive as a broadcast handled by PayResultReceiver, and
 * Alipay results arrive as a message posted from a worker thread to messageHandler. For web-page
 * payments, tradeId is kept so that onResume asks OrderPresenter for the order status. Each of the
 * three success paths posts PaySuccessEvent on EventBus.
 */
package com.yz.dsp.activity;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import dialog.LoadingDialogHelper;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.baselib.ui.activity.H5PayInAppActivity;
import com.yz.dsp.R;
import com.yz.dsp.bean.AlipayBookingRequestBean;
import com.yz.dsp.bean.AlipayBookingResponseBean;
import com.yz.dsp.bean.PayResult;
import com.yz.dsp.bean.QueryOrderResponseBean;
import com.yz.dsp.bean.VipConfigBean;
import com.yz.dsp.bean.WechatBookingRequestBean;
import com.yz.dsp.bean.WechatBookingResponseBean;

import app.adapter.VrRechargeAdapter;

import app.api.ApiService;

import app.log.Logger;
import ad.StringUtils;
import util.WechatPayHelper;

import app.presenter.BookingPresenter;
import app.presenter.OrderPresenter;

import app.contract.ViewContracts;

import com.yz.baselib.event.PaySuccessEvent;

import com.gyf.immersionbar.ImmersionBar;

import util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import app.net.ApiManager;

import app.transformer.ViewTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaySVIPActivity extends BaseActivity implements ViewContracts.BookingCallback, ViewContracts.PayOrderCallback, ViewContracts.QueryOrderCallback {

    /**
     * The what value that marks a Message as an Alipay SDK result; handleMessage ignores any other
     * value.
     */
    public static final int MSG_ALIPAY_RESULT = 1;
    public final String payWxType = "wx";
    public final String payZfbType = "zfb";
    /**
     * Trade id of an order paid on a web page. While it is non-empty, onResume queries its status,
     * and onOrderQueried and onError both reset it to empty.
     */
    public String tradeId;
    /**
     * Replaced on each refreshPriceList, so it holds the rows of the current pay type.
     */
    public VrRechargeAdapter priceAdapter;
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.payZfb)
    public LinearLayout rootZfb;
    @BindView(R.id.payWx)
    public LinearLayout rootWx;
    @BindView(R.id.listPayMone)
    public RecyclerView rvPrice;
    public VipConfigBean.VipItemBean selectedVipItem;
    /**
     * Starts as WeChat; onVipConfigLoaded later switches it to the server's default pay type.
     */
    public String selectedPayType = payWxType;
    public BookingPresenter bookingPresenter;
    public OrderPresenter queryOrderPresenter;
    /**
     * Row of priceAdapter last tapped by the user. It is reset to 0 whenever the adapter is
     * rebuilt and read by submitPayment.
     */
    public int selectedIndex = 0;
    public PayResultReceiver payResultReceiver;
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ALIPAY_RESULT) {
                // msg.obj is the result map returned by PayTask.payV2 in payWithAlipaySdk.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // This closes the loading dialog opened by bookAlipay, whatever the result.
                LoadingDialogHelper.dismiss(PaySVIPActivity.this);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBus.getDefault().post(new PaySuccessEvent());
                    ToastUtils.show(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
                } else {
                    ToastUtils.show(StringUtils.convert(getString(R.string.zhifu)) + "失败");
                }
                Logger.d("ccc1122", "alipay recharge result");
            }
        }
    };
    public VipConfigBean vipConfig;

    /**
     * Handles the WeChat payment result broadcast registered in registerPayReceiver. An extra of 0
     * posts PaySuccessEvent, -2 shows a cancel toast and -1 an error toast. A missing extra
     * defaults to -2, so it reads as a cancel. Any other value only closes the dialog and logs.
     */
    public class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoadingDialogHelper.dismiss(PaySVIPActivity.this);
            if (intent.getIntExtra("wechat_pay_result", -2) == 0) {
                EventBus.getDefault().post(new PaySuccessEvent());
                ToastUtils.show(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
            } else if (intent.getIntExtra("wechat_pay_result", -2) == -2) {
                ToastUtils.show("取消付款");
            } else if (intent.getIntExtra("wechat_pay_result", -2) == -1) {
                ToastUtils.show(StringUtils.convert(getString(R.string.zhifu)) + "错误");
            }
            Logger.d("ccc1122", "wechat recharge result");
        }
    }

    @Override
    public void onOrderQueried(QueryOrderResponseBean bean) {
        if (isFinishing()) {
            return;
        }
        LoadingDialogHelper.dismiss(this);
        tradeId = "";
        if (bean != null) {
            // Only status 2 counts as paid. Any other status shows a toast asking the user to
            // check again later after restarting.
            if (bean.getStatus() == 2) {
                EventBus.getDefault().post(new PaySuccessEvent());
                ToastUtils.showLong(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
            } else {
                ToastUtils.showLong("暂未查询到" + StringUtils.convert(getString(R.string.zhifu)) + "记录，如您已" + StringUtils.convert(getString(R.string.zhifu)) + "，请稍候重启软件后查看");
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        LoadingDialogHelper.dismiss(this);
        tradeId = "";
    }

    @Override
    public void showError(int code, String msg) {
        // no-op
    }

    @Override
    public void onCreated() {
        super.onCreated();

        ApiManager.create(ApiService.class)
                .getVipConfig()
                .compose(new RemoteTransformer<>(this))
                .compose(new ViewTransformer<>(rvPrice))
                .subscribe(new ToastObserver<VipConfigBean>(this) {
                    @Override
                    public void onBusinessError(ErrorException ex) {
                        super.onBusinessError(ex);
                        // A business error is passed to showError, which does nothing here.
                        PaySVIPActivity.this.showError(ex.code, ex.msg);
                    }

                    @Override
                    public void onSuccess(VipConfigBean result) throws Exception {
                        vipConfig = result;
                        PaySVIPActivity.this.onVipConfigLoaded(result);
                        refreshPriceList();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_svip;
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    public int getToolbarColor() {
        return R.color.transparent;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!isFinishing() && viewStatus != null) {
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
        }
    }

    @Override
    public void initData() {
        registerPayReceiver();
        bookingPresenter = new BookingPresenter();
        bookingPresenter.setHost(this);
        queryOrderPresenter = new OrderPresenter();
        queryOrderPresenter.setHost(this);
    }

    @Override
    public void initViews() {
        rootZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPayType(payZfbType);
                selectedPayType = payZfbType;
                rootWx.setSelected(false);
                rootZfb.setSelected(true);
            }
        });
        rootWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPayType = payWxType;
                rootZfb.setSelected(false);
                rootWx.setSelected(true);
                selectPayType(payWxType);
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });
    }

    /**
     * Marks the matching channel row and rebuilds the plan list for it. A value other than wx or
     * zfb changes neither row's selection and makes refreshPriceList fall back to the general plan
     * list.
     */
    private void selectPayType(String payType) {
        selectedPayType = payType;
        if (payWxType.equals(selectedPayType)) {
            rootZfb.setSelected(false);
            rootWx.setSelected(true);
        } else if (payZfbType.equals(selectedPayType)) {
            rootZfb.setSelected(true);
            rootWx.setSelected(false);
        }
        refreshPriceList();
    }


    /**
     * 提交支付
     */
    private void submitPayment() {
        // The plan is read from the current adapter at submit time, using the last tapped index.
        // Before the plans have loaded, a tap does nothing.
        selectedVipItem = priceAdapter == null ? null : priceAdapter.getItemOrNull(selectedIndex);
        if (selectedVipItem == null) {
            return;
        }
        // Example: if the server's default pay type is neither wx nor zfb, the list shows the
        // getVipList rows, but pressing pay only shows the choose-a-method toast until the user
        // taps a channel.
        if (payWxType.equals(selectedPayType)) {
            // The plan id is sent as the booking's eventId, as a string.
            bookWechat(selectedVipItem.getId() + "");
        } else if (payZfbType.equals(selectedPayType)) {
            bookAlipay(selectedVipItem.getId() + "");
        } else {
            ToastUtils.show("请选择" + StringUtils.convert(getString(R.string.zhifu)) + "方式");
        }
    }

    /**
     * Opens the screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PaySVIPActivity.class);
        context.startActivity(intent);
    }

    private void bookAlipay(String eventId) {
        // The dialog stays up until onAlipayBooked, onAlipayError or the Alipay result message
        // closes it.
        LoadingDialogHelper.show(this);
        AlipayBookingRequestBean requestBean = new AlipayBookingRequestBean();
        requestBean.setEventId(eventId);
        requestBean.setFlag("2");
        bookingPresenter.bookWithAlipay(requestBean);
    }

    private void bookWechat(String eventId) {
        // The dialog stays up until onWechatBooked, onWechatError or PayResultReceiver closes it.
        LoadingDialogHelper.show(this);
        WechatBookingRequestBean requestBean = new WechatBookingRequestBean();
        requestBean.setEventId(eventId);
        bookingPresenter.bookWithWechat(requestBean);
    }

    private void registerPayReceiver() {
        payResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter("com.pay.talk.result");
        // Registered as not exported, so only broadcasts from inside this app reach the receiver.
        ContextCompat.registerReceiver(this, payResultReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void refreshPriceList() {
        // A pay type picked before the config has loaded waits for it.
        if (vipConfig == null) {
            return;
        }
        List<VipConfigBean.VipItemBean> data = new ArrayList<>();
        // WeChat and Alipay each have their own plan list. Any other pay type uses getVipList.
        if (selectedPayType.equals(payWxType)) {
            data.addAll(vipConfig.getVipWxList());
        } else if (selectedPayType.equals(payZfbType)) {
            data.addAll(vipConfig.getVipZfbList());
        } else {
            data.addAll(vipConfig.getVipList());
        }
        // Each refresh builds a new adapter, so priceAdapter always holds the list for the current
        // pay type, starting at its first row.
        priceAdapter = new VrRechargeAdapter();
        selectedIndex = 0;
        priceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears the old row and marks the new one, redrawing only those two rows. Tapping
                // the row that is already selected changes nothing.
                if (position != selectedIndex) {
                    priceAdapter.getData().get(selectedIndex).setSelected(false);
                    priceAdapter.getData().get(position).setSelected(true);
                    priceAdapter.notifyItemChanged(selectedIndex);
                    priceAdapter.notifyItemChanged(position);
                }
                selectedIndex = position;
            }
        });
        rvPrice.setAdapter(priceAdapter);
        priceAdapter.setList(data);
    }

    private void unregisterPayReceiver() {
        // The null check covers the case where initData never ran.
        if (payResultReceiver != null)
            unregisterReceiver(payResultReceiver);
    }


    @Override
    public void onWechatBooked(WechatBookingResponseBean responseBean) {
        if (responseBean != null) {
            int payType = responseBean.getPayType();
            if (payType == -1) {
                ToastUtils.show("微信" + StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
                LoadingDialogHelper.dismiss(this);
            } else if (payType == 1) {
                payWithWechatSdk(responseBean);
            } else if (payType == 2) {
                // Saved before the page opens, so the onResume after the user returns queries this
                // order.
                tradeId = responseBean.getTradeId() + "";
                launchWechatH5(responseBean);
            } else if (payType == 5) {
                WechatPayHelper.launchMiniProgram(responseBean.getAppid(), responseBean.getUsername(), responseBean.getOrderInfo());
            } else {
                // 暂不支持此种支付方式
                ToastUtils.show("暂不支持此" + StringUtils.convert(getString(R.string.zhifu)) + "方式请更新至最新版本");
                LoadingDialogHelper.dismiss(this);
            }
        } else {
            LoadingDialogHelper.dismiss(this);
        }
    }

    private void launchWechatH5(WechatBookingResponseBean responseBean) {
        LoadingDialogHelper.dismiss(this);
        H5PayInAppActivity.start(this, responseBean.getOrderInfo());
    }

    private void payWithWechatSdk(WechatBookingResponseBean responseBean) {
        // Pays with the signed fields the server returned. Without the WeChat app installed, it
        // closes the dialog and shows a toast instead.
        if (WechatPayHelper.isWechatInstalled(this)) {
            WechatPayHelper.pay(responseBean.getAppid(),
                    responseBean.getPartnerid(),
                    responseBean.getPrepayid(),
                    responseBean.getNoncestr(),
                    responseBean.getSign(),
                    responseBean.getTimestamp());
        } else {
            LoadingDialogHelper.dismiss(this);
            ToastUtils.show("未安装微信");
        }
    }

    @Override
    public void onAlipayBooked(AlipayBookingResponseBean responseBean) {
        if (responseBean != null) {
            int payType = responseBean.getPayType();
            // Any payType other than -1, 1 or 2 is not supported.
            if (payType == -1) {
                ToastUtils.show(StringUtils.convert(getString(R.string.zhifu)) + "宝" + StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
                LoadingDialogHelper.dismiss(this);
            } else if (payType == 1) {
                payWithAlipaySdk(responseBean);
            } else if (payType == 2) {
                tradeId = responseBean.getTradeId();
                launchAlipayH5(responseBean);
            } else {
                ToastUtils.show("暂不支持此" + StringUtils.convert(getString(R.string.zhifu)) + "方式请更新至最新版本");
                LoadingDialogHelper.dismiss(this);
            }
        } else {
            LoadingDialogHelper.dismiss(this);
        }
    }

    private void launchAlipayH5(AlipayBookingResponseBean responseBean) {
        LoadingDialogHelper.dismiss(this);
        // An empty orderInfo leaves no page to load, so an error toast is shown instead.
        if (TextUtils.isEmpty(responseBean.getOrderInfo())) {
            ToastUtils.show(StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
        } else {
            H5PayInAppActivity.start(this, responseBean.getOrderInfo());
        }
    }

    private void payWithAlipaySdk(AlipayBookingResponseBean responseBean) {
        final String orderInfo = responseBean.getOrderInfo();   // 订单信息

        // payV2 waits for the payment flow to finish and must not run on the main thread, so it
        // runs on a new thread. The result map is handed to messageHandler as a MSG_ALIPAY_RESULT
        // message.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaySVIPActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msg", result.toString());

                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                messageHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onVipConfigLoaded(VipConfigBean model) {
        if (isFinishing()) return;
        if (model != null) {
            String defaultPay = model.getDefaultPay();
            selectPayType(defaultPay);
        }
    }

    @Override
    public void onWechatError(int code, String message) {
        ToastUtils.show(message);
        LoadingDialogHelper.dismiss(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, WeChat result broadcasts no longer reach this activity.
        unregisterPayReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(tradeId)) {
            queryOrderPresenter.queryOrder(tradeId);
            LoadingDialogHelper.show(this);
        }
    }

    @Override
    public void onAlipayError(int code, String message) {
        ToastUtils.show(message);
        LoadingDialogHelper.dismiss(this);
    }
}
