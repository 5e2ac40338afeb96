/*
 * Lets the user pick a VIP recharge plan and pay for it with WeChat or Alipay. initData creates
 * the three presenters and registers the WeChat result receiver. onCreated then loads the config,
 * and onVipConfigLoaded fills the plan grid, the notice line and promoList. The pay button calls
 * submitRecharge, which sends a booking request. onWechatBooked or onAlipayBooked then picks the
 * payment path from the response's payType code: native SDK, in-app H5 page or mini program.
 * Results come back through payHandler for the Alipay SDK, WechatPayReceiver for WeChat, or an
 * order query in onResume after an H5 page, and a success posts PaySuccessEvent.
 */
package com.yz.dsp.activity;

import com.chad.library.adapter.base.listener.OnItemClickListener;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import dialog.LoadingDialogHelper;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import app.adapter.VipRechargeAdapter;

import com.gyf.immersionbar.ImmersionBar;

import app.contract.ViewContracts;

import com.yz.baselib.event.PaySuccessEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.presenter.BookingPresenter;
import app.presenter.ConfigPresenter;
import app.presenter.OrderPresenter;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;

import decoration.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class PayVipActivity extends BaseActivity implements ViewContracts.BookingCallback, ViewContracts.PayOrderCallback, ViewContracts.QueryOrderCallback {
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.payZfb)
    public LinearLayout rootZfb;
    @BindView(R.id.payWx)
    public LinearLayout rootWx;
    @BindView(R.id.listPayNum)
    public RecyclerView rvPrice;
    @BindView(R.id.tvNotice)
    public TextView tvNotice;
    public VipRechargeAdapter vipAdapter;
    /**
     * Assigned only in submitRecharge, from the adapter item at selectedIndex.
     */
    public VipConfigBean.VipItemBean selectedItem;
    public BookingPresenter bookingPresenter;
    /**
     * Non-empty only while an H5 payment is awaiting confirmation. It is cleared by
     * onOrderQueried and onError.
     */
    public String tradeId;
    public OrderPresenter orderQueryPresenter;

    public ConfigPresenter configPresenter;
    public VipConfigBean vipConfig;
    public final String wxPayType = "wx";
    public final String zfbPayType = "zfb";
    /**
     * Position in the adapter's current list. refreshVipList resets it whenever a new list is
     * shown.
     */
    public int selectedIndex = 0;
    /**
     * Starts as wx and is replaced by the config's default pay type once the config loads.
     */
    public String payType = wxPayType;
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    public WechatPayReceiver payResultReceiver;

    public static void startPayVip(Context context) {
        Intent intent = new Intent(context, PayVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_vip;
    }

    @Override
    public int getToolbarColor() {
        return R.color.color_28293f;
    }

    @Override
    public String getTitleText() {
        return "会员开通";
    }

    @Override
    public void onCreated() {
        super.onCreated();
        configPresenter.loadConfig();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Skips the immersion bar setup when the activity is finishing or the status view was not
        // bound.
        if (!isFinishing() && viewStatus != null) {
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
        }
    }

    @Override
    public void initData() {
        configPresenter = new ConfigPresenter();
        configPresenter.attachView(this);
        bookingPresenter = new BookingPresenter();
        bookingPresenter.attachView(this);
        orderQueryPresenter = new OrderPresenter();
        orderQueryPresenter.attachView(this);
        // Paired with unregisterPayResultReceiver in onDestroy, so the receiver lives exactly as
        // long as the activity.
        registerPayResultReceiver();
    }

    @Override
    public void initViews() {
        vipAdapter = new VipRechargeAdapter();
        rvPrice.setAdapter(vipAdapter);
        rvPrice.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(6.0F)));
        ((SimpleItemAnimator) rvPrice.getItemAnimator()).setSupportsChangeAnimations(false);
        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only a tap on a different item moves the selected flag: the old item is cleared,
                // the new one is set, and both rows are rebound. Tapping the current item still
                // re-runs the promo check below.
                if (position != selectedIndex) {
                    vipAdapter.getData().get(selectedIndex).setSelected(false);
                    vipAdapter.getData().get(position).setSelected(true);
                    vipAdapter.notifyItemChanged(selectedIndex);
                    vipAdapter.notifyItemChanged(position);
                }
                selectedIndex = position;
                VipConfigBean.VipItemBean bean = vipAdapter.getData().get(selectedIndex);
                // A promo item ("1") hides the pay button and opens PayVipActionActivity with the
                // promo texts and the item. The button stays hidden until a non-promo item is
                // tapped.
                if (bean.getIfPromo().equals("1")) {
                    btnPay.setVisibility(View.GONE);
                    // 活动类型
                    Intent intent = new Intent(PayVipActivity.this, PayVipActionActivity.class);
                    intent.putStringArrayListExtra("promoList", promoList);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else {
                    btnPay.setVisibility(View.VISIBLE);
                }
            }
        });
        rootZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPayType(zfbPayType);
            }
        });
        rootWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPayType(wxPayType);
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRecharge();
            }
        });
    }

    /**
     * Filled from the config and passed to the promo screen. A config with no promo list leaves
     * the previous contents in place.
     */
    public ArrayList<String> promoList = new ArrayList<>();

    @Override
    public void onVipConfigLoaded(VipConfigBean bean) {
        // Results that arrive while the activity is finishing, or that are null, are ignored.
        if (!isFinishing() && bean != null) {
            this.vipConfig = bean;
            // vipConfig must be assigned first, because setPayType calls refreshVipList, which
            // returns early while vipConfig is null. The list is rebuilt again at the end of this
            // method.
            setPayType(bean.getDefaultPay());
            if (vipConfig.getInfoList() != null && vipConfig.getInfoList().size() > 0) {
                // Joins the notice strings, each followed by three spaces: ["A", "B"] becomes "A
                // B   ".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < vipConfig.getInfoList().size(); i++) {
                    sb.append(vipConfig.getInfoList().get(i));
                    sb.append("   ");
                }
                tvNotice.setText(sb.toString());
                tvNotice.requestFocus();
            }
            if (vipConfig.getPromoList() != null && vipConfig.getPromoList().size() > 0) {
                promoList.clear();
                promoList.addAll(vipConfig.getPromoList());
            }
            refreshVipList();
        }
    }

    private void setPayType(String payType) {
        this.payType = payType;
        // An unknown type still gets stored but selects neither row. refreshVipList then falls
        // back to getVipList, and submitRecharge asks the user to choose a method.
        if (wxPayType.equals(payType)) {
            rootZfb.setSelected(false);
            rootWx.setSelected(true);
        } else if (zfbPayType.equals(this.payType)) {
            rootZfb.setSelected(true);
            rootWx.setSelected(false);
        }
        refreshVipList();
    }

    /**
     * Reads vipConfig, so it does nothing before onVipConfigLoaded. wx uses the WeChat list,
     * zfb the Alipay list, and any other type getVipList.
     */
    private void refreshVipList() {
        if (vipConfig == null) {
            return;
        }
        List<VipConfigBean.VipItemBean> list = new ArrayList<>();
        if (payType.equals(wxPayType)) {
            list.addAll(vipConfig.getVipWxList());
        } else if (payType.equals(zfbPayType)) {
            list.addAll(vipConfig.getVipZfbList());
        } else {
            list.addAll(vipConfig.getVipList());
        }
        // An empty list leaves the adapter's old data and selectedIndex untouched.
        if (list.size() > 0) {
            vipAdapter.setNewInstance(list);
            selectedIndex = 0;
            // If several items are flagged checked, the last one wins. If none is flagged, the
            // first item is selected.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIfChecked().equals("1")) {
                    selectedIndex = i;
                }
            }
            // Clears every selected flag before setting one, so exactly one item shows as
            // selected.
            for (VipConfigBean.VipItemBean item : vipAdapter.getData()) {
                item.setSelected(false);
            }
            if (list.size() > 0) {
                vipAdapter.getData().get(selectedIndex).setSelected(true);
                vipAdapter.notifyItemChanged(selectedIndex);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles only MSG_ALIPAY_RESULT messages. resultStatus "9000" counts as success, and
            // any other status, including null, counts as failure. The loading dialog is dismissed
            // either way.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                LoadingDialogHelper.dismiss(PayVipActivity.this);
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBus.getDefault().post(new PaySuccessEvent());
                    ToastUtils.showShort(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
                } else {
                    ToastUtils.showShort(StringUtils.convert(getString(R.string.zhifu)) + "失败");
                }
                Logger.d("ccc1122", "alipay recharge result");
            }
        }
    };

    @Override
    public void onWechatError(int code, String msg) {
        ToastUtils.showShort(msg);
        LoadingDialogHelper.dismiss(this);
    }

    @Override
    public void showError(int code, String msg) {

    }

    @Override
    public void onAlipayError(int code, String message) {
        ToastUtils.showShort(message);
        LoadingDialogHelper.dismiss(this);
    }

    @Override
    public void onWechatBooked(WechatBookingResponseBean bean) {
        if (bean != null) {
            if (bean.getPayType() == -1) {
                ToastUtils.showShort("微信" + StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
                LoadingDialogHelper.dismiss(this);
            } else if (bean.getPayType() == 1) {
                launchWechatPay(bean);
            } else if (bean.getPayType() == 2) {
                // Storing tradeId before the H5 page opens lets onResume query the order when the
                // user comes back. The concatenation turns the id into text whatever its type.
                tradeId = "" + bean.getTradeId();
                openWechatH5Pay(bean);
            } else if (bean.getPayType() == 5) {
                WechatPayHelper.launchMiniProgram(bean.getAppid(), bean.getUsername(), bean.getOrderInfo());
            } else {
                ToastUtils.showShort("暂不支持此" + StringUtils.convert(getString(R.string.zhifu)) + "方式请更新至最新版本");
                LoadingDialogHelper.dismiss(this);
            }
        } else {
            LoadingDialogHelper.dismiss(this);
        }
    }

    /**
     * Same payType codes as WeChat, except that 5 is not supported either.
     */
    @Override
    public void onAlipayBooked(AlipayBookingResponseBean bean) {
        if (bean != null) {
            if (bean.getPayType() == -1) {
                ToastUtils.showShort(StringUtils.convert(getString(R.string.zhifu)) + "宝" + StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
                LoadingDialogHelper.dismiss(this);
            } else if (bean.getPayType() == 1) {
                launchAlipaySdk(bean);
            } else if (bean.getPayType() == 2) {
                // Set even when openAlipayH5Pay then refuses an empty order string, so the next
                // onResume still queries this id.
                tradeId = bean.getTradeId();
                openAlipayH5Pay(bean);
            } else {
                ToastUtils.showShort("暂不支持此" + StringUtils.convert(getString(R.string.zhifu)) + "方式请更新至最新版本");
                LoadingDialogHelper.dismiss(this);
            }
        } else {
            LoadingDialogHelper.dismiss(this);
        }
    }

    @Override
    public void onOrderQueried(QueryOrderResponseBean bean) {
        if (isFinishing()) {
            return;
        }
        LoadingDialogHelper.dismiss(this);
        // Cleared so the next onResume does not query the same order again.
        tradeId = "";
        if (bean != null) {
            if (bean.getStatus() == 2) {
                EventBus.getDefault().post(new PaySuccessEvent());
                ToastUtils.showLong(StringUtils.convert(getString(R.string.chongzhi)) + "成功");
            } else {
                ToastUtils.showLong("暂未查询到" + StringUtils.convert(getString(R.string.chongzhi)) + "记录，如您已" + StringUtils.convert(getString(R.string.zhifu)) + "，请稍候重启软件后查看");
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        LoadingDialogHelper.dismiss(this);
        // Clearing tradeId stops a failed query from being repeated on every resume.
        tradeId = "";
    }

    private void unregisterPayResultReceiver() {
        // Guards against unregistering when registration never happened.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // tradeId is non-empty only after an H5 payment was started, so an ordinary resume makes
        // no query. The dialog shown here is closed by onOrderQueried or onError.
        if (!TextUtils.isEmpty(tradeId)) {
            orderQueryPresenter.queryOrder(tradeId);
            LoadingDialogHelper.show(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPayResultReceiver();
    }

    private void openWechatH5Pay(WechatBookingResponseBean bean) {
        // The booking dialog is dismissed before the H5 page opens. Unlike the Alipay variant, the
        // order string is not checked for emptiness.
        LoadingDialogHelper.dismiss(this);
        H5PayInAppActivity.start(this, bean.getOrderInfo());
    }

    private void launchWechatPay(WechatBookingResponseBean bean) {
        // When WeChat is missing, the dialog is dismissed and the user told. Otherwise the dialog
        // stays until the pay result broadcast.
        if (WechatPayHelper.isWechatInstalled(this)) {
            WechatPayHelper.pay(
                    bean.getAppid(),
                    bean.getPartnerid(),
                    bean.getPrepayid(),
                    bean.getNoncestr(),
                    bean.getSign(),
                    bean.getTimestamp());
        } else {
            LoadingDialogHelper.dismiss(this);
            ToastUtils.showShort("未安装微信");
        }
    }

    private void openAlipayH5Pay(AlipayBookingResponseBean bean) {
        LoadingDialogHelper.dismiss(this);
        if (TextUtils.isEmpty(bean.getOrderInfo())) {
            ToastUtils.showShort(StringUtils.convert(getString(R.string.zhifu)) + "错误，请重试");
        } else {
            H5PayInAppActivity.start(this, bean.getOrderInfo());
        }
    }

    /**
     * payV2 blocks, so it runs on a new thread. Its result map goes to payHandler as
     * MSG_ALIPAY_RESULT to be handled on the handler's thread.
     */
    private void launchAlipaySdk(AlipayBookingResponseBean bean) {
        final String orderInfo = bean.getOrderInfo();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayVipActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msg", result.toString());
                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void submitRecharge() {
        if (selectedIndex == -1) {
            ToastUtils.showShort("请选择" + StringUtils.convert(getString(R.string.chongzhi)) + "选项");
            return;
        }
        // Submits the item at selectedIndex, not selectedItem from an earlier tap. Before the
        // plans have loaded, a tap does nothing.
        selectedItem = vipAdapter.getItemOrNull(selectedIndex);
        if (selectedItem == null) {
            return;
        }
        // The selected item's id is sent as text to the booking call that matches payType.
        if (wxPayType.equals(payType)) {
            requestWechatBooking(selectedItem.getId() + "");
        } else if (zfbPayType.equals(payType)) {
            requestAlipayBooking(selectedItem.getId() + "");
        } else {
            ToastUtils.showShort("请选择" + StringUtils.convert(getString(R.string.chongzhi)) + "方式");
        }
    }

    private void requestAlipayBooking(String itemId) {
        // Shows the loading dialog, which onAlipayBooked or onAlipayError dismisses.
        LoadingDialogHelper.show(this);
        AlipayBookingRequestBean mAlipayBookingRequestBean = new AlipayBookingRequestBean();
        mAlipayBookingRequestBean.setEventId(itemId);
        mAlipayBookingRequestBean.setFlag("2");
        bookingPresenter.bookWithAlipay(mAlipayBookingRequestBean);
    }

    private void requestWechatBooking(String itemId) {
        // Shows the loading dialog, which onWechatBooked or onWechatError dismisses.
        LoadingDialogHelper.show(this);
        WechatBookingRequestBean mWechatBookingRequestBean = new WechatBookingRequestBean();
        mWechatBookingRequestBean.setEventId(itemId);
        bookingPresenter.bookWithWechat(mWechatBookingRequestBean);
    }

    public class WechatPayReceiver extends BroadcastReceiver {
        /**
         * Reads wechat_pay_result, defaulting to -2 when the extra is absent. So 0 is success, -2
         * or a missing extra shows the cancel toast, -1 is an error, and any other value only
         * dismisses the dialog and logs.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LoadingDialogHelper.dismiss(PayVipActivity.this);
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

    private void registerPayResultReceiver() {
        payResultReceiver = new WechatPayReceiver();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        IntentFilter intentFilter = new IntentFilter("com.pay.talk.result");
        ContextCompat.registerReceiver(this, payResultReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Must equal the literal 1 that payHandler checks in msg.what.
     */
    public static final int MSG_ALIPAY_RESULT = 1;


}
