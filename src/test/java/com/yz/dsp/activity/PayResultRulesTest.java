package com.yz.dsp.activity;

import static com.yz.dsp.activity.PayTesting.click;
import static com.yz.dsp.activity.PayTesting.loadingShown;
import static com.yz.dsp.activity.PayTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yz.dsp.Hosting;
import com.yz.dsp.bean.AdInfoBean;
import com.yz.dsp.bean.QueryOrderResponseBean;
import com.yz.dsp.bean.VipConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** jobs.md "Pay-result rules", on each screen that follows them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayTesting.ShadowPayTask.class)
public class PayResultRulesTest {

    private static final String NO_RECORD = "暂未查询到chongzhi记录，如您已zhifu，请稍候重启软件后查看";

    /** A screen as the rules see it: pay through a channel, its remembered tradeId. */
    private static final class Screen {
        Activity activity;
        Consumer<String> pay;
        Supplier<String> tradeId;
        Consumer<QueryOrderResponseBean> queried;
    }

    private static Screen open(Hosting host, Class<?> type) {
        Screen s = new Screen();
        if (type == PayVipActivity.class) {
            PayVipActivity a = host.launch(PayVipActivity.class);
            assertTrue(host.waitFor(() -> a.vipAdapter.getItemCount() > 0, 5000));
            s.pay = way -> { click(host, "wx".equals(way) ? a.rootWx : a.rootZfb); click(host, a.btnPay); };
            s.tradeId = () -> a.tradeId;
            s.queried = a::onOrderQueried;
            s.activity = a;
        } else if (type == PaySVIPActivity.class) {
            PaySVIPActivity a = host.launch(PaySVIPActivity.class);
            assertTrue(host.waitFor(() -> a.priceAdapter != null && a.priceAdapter.getItemCount() > 0, 5000));
            s.pay = way -> { click(host, "wx".equals(way) ? a.rootWx : a.rootZfb); click(host, a.btnPay); };
            s.tradeId = () -> a.tradeId;
            s.queried = a::onOrderQueried;
            s.activity = a;
        } else if (type == PayVRActivity.class) {
            PayVRActivity a = host.launch(PayVRActivity.class);
            assertTrue(host.waitFor(() -> a.priceAdapter.getItemCount() > 0, 5000));
            s.pay = way -> { click(host, "wx".equals(way) ? a.rootWx : a.rootZfb); click(host, a.btnPay); };
            s.tradeId = () -> a.tradeId;
            s.queried = a::onOrderQueried;
            s.activity = a;
        } else if (type == PayVipActionActivity.class) {
            VipConfigBean.VipItemBean plan = new VipConfigBean.VipItemBean();
            plan.id = 15;
            plan.totalAmount = 990;
            PayVipActionActivity a = host.launch(PayVipActionActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PayVipActionActivity.class)
                            .putStringArrayListExtra("promoList", new ArrayList<>(Arrays.asList("138****2046")))
                            .putExtra("bean", plan));
            s.pay = way -> { click(host, "wx".equals(way) ? a.rootWx : a.rootZfb); click(host, a.btnPay); };
            s.tradeId = () -> a.tradeId;
            s.queried = a::onOrderQueried;
            s.activity = a;
        } else {
            AdInfoBean ad = new AdInfoBean();
            ad.setImgBefore(host.backend.baseUrl() + "img/ad_before.png");
            ad.setPayFlag(new ArrayList<>(Arrays.asList("wx", "zfb")));
            AdActivity a = host.launch(AdActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("bean", ad));
            s.pay = way -> { click(host, a.imageView); click(host, "wx".equals(way) ? a.rootWx : a.rootZfb); };
            s.tradeId = () -> a.orderId;
            s.activity = a;
        }
        return s;
    }

    private static final List<Class<?>> SCREENS = Arrays.asList(PayVipActivity.class, PaySVIPActivity.class,
            PayVRActivity.class, PayVipActionActivity.class, AdActivity.class);
    private static final List<Class<?>> WECHAT_SCREENS = SCREENS.subList(0, 4);

    /** Books through way with the stand-in answering payType; returns the toast then shown. */
    private static String book(Hosting host, Screen screen, String way, int payType) {
        int before = ShadowToast.shownToastCount();
        host.backend.setPayType(way, payType);
        screen.pay.accept(way);
        host.waitFor(() -> toast() != null && ShadowToast.shownToastCount() > before, 3000);
        return toast();
    }

    @Test // pay-result rules: every payType a booking answers, WeChat and Alipay
    public void bookingAnswersFollowThePayType() throws Exception {
        for (Class<?> type : SCREENS) {
            try (Hosting host = Hosting.start()) {
                host.signIn();
                Screen screen = open(host, type);
                String on = type.getSimpleName();
                PayTesting.clearToasts();
                assertEquals(on, "微信zhifu错误，请重试", book(host, screen, "wx", -1));
                assertFalse(on, loadingShown());
                assertEquals(on, "未安装微信", book(host, screen, "wx", 1));
                assertFalse(on, loadingShown());
                // the mini program (5) has no result handling: only the next booking's toast shows
                PayTesting.clearToasts();
                host.backend.setPayType("wx", 5);
                screen.pay.accept("wx");
                assertEquals(on, "暂不支持此zhifu方式请更新至最新版本", book(host, screen, "wx", 3));
                assertEquals(on, 1, ShadowToast.shownToastCount());
                assertFalse(on, loadingShown());
                assertEquals(on, "zhifu失败", book(host, screen, "zfb", 1)); // Alipay answers "4000"
                assertFalse(on, loadingShown());
                // another Alipay payType: no message
                PayTesting.clearToasts();
                host.backend.setPayType("zfb", 3);
                screen.pay.accept("zfb");
                assertEquals(on, "zhifu宝zhifu错误，请重试", book(host, screen, "zfb", -1));
                assertEquals(on, 1, ShadowToast.shownToastCount());
                assertFalse(on, loadingShown());
            }
        }
    }

    @Test // pay-result rules: Alipay's result codes
    public void alipayResultCodes() throws Exception {
        for (Class<?> type : SCREENS) {
            try (Hosting host = Hosting.start(); PayTesting.Paid paid = new PayTesting.Paid()) {
                host.signIn();
                Screen screen = open(host, type);
                String on = type.getSimpleName();
                PayTesting.ShadowPayTask.status = "9000";
                assertEquals(on, "chongzhi成功", book(host, screen, "zfb", 1));
                assertEquals(on, 1, paid.count);
                PayTesting.ShadowPayTask.status = "6001";
                assertEquals(on, "zhifu失败", book(host, screen, "zfb", 1));
                assertEquals(on, 1, paid.count);
                assertFalse(on, loadingShown());
                PayTesting.ShadowPayTask.status = null;
            }
        }
    }

    @Test // pay-result rules: WeChat's result broadcast 0 / -1 / -2 / none
    public void wechatResultBroadcast() throws Exception {
        for (Class<?> type : WECHAT_SCREENS) {
            try (Hosting host = Hosting.start(); PayTesting.Paid paid = new PayTesting.Paid()) {
                host.signIn();
                open(host, type);
                String on = type.getSimpleName();
                PayTesting.wechatResult(0);
                assertEquals(on, "chongzhi成功", toast());
                assertEquals(on, 1, paid.count);
                PayTesting.wechatResult(-1);
                assertEquals(on, "zhifu错误", toast());
                PayTesting.wechatResult(-2);
                assertEquals(on, "取消付款", toast());
                PayTesting.clearToasts();
                PayTesting.wechatResult(null);
                assertEquals(on, "取消付款", toast());
                assertEquals(on, 1, paid.count);
            }
        }
    }

    @Test // pay-result rules: the order query on return from an H5 page
    public void orderQueryAfterTheH5Page() throws Exception {
        for (Class<?> type : WECHAT_SCREENS) {
            try (Hosting host = Hosting.start(); PayTesting.Paid paid = new PayTesting.Paid()) {
                host.signIn();
                Screen screen = open(host, type);
                String on = type.getSimpleName();
                host.backend.setPayType("zfb", 2);
                screen.pay.accept("zfb");
                PayTesting.visit(host, screen.activity, () -> host.backend.setOrderPaid(screen.tradeId.get()));
                assertTrue(on, host.waitFor(() -> "chongzhi成功".equals(toast()), 3000));
                assertEquals(on, 1, paid.count);
                assertEquals(on, "", screen.tradeId.get());
                assertFalse(on, loadingShown());

                QueryOrderResponseBean closed = new QueryOrderResponseBean();
                closed.status = 3;
                screen.queried.accept(closed);
                assertEquals(on, NO_RECORD, toast());
                assertEquals(on, 1, paid.count);

                if (type == PayVipActivity.class) {
                    // an order still unpaid (status 1): the query is repeated, then gives up
                    PayTesting.clearToasts();
                    screen.pay.accept("wx");
                    PayTesting.visit(host, screen.activity, () -> { });
                    assertTrue(on, loadingShown());
                    assertTrue(on, host.waitFor(() -> toast() != null, 8000));
                    assertEquals(on, "查询超时，请稍后再试", toast());
                    assertEquals(on, "", screen.tradeId.get());
                    assertFalse(on, loadingShown());
                    assertEquals(on, 1, paid.count);
                }
            }
        }
    }
}
