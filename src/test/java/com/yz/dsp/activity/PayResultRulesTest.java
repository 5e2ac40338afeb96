package com.yz.dsp.activity;

import static com.yz.dsp.UiSteps.click;
import static com.yz.dsp.UiSteps.loadingShown;
import static com.yz.dsp.UiSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.dsp.BackendSteps;
import com.yz.dsp.Hosting;
import com.yz.dsp.UiSteps;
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

import app.contract.ViewContracts;
import backend.Payments;

/** jobs.md "Pay-result rules", on each screen that follows them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackendSteps.ShadowPayTask.class)
public class PayResultRulesTest {

    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(PayVipActivity.class,
            PaySVIPActivity.class, PayVRActivity.class, PayVipActionActivity.class, AdActivity.class);
    private static final List<Class<? extends Activity>> WECHAT_SCREENS = SCREENS.subList(0, 4);

    /** A public field of the screen (the pay screens share their names). */
    private static Object field(Activity screen, String name) {
        try {
            return screen.getClass().getField(name).get(screen);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Opens the screen as its callers do and waits for its plans. */
    private static Activity open(Hosting host, Class<? extends Activity> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (type == PayVipActionActivity.class) {
            VipConfigBean.VipItemBean plan = new VipConfigBean.VipItemBean();
            plan.id = 15;
            plan.totalAmount = 990;
            intent.putStringArrayListExtra("promoList", new ArrayList<>(Arrays.asList("138****2046")))
                    .putExtra("bean", plan);
        } else if (type == AdActivity.class) {
            AdInfoBean ad = new AdInfoBean();
            ad.setImgBefore(host.backend.baseUrl() + "img/ad_before.png");
            ad.setPayFlag(new ArrayList<>(Arrays.asList("wx", "zfb")));
            intent.putExtra("bean", ad);
        }
        Activity screen = host.launch(type, intent);
        RecyclerView plans = (RecyclerView) field(screen, "rvPrice");
        assertTrue(plans == null || host.waitFor(
                () -> plans.getAdapter() != null && plans.getAdapter().getItemCount() > 0, 5000));
        return screen;
    }

    /** Pays through way ("wx" or "zfb") as the user does on that screen. */
    private static void pay(Activity screen, String way) {
        View tile = (View) field(screen, "wx".equals(way) ? "rootWx" : "rootZfb");
        if (screen instanceof AdActivity) { // one tap on a channel of the panel books at once
            click(((AdActivity) screen).imageView);
            click(tile);
        } else {
            click(tile);
            click((View) field(screen, "btnPay"));
        }
    }

    private static String tradeId(Activity screen) {
        return (String) field(screen, screen instanceof AdActivity ? "orderId" : "tradeId");
    }

    /** Books through way with the stand-in answering payType; returns the toast then shown. */
    private static String book(Hosting host, Activity screen, String way, int payType) {
        int before = ShadowToast.shownToastCount();
        host.backend.setPayType(way, payType);
        pay(screen, way);
        host.waitFor(() -> toast() != null && ShadowToast.shownToastCount() > before, 3000);
        return toast();
    }

    private static String token;

    /** Waits until the stand-in has booked n orders (each takes the payType set when it arrives). */
    private static void booked(Hosting host, int n) {
        assertTrue(host.waitFor(() -> BackendSteps.orders(host, token) == n, 3000));
    }

    private interface Check {
        void run(Hosting host, Activity screen, BackendSteps.Paid paid) throws Exception;
    }

    /** Runs the check on each screen, opened on a fresh stand-in with a guest signed in. */
    private static void onEach(List<Class<? extends Activity>> types, Check check) throws Exception {
        for (Class<? extends Activity> type : types) {
            try (Hosting host = Hosting.start(); BackendSteps.Paid paid = new BackendSteps.Paid()) {
                token = host.signIn();
                check.run(host, open(host, type), paid);
            } catch (AssertionError e) {
                throw new AssertionError(type.getSimpleName(), e);
            } finally {
                BackendSteps.ShadowPayTask.status = null;
            }
        }
    }

    @Test // pay-result rules: every payType a booking answers, WeChat and Alipay
    public void bookingAnswersFollowThePayType() throws Exception {
        onEach(SCREENS, (host, screen, paid) -> {
            UiSteps.clearToasts();
            assertEquals("微信zhifu错误，请重试", book(host, screen, "wx", -1));
            assertFalse(loadingShown());
            assertEquals("未安装微信", book(host, screen, "wx", 1));
            assertFalse(loadingShown());
            // the mini program (5) has no result handling: only the next booking's toast shows
            UiSteps.clearToasts();
            host.backend.setPayType("wx", 5);
            pay(screen, "wx");
            booked(host, 3);
            assertEquals("暂不支持此zhifu方式请更新至最新版本", book(host, screen, "wx", 3));
            assertEquals(1, ShadowToast.shownToastCount());
            assertFalse(loadingShown());
            // another Alipay payType is not supported either
            assertEquals("暂不支持此zhifu方式请更新至最新版本", book(host, screen, "zfb", 3));
            assertFalse(loadingShown());
            assertEquals("zhifu宝zhifu错误，请重试", book(host, screen, "zfb", -1));
            assertFalse(loadingShown());
            assertEquals("zhifu失败", book(host, screen, "zfb", 1)); // Alipay answers "4000"
            assertFalse(loadingShown());
        });
    }

    @Test // pay-result rules: Alipay's result codes
    public void alipayResultCodes() throws Exception {
        onEach(SCREENS, (host, screen, paid) -> {
            BackendSteps.ShadowPayTask.status = "9000";
            assertEquals("chongzhi成功", book(host, screen, "zfb", 1));
            assertEquals(1, paid.count);
            BackendSteps.ShadowPayTask.status = "6001";
            assertEquals("zhifu失败", book(host, screen, "zfb", 1));
            assertEquals(1, paid.count);
            assertFalse(loadingShown());
        });
    }

    @Test // pay-result rules: WeChat's result broadcast 0 / -1 / -2 / none
    public void wechatResultBroadcast() throws Exception {
        onEach(WECHAT_SCREENS, (host, screen, paid) -> {
            BackendSteps.wechatResult(0);
            assertEquals("chongzhi成功", toast());
            assertEquals(1, paid.count);
            BackendSteps.wechatResult(-1);
            assertEquals("zhifu错误", toast());
            BackendSteps.wechatResult(-2);
            assertEquals("取消付款", toast());
            UiSteps.clearToasts();
            BackendSteps.wechatResult(null);
            assertEquals("取消付款", toast());
            assertEquals(1, paid.count);
        });
    }

    @Test // pay-result rules: the order query on return from an H5 page
    public void orderQueryAfterTheH5Page() throws Exception {
        onEach(WECHAT_SCREENS, (host, screen, paid) -> {
            pay(screen, "zfb");
            UiSteps.visit(host, screen, away -> Payments.setOrderPaid(host.backend, tradeId(screen)));
            assertTrue(host.waitFor(() -> "chongzhi成功".equals(toast()), 3000));
            assertEquals(1, paid.count);
            assertEquals("", tradeId(screen));
            assertFalse(loadingShown());

            QueryOrderResponseBean closed = new QueryOrderResponseBean();
            closed.status = 3;
            ((ViewContracts.QueryOrderCallback) screen).onOrderQueried(closed);
            // PaySVIPActivity names the other hidden string there
            String record = screen instanceof PaySVIPActivity ? "zhifu" : "chongzhi";
            assertEquals("暂未查询到" + record + "记录，如您已zhifu，请稍候重启软件后查看", toast());
            assertEquals(1, paid.count);

            if (screen instanceof PayVipActivity) {
                // an order still unpaid (status 1): the query is repeated, then gives up
                UiSteps.clearToasts();
                pay(screen, "wx");
                UiSteps.visit(host, screen, away -> { });
                assertTrue(loadingShown());
                assertTrue(host.waitFor(() -> toast() != null, 8000));
                assertEquals("查询超时，请稍后再试", toast());
                assertEquals("", tradeId(screen));
                assertFalse(loadingShown());
                assertEquals(1, paid.count);
            }
        });
    }
}
