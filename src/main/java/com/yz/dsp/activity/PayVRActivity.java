/*
 * Recharge screen that loads a price configuration, lets the user pick a price row and a pay
 * channel (WeChat or Alipay), books an order through BookingPresenter and then pays by the route
 * named in the booking reply's payType: the payment SDK, an in-app H5 page or a WeChat mini
 * program. Channel and row list stay linked: each channel change goes through updatePayTypeView,
 * which rebuilds the rows from vipConfig and resets selectedIndex. Results come back through
 * alipayHandler for Alipay SDK payments, through a receiver for broadcasts with the action
 * "com.pay.talk.result", and by querying tradeId in onResume after an H5 payment. A reported
 * success posts a PaySuccessEvent on the default EventBus.
 */
package com.yz.dsp.activity;

import app.log.Logger;
import ad.StringUtils;
import util.WechatPayHelper;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

import app.contract.ViewContracts;

import app.api.ApiService;

import com.yz.baselib.event.PaySuccessEvent;

import com.gyf.immersionbar.ImmersionBar;

import app.presenter.BookingPresenter;
import app.presenter.OrderPresenter;

import util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import app.net.ApiManager;

import app.transformer.ViewTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayVRActivity extends BaseActivity implements ViewContracts.BookingCallback, ViewContracts.PayOrderCallback, ViewContracts.QueryOrderCallback {

    /**
     * The what code that the pay thread in startAlipayPay puts on its message, so alipayHandler
     * can pick out the Alipay result.
     */
    public static final int ALIPAY_RESULT_WHAT = 1;
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.payZfb)
    public LinearLayout rootZfb;
    @BindView(R.id.payWx)
    public LinearLayout rootWx;
    @BindView(R.id.listPayMoney)
    public RecyclerView rvPrice;

    /**
     * Attached in initData; replies arrive through onWechatBooked, onAlipayBooked and the error
     * callbacks of this activity.
     */
    public BookingPresenter bookingPresenter;
    public VrRechargeAdapter priceAdapter;

    public final String payTypeWx = "wx";
    public final String payTypeZfb = "zfb";
    /**
     * Starts as WeChat, but onVipConfigLoaded replaces it with the config's default, which may be
     * neither "wx" nor "zfb".
     */
    public String selectedPayType = payTypeWx;
    /**
     * Position in priceAdapter's data of the highlighted row; refreshVipItems resets it, row taps
     * move it, and submitPay pays for the row at this index.
     */
    public int selectedIndex = 0;
    public VipConfigBean.VipItemBean selectedItem;
    /**
     * Null until getVipConfig succeeds, and refreshVipItems does nothing while it is null.
     */
    public VipConfigBean vipConfig;

    /**
     * Id of an order paid through an H5 page; it is non-empty only while a result query is
     * pending. onResume queries it, and onOrderQueried and onWechatError set it back to empty.
     */
    public String tradeId;
    public OrderPresenter queryPresenter;
    /**
     * Kept so onDestroy can unregister the same receiver instance that registerPayReceiver
     * registered.
     */
    public WechatResultReceiver resultReceiver;

    @SuppressLint("HandlerLeak")
    public Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT_WHAT: {
                    // msg.obj is the map returned by PayTask.payV2 in startAlipayPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LoadingDialogHelper.dismiss(PayVRActivity.this);
                    // Only the status "9000" counts as success and posts PaySuccessEvent; any
                    // other status, a null one included, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new PaySuccessEvent());
                        ToastUtils.showShort(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
                    } else {
                        ToastUtils.showShort(StringUtils.convert(getString(R.string.zhifu)) + "失败");
                    }

                    Logger.d("ccc1122", "alipay recharge result");
                    break;
                }
            }
        }
    };


    /**
     * Starts the screen with no extras; nothing in this class reads intent data.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PayVRActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_vr;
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
    public void showError(int code, String msg) {
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // ImmersionBar is skipped when viewStatus is not bound or the activity is finishing.
        if (!isFinishing() && null != viewStatus) {
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        priceAdapter = new VrRechargeAdapter();
        rvPrice.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the row that is already selected changes nothing. Otherwise the old row
                // is unselected and both positions are redrawn, which needs selectedIndex to still
                // hold the old position, so it is updated only afterwards.
                if (position != selectedIndex) {
                    priceAdapter.getData().get(selectedIndex).setSelected(false);
                    priceAdapter.getData().get(position).setSelected(true);
                    priceAdapter.notifyItemChanged(selectedIndex);
                    priceAdapter.notifyItemChanged(position);
                }
                selectedIndex = position;
            }
        });

        // Loads the price configuration once per creation. The two transformers wrap the request
        // for this activity and the status view, and success stores the config and fills the list.
        ApiManager.create(ApiService.class)
                .getVipConfig()
                .compose(new RemoteTransformer<VipConfigBean>(this))
                .compose(new ViewTransformer<VipConfigBean>(viewStatus))
                .subscribe(new ToastObserver<VipConfigBean>(this) {
                    @Override
                    public void onBusinessError(ErrorException exception) {
                        super.onBusinessError(exception);
                        // showError is empty in this class, so business errors get only the
                        // handling of the super call.
                        showError(exception.code, exception.msg);
                    }

                    @Override
                    public void onSuccess(VipConfigBean result) throws Exception {
                        // Stored before the calls below because refreshVipItems returns early
                        // while vipConfig is null.
                        vipConfig = result;

                        //默认支付方式
                        onVipConfigLoaded(result);

                        // onVipConfigLoaded has already refreshed the list through
                        // updatePayTypeView unless it returned early, so this call rebuilds it
                        // once more and resets selectedIndex again.
                        refreshVipItems();
                    }
                });
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; RECEIVER_NOT_EXPORTED limits it to
        // broadcasts sent from inside this app.
        registerPayReceiver();

        bookingPresenter = new BookingPresenter();
        bookingPresenter.attachView(this);
        queryPresenter = new OrderPresenter();
        queryPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        rootZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching channel rebuilds the row list for that channel and resets the row
                // selection.
                updatePayTypeView(payTypeZfb);
                selectedPayType = payTypeZfb;
                rootWx.setSelected(false);
                rootZfb.setSelected(true);
            }
        });

        rootWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPayType = payTypeWx;
                rootZfb.setSelected(false);
                rootWx.setSelected(true);
                updatePayTypeView(payTypeWx);
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPay();
            }
        });

        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRootTap();
            }
        });
    }

    private void onRootTap() {
    }

    private void submitPay() {
        // Uses the row at selectedIndex; before the price list has loaded, a tap does nothing. The
        // final else branch runs only when the config's default pay type is neither "wx" nor
        // "zfb".
        selectedItem = priceAdapter.getItemOrNull(selectedIndex);
        if (selectedItem == null) {
            return;
        }
        if (payTypeWx.equals(selectedPayType)) {
            // The row id goes out as a decimal string in the event id field of the booking
            // request.
            requestWechatBooking(selectedItem.getId() + "");
        } else if (payTypeZfb.equals(selectedPayType)) {
            requestAlipayBooking(selectedItem.getId() + "");
        } else {
            ToastUtils.showShort("请选择" + StringUtils.convert(getString(R.string.zhifu)) + "方式");
        }
    }

    @Override
    public void onWechatBooked(WechatBookingResponseBean result) {
        // Branches on payType: -1 shows an error, 1 pays through the WeChat SDK, 2 opens an H5
        // page, 5 opens a mini program, and any other value asks for an update. A null reply only
        // closes the dialog.
        if (result != null) {
            int payType = result.getPayType();
            if (payType == -1) {
                ToastUtils.showShort("微信" + StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
                LoadingDialogHelper.dismiss(this);
            } else if (payType == 1) {
                // On this path the loading dialog stays open until WechatResultReceiver closes it,
                // unless WeChat is not installed.
                invokeWechatSdk(result);
            } else if (payType == 2) {
                // Set before the H5 page opens so that onResume queries this order when the user
                // comes back.
                tradeId = result.getTradeId() + "";
                openWechatH5(result);
            } else if (payType == 5) {
                WechatPayHelper.launchMiniProgram(result.getAppid(), result.getUsername(), result.getOrderInfo());
            } else {
                ToastUtils.showShort("暂不支持此" + StringUtils.convert(getString(R.string.zhifu)) + "方式请更新至最新版本");
                LoadingDialogHelper.dismiss(this);
            }
        } else {
            LoadingDialogHelper.dismiss(this);
        }
    }

    @Override
    public void onWechatError(int code, String msg) {
        LoadingDialogHelper.dismiss(this);
        // Clears the pending trade id so that onResume does not query an old order.
        tradeId = "";
    }


    private void requestWechatBooking(String eventId) {
        // Shown here and closed again by the booking callbacks, the Alipay handler, the receiver
        // or the order query, depending on the route taken.
        LoadingDialogHelper.show(this);

        WechatBookingRequestBean parm = new WechatBookingRequestBean();
        parm.setEventId(eventId);
        bookingPresenter.bookWithWechat(parm);
    }

    private void invokeWechatSdk(WechatBookingResponseBean result) {
        if (WechatPayHelper.isWechatInstalled(this)) {
            WechatPayHelper.pay(result.getAppid(), result.getPartnerid(), result.getPrepayid(), result.getNoncestr(), result.getSign(), result.getTimestamp());
        } else {
            LoadingDialogHelper.dismiss(this);
            ToastUtils.showShort("未安装微信");
        }
    }

    private void openWechatH5(WechatBookingResponseBean result) {
        // Closed before the H5 page opens; onResume shows it again while the order is queried.
        LoadingDialogHelper.dismiss(this);
        H5PayInAppActivity.start(this, result.getOrderInfo());
    }

    private void registerPayReceiver() {
        resultReceiver = new WechatResultReceiver();
        IntentFilter filter = new IntentFilter("com.pay.talk.result");
        ContextCompat.registerReceiver(this, resultReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterPayReceiver() {
        // Skips unregistering when registerPayReceiver never ran.
        if (null != resultReceiver) {
            unregisterReceiver(resultReceiver);
        }
    }

    private void openAlipayH5(final AlipayBookingResponseBean result) {
        LoadingDialogHelper.dismiss(this);
        // An empty order info shows an error toast instead of opening the page; tradeId is already
        // set by onAlipayBooked, so onResume still queries it.
        if (TextUtils.isEmpty(result.getOrderInfo())) {
            ToastUtils.showShort(StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
        } else {
            H5PayInAppActivity.start(this, result.getOrderInfo());
        }
    }

    private void startAlipayPay(final AlipayBookingResponseBean result) {
        final String orderInfo = result.getOrderInfo();
        // PayTask.payV2 blocks until the payment ends, so it runs on a new thread and hands its
        // result map to alipayHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayVRActivity.this);
                // The second argument, true, lets the SDK show its own loading view while it pays.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msg", result.toString());

                Message msg = new Message();
                msg.what = ALIPAY_RESULT_WHAT;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void requestAlipayBooking(String eventId) {
        LoadingDialogHelper.show(this);

        AlipayBookingRequestBean parm = new AlipayBookingRequestBean();
        parm.setEventId(eventId);
        // Every Alipay booking sends the flag "2"; the WeChat request sets no such field.
        parm.setFlag("2");
        bookingPresenter.bookWithAlipay(parm);
    }

    @Override
    public void onAlipayBooked(AlipayBookingResponseBean result) {
        // -1 shows an error, 1 pays through the SDK, and 2 opens an H5 page checked later in
        // onResume. Any other payType is not supported.
        if (result != null) {
            int payType = result.getPayType();
            if (payType == -1) {
                ToastUtils.showShort(StringUtils.convert(getString(R.string.zhifu)) + "宝" + StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
                LoadingDialogHelper.dismiss(this);
            } else if (payType == 1) {
                startAlipayPay(result);
            } else if (payType == 2) {
                // Kept for onResume, which queries this order once the user returns from the H5
                // page.
                tradeId = result.getTradeId();
                openAlipayH5(result);
            } else {
                ToastUtils.showShort("暂不支持此" + StringUtils.convert(getString(R.string.zhifu)) + "方式请更新至最新版本");
                LoadingDialogHelper.dismiss(this);
            }
        } else {
            LoadingDialogHelper.dismiss(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPayReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending trade id means an H5 payment was started; query its result on return
        if (!TextUtils.isEmpty(tradeId)) {
            queryPresenter.queryOrder(tradeId);
            // Closed again by onOrderQueried or onError.
            LoadingDialogHelper.show(this);
        }
    }

    @Override
    public void onAlipayError(int code, String msg) {
        LoadingDialogHelper.dismiss(this);
    }

    private void releaseResources() {
    }

    @Override
    public void onError(int code, String msg) {
        LoadingDialogHelper.dismiss(this);
    }


    @Override
    public void onOrderQueried(QueryOrderResponseBean result) {
        // The reply is dropped for a finishing activity, and tradeId and the dialog are then left
        // as they are.
        if (isFinishing()) return;

        LoadingDialogHelper.dismiss(this);
        // Cleared on any reply, found or not, so later onResume calls do not query the same order
        // again.
        tradeId = "";
        if (result != null) {
            // Status 2 is the only value treated as paid; any other status shows the not-found
            // message, and a null reply shows nothing.
            if (result.getStatus() == 2) {
                EventBus.getDefault().post(new PaySuccessEvent());
                ToastUtils.showLong(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
            } else {
                ToastUtils.showLong("暂未查询到" + StringUtils.convert(getString(R.string.chongzhi)) + "记录，如您已" + StringUtils.convert(getString(R.string.zhifu)) + "，请稍候重启软件后查看");
            }
        }
    }


    /**
     * Sets the channel and the selected look of both rows, then rebuilds the price list. For a
     * value other than "wx" or "zfb", both rows keep their previous look and refreshVipItems shows
     * the general list.
     */
    private void updatePayTypeView(String payType) {
        selectedPayType = payType;
        if (payTypeWx.equals(payType)) {
            rootZfb.setSelected(false);
            rootWx.setSelected(true);
        } else if (payTypeZfb.equals(selectedPayType)) {
            rootZfb.setSelected(true);
            rootWx.setSelected(false);
        }

        refreshVipItems();
    }


    @Override
    public void onVipConfigLoaded(VipConfigBean result) {
        // A finishing activity or a null config leaves the channel unchanged.
        if (isFinishing() || result == null) {
            return;
        }

        updatePayTypeView(result.getDefaultPay());
    }

    /**
     * Shows the list for the current pay type: the WeChat list for "wx", the Alipay list for
     * "zfb", otherwise the general list. Does nothing before vipConfig is set. When the chosen
     * list is empty, the adapter is not updated.
     */
    private void refreshVipItems() {
        if (vipConfig == null) {
            return;
        }
        // The chosen list is copied into a new ArrayList, which becomes the adapter's data.
        List<VipConfigBean.VipItemBean> vipList = new ArrayList<>();
        if (selectedPayType.equals(payTypeWx)) {
            vipList.addAll(vipConfig.getVipWxList());
        } else if (selectedPayType.equals(payTypeZfb)) {
            vipList.addAll(vipConfig.getVipZfbList());
        } else {
            vipList.addAll(vipConfig.getVipList());
        }

        if (vipList.size() > 0) {
            priceAdapter.setNewInstance(vipList);
            selectedIndex = 0;
            // Example: rows whose ifChecked values are "0", "1", "0" give selectedIndex 1, so only
            // row 1 is marked.
            for (int i = 0; i < vipList.size(); i++) {
                // The last item whose ifChecked is "1" wins. When no item has it, the first row
                // is selected.
                if (vipList.get(i).getIfChecked().equals("1")) {
                    selectedIndex = i;
                }
            }
            // The beans are the same objects on each rebuild, so flags from an earlier selection
            // stay on them and must be cleared here.
            for (VipConfigBean.VipItemBean bean : priceAdapter.getData()) {
                bean.setSelected(false);
            }

            if (vipList.size() > 0) {
                priceAdapter.getData().get(selectedIndex).setSelected(true);
                priceAdapter.notifyItemChanged(selectedIndex);
            }
        }
    }


    /**
     * Reads the int extra "wechat_pay_result", with -2 when it is missing: 0 posts PaySuccessEvent
     * and shows success, -2 (a missing extra too) shows the cancel message, -1 shows the error
     * message, and any other value only closes the dialog.
     */
    public class WechatResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoadingDialogHelper.dismiss(PayVRActivity.this);
            if (intent.getIntExtra("wechat_pay_result", -2) == 0) {
                EventBus.getDefault().post(new PaySuccessEvent());

                ToastUtils.showShort(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
            } else if (intent.getIntExtra("wechat_pay_result", -2) == -2) {
                ToastUtils.showShort("取消付款");
            } else if (intent.getIntExtra("wechat_pay_result", -2) == -1) {
                ToastUtils.showShort(StringUtils.convert(getString(R.string.zhifu)) + "错误");
            }
            Logger.d("ccc1122", "wechat recharge result");
        }
    }
}
