/*
 * Runs a paid membership promotion screen. It reads a VIP item and a list of promo strings from
 * the launching Intent, then shows the price, two randomly built marquee banners and a countdown
 * that is saved to KvStore on destroy and restored on the next open. The pay button sends a
 * booking request for the selected method, WeChat or Alipay, through BookingPresenter. Its
 * callbacks branch on the returned pay type to start a native SDK, an in-app H5 page or a mini
 * program. H5 payments leave tradeId set, so onResume asks OrderPresenter for that order's status.
 * Native results come back through messageHandler (Alipay) or a broadcast receiver (WeChat), and
 * success in any path posts PaySuccessEvent.
 */
package com.yz.dsp.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.Logger;
import ad.StringUtils;
import util.WechatPayHelper;

import dialog.LoadingDialogHelper;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.ui.activity.H5PayInAppActivity;
import com.yz.dsp.R;
import com.yz.dsp.bean.AlipayBookingRequestBean;
import com.yz.dsp.bean.AlipayBookingResponseBean;
import com.yz.dsp.bean.PayResult;
import com.yz.dsp.bean.QueryOrderResponseBean;
import com.yz.dsp.bean.VipConfigBean;
import com.yz.dsp.bean.WechatBookingRequestBean;
import com.yz.dsp.bean.WechatBookingResponseBean;
import com.yz.dsp.widget.AlwaysMarqueeTextView;

import app.contract.ViewContracts;

import com.yz.baselib.event.PaySuccessEvent;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.presenter.BookingPresenter;
import app.presenter.OrderPresenter;

import util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import app.storage.KvStore;

/**
 * 活动充值页
 */
public class PayVipActionActivity extends BaseActivity implements ViewContracts.PayOrderCallback, ViewContracts.QueryOrderCallback {

    /**
     * Sent by startCountdown's TimerTask once per second; MSG_ALIPAY_RESULT carries the result map
     * from the background Alipay thread.
     */
    public static final int MSG_COUNTDOWN = 1;
    private static final int MSG_ALIPAY_RESULT = 2;

    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    @BindView(R.id.tv3)
    public TextView tvOffer;
    @BindView(R.id.tvLastTime)
    public TextView tvLastTime;
    @BindView(R.id.tvBanner1)
    public AlwaysMarqueeTextView tvBanner1;
    @BindView(R.id.tvBanner2)
    public AlwaysMarqueeTextView tvBanner2;

    @BindView(R.id.payZfb)
    public LinearLayout rootZfb;
    @BindView(R.id.payWx)
    public LinearLayout rootWx;
    @BindView(R.id.btn_pay)
    public Button btnPay;

    /**
     * Both presenters are created in initData with this activity as host, so their results come
     * back through the PayOrderCallback and QueryOrderCallback methods below.
     */
    public BookingPresenter payOrderPresenter;
    public OrderPresenter queryOrderPresenter;
    /**
     * Set only on the H5 paths; a non-empty value means an order is waiting for a status check in
     * onResume. onError and onOrderQueried clear it.
     */
    public String tradeId;
    public VipConfigBean.VipItemBean vipItem;
    /**
     * Comes from the "promoList" extra and is sampled by index in showRandomBanners, so it must be
     * non-null and non-empty there (nextInt(0) throws).
     */
    public ArrayList<String> promoList;
    public WechatPayResultReceiver wechatResultReceiver;
    /**
     * One Timer serves the whole page; it is cancelled when the count reaches zero and in
     * onDestroy, and a cancelled Timer cannot schedule again.
     */
    public Timer countdownTimer;

    public List<String> prizeNames = new ArrayList<String>();

    public final String payTypeWx = "wx";
    public final String payTypeZfb = "zfb";

    /**
     * Created during construction on the main thread and bound to its Looper, so both message
     * types are handled on the UI thread where views can be touched.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // The decrement happens before drawing, so the first tick at delay 0 already
                    // shows one second less than the restored value; for example, the defaults
                    // display as 3 days 23:27:35.
                    tickCountdown();
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("活动倒计时：")
                            .append("<font color=\"#ee6c25\">" + countDay + "</font>天")
                            .append("<font color=\"#ee6c25\">" + countHour + "</font>时")
                            .append("<font color=\"#ee6c25\">" + countMinute + "</font>分")
                            .append("<font color=\"#ee6c25\">" + countSecond + "</font>秒");
                    tvLastTime.setText(Html.fromHtml(buffer.toString()));
                    // tickCountdown clamps at all zeros, so stopping here only ends ticks that
                    // would keep redrawing zero.
                    if (countSecond == 0 && countDay == 0 && countHour == 0 && countMinute == 0) {
                        countdownTimer.cancel();
                    }
                    break;

                case MSG_ALIPAY_RESULT:
                    // msg.obj is the Map that payV2 returned in payWithAlipaySdk.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    final String resultInfo = payResult.getResult();
                    final String resultStatus = payResult.getResultStatus();
                    LoadingDialogHelper.dismiss(PayVipActionActivity.this);
                    // Only the status string "9000" counts as success; every other status,
                    // including a null one, falls to the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new PaySuccessEvent());
                        ToastUtils.showToast(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtils.showToast(StringUtils.convert(getString(R.string.zhifu)) + "失败");

                    }

                    Logger.d("ccc1122", "alipay recharge result");
                    break;
            }
        }
    };

    /**
     * Fallbacks used by restoreCountdown when nothing is stored, and also when the stored time is
     * all zeros, so an expired countdown starts over from here.
     */
    public final long defaultDay = 3L;
    public final long defaultHour = 23L;
    public final long defaultMinute = 27L;
    public final long defaultSecond = 36L;
    /**
     * Remaining time. It is changed only by tickCountdown on the main thread and written to
     * KvStore in onDestroy.
     */
    public long countDay = 3L;
    public long countHour = 23L;
    public long countMinute = 27L;
    public long countSecond = 36L;

    /**
     * Starts as WeChat; initViews selects it again so the row highlight matches.
     */
    public String payType = payTypeWx;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // ImmersionBar is only applied while the activity is alive and the status spacer view is
        // bound.
        if (!isFinishing() && viewStatus != null) {
            ImmersionBar.with(this).statusBarView(viewStatus)
                    .statusBarDarkFont(false, 0.2f).init();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_action;
    }

    @Override
    public int getToolbarColor() {
        return R.color.transparent;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public boolean useToolbar() {
        return false;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void initData() {
        // These four labels are the prize pool that showRandomBanners draws from.
        prizeNames.add("终身会员");
        prizeNames.add("终身会员+100元话费");
        prizeNames.add("终身会员+荣耀x10");
        prizeNames.add("终身会员+100元话费+荣耀x10");

        countdownTimer = new Timer();

        payOrderPresenter = new BookingPresenter();
        payOrderPresenter.setHost(this);
        queryOrderPresenter = new OrderPresenter();
        queryOrderPresenter.setHost(this);
        // Registered here and unregistered in onDestroy, so WeChat results are heard for the whole
        // life of the page.
        registerPayResultReceiver();
    }

    @Override
    public void initViews() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        promoList = intent.getStringArrayListExtra("promoList");
        // The "bean" extra supplies the item whose amount showPriceInfo displays and whose id
        // submitPayment books.
        vipItem = (VipConfigBean.VipItemBean) intent.getSerializableExtra("bean");
        showPriceInfo();
        showRandomBanners();

        // Loads the saved time before the first tick so the count continues from where the
        // previous page left off.
        restoreCountdown();

        selectPayType(payTypeWx);
        rootZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPayType(payTypeZfb);
            }
        });
        rootWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPayType(payTypeWx);
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks, then stores the remaining time so restoreCountdown can resume from
        // it on the next open.
        countdownTimer.cancel();
        KvStore.get().putLong("actionDay", countDay);
        KvStore.get().putLong("actionHour", countHour);
        KvStore.get().putLong("actionMin", countMinute);
        KvStore.get().putLong("actionSec", countSecond);
        unregisterPayResultReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the H5 paths set tradeId, so returning from the H5 page triggers exactly this
        // query. The dialog shown here is dismissed in onOrderQueried or onError.
        if (!TextUtils.isEmpty(tradeId)) {
            queryOrderPresenter.queryOrder(tradeId);
            LoadingDialogHelper.show(this);
        }
    }


    /**
     * Keeps the rows' selected state in step with payType; a type other than the two constants
     * updates payType but leaves both rows as they were.
     */
    private void selectPayType(String type) {
        this.payType = type;
        if (payTypeWx.equals(payType)) {
            rootZfb.setSelected(false);
            rootWx.setSelected(true);
        } else if (payTypeZfb.equals(payType)) {
            rootZfb.setSelected(true);
            rootWx.setSelected(false);
        }
    }

    /**
     * The VIP item id is sent as the booking's event id. The else branch can only run if payType
     * holds neither constant.
     */
    private void submitPayment() {
        if (payTypeWx.equals(payType)) {
            requestWechatOrder(vipItem.getId() + "");
        } else if (payTypeZfb.equals(payType)) {
            requestAlipayOrder(vipItem.getId() + "");
        } else {
            ToastUtils.showToast("请选择" + StringUtils.convert(getString(R.string.chongzhi)) + "方式");
        }
    }

    private void requestAlipayOrder(String productId) {
        // The loading dialog stays up until a booking callback, the Alipay handler or the WeChat
        // receiver dismisses it.
        LoadingDialogHelper.show(this);
        AlipayBookingRequestBean requestBean = new AlipayBookingRequestBean();
        requestBean.setEventId(productId);
        payOrderPresenter.bookWithAlipay(requestBean);
    }

    private void requestWechatOrder(String productId) {
        LoadingDialogHelper.show(this);
        WechatBookingRequestBean requestBean = new WechatBookingRequestBean();
        requestBean.setEventId(productId);
        payOrderPresenter.bookWithWechat(requestBean);
    }

    private void showPriceInfo() {
        // The amount is in hundredths, so formatAmount turns it into the yuan figure shown in both
        // the price and the offer text.
        String priceValue = formatAmount(vipItem.getTotalAmount());
        tvMoney.setText("¥" + priceValue);

        StringBuffer buffer = new StringBuffer();
        buffer.append("仅需<font color=\"#e016a1\">")
                .append(priceValue)
                .append("元</font>领取最高价值<font color=\"#e016a1\">¥2499</font>尊享红包");
        tvOffer.setText(Html.fromHtml(buffer.toString()));
    }

    /**
     * Builds two independent strings of ten entries each. Every entry is a random promo string,
     * fixed text and a random prize in a colored font tag, ending in a full-width space. The two
     * banners differ only in highlight color.
     */
    private void showRandomBanners() {
        // 随机生成十个
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            String number = promoList.get(random.nextInt(promoList.size()));
            String prize = prizeNames.get(random.nextInt(prizeNames.size()));
            buffer.append(number);
            buffer.append("开启尊享礼包获得");
            buffer.append("<font color=\"#ee6c25\">" + prize + "</font>");
            buffer.append("　");
        }
        StringBuffer buffer2 = new StringBuffer();
        for (int i = 0; i < 10; i++) {
            String number = promoList.get(random.nextInt(promoList.size()));
            String prize = prizeNames.get(random.nextInt(prizeNames.size()));
            buffer2.append(number);
            buffer2.append("开启尊享礼包获得");
            buffer2.append("<font color=\"#e50125\">" + prize + "</font>");
            buffer2.append("　");
        }
        tvBanner1.setText(Html.fromHtml(buffer.toString()));
        tvBanner2.setText(Html.fromHtml(buffer2.toString()));
    }

    private void restoreCountdown() {
        countDay = KvStore.get().getLong("actionDay", defaultDay);
        countHour = KvStore.get().getLong("actionHour", defaultHour);
        countMinute = KvStore.get().getLong("actionMin", defaultMinute);
        countSecond = KvStore.get().getLong("actionSec", defaultSecond);
        // An all-zero saved time means the previous countdown finished, so the defaults are used
        // again.
        if (countDay == 0 && countHour == 0 && countMinute == 0 && countSecond == 0) {
            countDay = defaultDay;
            countHour = defaultHour;
            countMinute = defaultMinute;
            countSecond = defaultSecond;
        }
        startCountdown();
    }

    /**
     * The TimerTask runs on the Timer's own thread, so it only posts MSG_COUNTDOWN and leaves the
     * view update to messageHandler. Delay 0 and a 1000 ms period give an immediate first tick.
     */
    private void startCountdown() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_COUNTDOWN;
                messageHandler.sendMessage(msg);
            }
        };
        countdownTimer.schedule(task, 0, 1000);
    }

    /**
     * Borrows through the units. For example, 1 day 0:00:00 becomes second -1 → 59, minute -1 →
     * 59, hour -1 → 23 and day 0, which gives 0 days 23:59:59. When days would go below zero,
     * every field is pinned to 0.
     */
    private void tickCountdown() {
        countSecond -= 1;
        if (countSecond < 0) {
            countMinute -= 1;
            countSecond = 59;
            if (countMinute < 0) {
                countMinute = 59;
                countHour -= 1;
                if (countHour < 0) {
                    countHour = 23;
                    countDay -= 1;
                    if (countDay < 0) {
                        countDay = 0;
                        countHour = 0;
                        countMinute = 0;
                        countSecond = 0;
                    }
                }
            }
        }
    }

    /**
     * Drops ".0" for whole amounts. For example, 1000 gives 10.0f == 10 and returns "10", while
     * 990 gives 9.9f against 9 and returns "9.9".
     */
    private String formatAmount(int amount) {
        float floatValue = amount / 100f;
        int intValue = amount / 100;
        if (floatValue == intValue) {
            return intValue + "";
        } else {
            return floatValue + "";
        }
    }

    @Override
    public void onWechatBooked(WechatBookingResponseBean bean) {
        if (bean != null) {
            if (bean.getPayType() == -1) {// 发送订单失败
                ToastUtils.showToast("微信" + StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
                LoadingDialogHelper.dismiss(this);
            } else if (bean.getPayType() == 1) {// 订单创建成功，调用原生微信支付
                // The loading dialog stays up on this path until WechatPayResultReceiver gets the
                // result broadcast.
                payWithWechatSdk(bean);
            } else if (bean.getPayType() == 2) {// 订单创建成功，调用微信内H5支付
                // Stored before the H5 page opens so onResume can query the order when the user
                // comes back.
                tradeId = bean.getTradeId() + "";
                openWechatH5(bean);
            } else if (bean.getPayType() == 5) {// 发起小程序
                WechatPayHelper.launchMiniProgram(bean.getAppid(), bean.getUsername(), bean.getOrderInfo());
            } else {
                ToastUtils.showToast("暂不支持此" + StringUtils.convert(getString(R.string.zhifu)) + "方式请更新至最新版本");
                LoadingDialogHelper.dismiss(this);
            }
        } else {
            LoadingDialogHelper.dismiss(this);
        }
    }

    @Override
    public void onAlipayBooked(AlipayBookingResponseBean bean) {
        if (bean != null) {
            if (bean.getPayType() == -1) {
                ToastUtils.showToast(StringUtils.convert(getString(R.string.zhifu)) + "宝" + StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
                LoadingDialogHelper.dismiss(this);
            } else if (bean.getPayType() == 1) {// 订单创建成功，调用原生支付宝支付
                // The dialog stays up until the MSG_ALIPAY_RESULT branch dismisses it.
                payWithAlipaySdk(bean);
            } else if (bean.getPayType() == 2) {// 订单创建成功，调用H5的支付宝
                tradeId = bean.getTradeId();
                openAlipayH5(bean);
            } else {
                ToastUtils.showToast("暂不支持此" + StringUtils.convert(getString(R.string.zhifu)) + "方式请更新至最新版本");
                LoadingDialogHelper.dismiss(this);
            }
        } else {
            LoadingDialogHelper.dismiss(this);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Clearing tradeId stops onResume from querying the same order again.
        LoadingDialogHelper.dismiss(this);
        tradeId = "";
    }

    @Override
    public void onWechatError(int code, String msg) {
        ToastUtils.showToast(msg);
        LoadingDialogHelper.dismiss(this);
    }

    @Override
    public void onAlipayError(int code, String msg) {
        ToastUtils.showToast(msg);
        LoadingDialogHelper.dismiss(this);
    }

    @Override
    public void onOrderQueried(QueryOrderResponseBean bean) {
        // A result that arrives after the page starts finishing is ignored, so no dialog or toast
        // is touched.
        if (isFinishing()) {
            return;
        }
        LoadingDialogHelper.dismiss(this);
        // Cleared before the status check so each H5 payment is queried only once, whether it
        // succeeded or not.
        tradeId = "";
        if (bean != null) {
            if (bean.getStatus() == 2) {// 支付成功
                EventBus.getDefault().post(new PaySuccessEvent());
                ToastUtils.showLongToast(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
            } else {
                ToastUtils.showLongToast("暂未查询到" + StringUtils.convert(getString(R.string.chongzhi)) + "记录，如您已" + StringUtils.convert(getString(R.string.zhifu)) + "，请稍候重启软件后查看");
            }
        }
    }

    ////////////// 微信支付start
    private void payWithWechatSdk(WechatBookingResponseBean bean) {
        // When WeChat is missing, the dialog is closed here because no result broadcast will
        // follow.
        if (WechatPayHelper.isWechatInstalled(this)) {
            WechatPayHelper.pay(bean.getAppid(), bean.getPartnerid(), bean.getPrepayid(), bean.getNoncestr(),
                    bean.getSign(), bean.getTimestamp());
        } else {
            LoadingDialogHelper.dismiss(this);
            ToastUtils.showToast("未安装微信");
        }
    }

    private void openWechatH5(WechatBookingResponseBean bean) {
        LoadingDialogHelper.dismiss(this);
        // The dialog closes first because the result is found later by the order query in
        // onResume, not by a callback.
        H5PayInAppActivity.start(this, bean.getOrderInfo());
    }

    private void registerPayResultReceiver() {
        wechatResultReceiver = new WechatPayResultReceiver();
        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so it does
        // not receive broadcasts from other apps.
        IntentFilter filter = new IntentFilter("com.pay.talk.result");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(wechatResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wechatResultReceiver, filter);
        }
    }

    private void unregisterPayResultReceiver() {
        // The check avoids a null argument if registration never ran.
        if (wechatResultReceiver != null) {
            unregisterReceiver(wechatResultReceiver);
        }
    }

    public class WechatPayResultReceiver extends BroadcastReceiver {

        public WechatPayResultReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到支付结果
            LoadingDialogHelper.dismiss(PayVipActionActivity.this);
            // The extra defaults to -2, so an intent without it is treated like a cancel. A value
            // of 0 is success and -1 is an error; any other value only dismisses the dialog and
            // logs.
            if (intent.getIntExtra("wechat_pay_result", -2) == 0) {
                EventBus.getDefault().post(new PaySuccessEvent());
                ToastUtils.showToast(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
            } else if (intent.getIntExtra("wechat_pay_result", -2) == -2) {
                ToastUtils.showToast("取消付款");
            } else if (intent.getIntExtra("wechat_pay_result", -2) == -1) {
                ToastUtils.showToast(StringUtils.convert(getString(R.string.zhifu)) + "错误");
            }
            Logger.d("ccc1122", "wechat recharge result");
        }
    }
    ///////////////支付 end

    //////////////////支付宝 start///////
    private void payWithAlipaySdk(AlipayBookingResponseBean bean) {
        final String orderInfo = bean.getOrderInfo();

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // map to messageHandler for the UI work.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayVipActionActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msg", result.toString());

                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                messageHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    private void openAlipayH5(AlipayBookingResponseBean bean) {
        LoadingDialogHelper.dismiss(this);
        // An empty order string shows an error instead of opening the H5 page. tradeId has already
        // been set by onAlipayBooked, so onResume will still query.
        if (TextUtils.isEmpty(bean.getOrderInfo())) {
            ToastUtils.showToast(StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
        } else {
            H5PayInAppActivity.start(this, bean.getOrderInfo());
        }
    }
    //////////////////支付宝 end///////

}
