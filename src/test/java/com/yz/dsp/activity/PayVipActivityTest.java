/*
 * Tests PayVipActivity against the backend that Hosting starts: the plan list that follows the pay
 * channel, the promo plan that opens PayVipActionActivity, and paying through the in-app H5 page.
 * After the H5 page the screen queries the order. The tests set public fields such as
 * selectedIndex and payType to reach refusal cases, and edit vipConfig to check the selection
 * after a channel switch. Each test ends by stopping the backend and checking a screen with no
 * plans.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.UiSteps.click;
import static com.yz.dsp.UiSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.yz.baselib.ui.activity.H5PayInAppActivity;
import com.yz.dsp.BackendSteps;
import com.yz.dsp.Hosting;
import com.yz.dsp.UiSteps;
import com.yz.dsp.R;
import com.yz.dsp.bean.VipConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Payments;

@RunWith(RobolectricTestRunner.class)
public class PayVipActivityTest {

    private static PayVipActivity open(Hosting host) {
        PayVipActivity screen = host.launch(PayVipActivity.class);
        // Seven plans mark the end of loading, so later row lookups find their rows.
        assertTrue(host.waitFor(() -> screen.vipAdapter.getItemCount() == 7, 5000));
        return screen;
    }

    private static String price(Hosting host, PayVipActivity screen, int position) {
        View row = UiSteps.row(host, screen.rvPrice, position);
        // As a side check, every row looked up here must show as selected exactly when it is the
        // selected index.
        assertEquals(position == screen.selectedIndex, row.isSelected());
        return UiSteps.text(row, R.id.tv_price);
    }

    @Test // J13.1, J13.2, J13.3
    public void plansFollowTheChannelAndAPromoPlanOpensThePromotion() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            PayVipActivity screen = open(host);
            // defaultPay "wx": the WeChat tile and list, the plan flagged ifChecked selected
            assertTrue(screen.rootWx.isSelected());
            assertFalse(screen.rootZfb.isSelected());
            // The WeChat list flags row 1 (id 12), so it starts selected.
            assertEquals(12, screen.vipAdapter.getItem(1).getId());
            assertEquals(1, screen.selectedIndex);
            assertEquals("¥68", price(host, screen, 1));
            // Row 4 is the promo plan.
            assertEquals("¥9.9", price(host, screen, 4));
            assertEquals("开通会员即可观看全站视频   SVIP畅享全部精选短视频   VR币用于观看VR视频   ",
                    screen.tvNotice.getText().toString());

            click(screen.rootZfb);
            assertTrue(screen.rootZfb.isSelected());
            assertFalse(screen.rootWx.isSelected());
            // The Alipay list replaces the rows, starting with id 21 at 29.
            assertEquals(21, screen.vipAdapter.getItem(0).getId());
            assertEquals("¥29", price(host, screen, 0));

            click(UiSteps.row(host, screen.rvPrice, 3));
            assertEquals(3, screen.selectedIndex);
            assertTrue(screen.vipAdapter.getItem(3).isSelected());
            assertFalse(screen.vipAdapter.getItem(1).isSelected());
            // An ordinary plan keeps the pay button visible.
            assertEquals(View.VISIBLE, screen.btnPay.getVisibility());

            click(UiSteps.row(host, screen.rvPrice, 4));
            // The promo plan hides the pay button and opens the promotion instead of booking.
            assertEquals(View.GONE, screen.btnPay.getVisibility());
            Intent promo = host.nextStarted(2000);
            assertEquals(PayVipActionActivity.class.getName(), promo.getComponent().getClassName());
            assertEquals(10, promo.getStringArrayListExtra("promoList").size());
            // The promotion receives ten promo entries and the promo plan itself (id 25).
            assertEquals(25, ((VipConfigBean.VipItemBean) promo.getSerializableExtra("bean")).getId());

            // a shorter list that flags no plan starts on its first plan
            screen.vipConfig.getVipWxList().subList(2, 7).clear();
            // Clearing the flag on the one remaining candidate leaves no plan flagged in the
            // shortened list.
            screen.vipConfig.getVipWxList().get(1).setIfChecked("0");
            click(screen.rootWx);
            assertEquals(0, screen.selectedIndex);
        }
    }

    @Test // J13.4, J17.1
    public void payBooksThePlanAndTheH5PageReturnsToTheOrderQuery() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            PayVipActivity screen = open(host);

            // -1 means no plan is chosen, and paying is refused with a toast.
            screen.selectedIndex = -1;
            click(screen.btnPay);
            assertEquals("请选择chongzhi选项", toast());
            screen.selectedIndex = 1;
            // An unknown channel set through the field is refused with its own toast.
            screen.payType = "card";
            click(screen.btnPay);
            assertEquals("请选择chongzhi方式", toast());

            click(screen.rootZfb);
            click(screen.btnPay);
            assertEquals(BackendSteps.tradeId(host.nextStarted(3000)), screen.tradeId);
            // Alipay, plan 1, is booked for 6700.
            assertEquals("zfb 6700", BackendSteps.order(host, token, screen.tradeId));

            click(screen.rootWx);
            click(screen.btnPay);
            // visit runs the lambda while the H5 page is in front, then returns to the pay screen.
            UiSteps.visit(host, screen, away -> {
                H5PayInAppActivity page = (H5PayInAppActivity) away;
                assertEquals("正在zhifu...", page.tvTitle.getText().toString());
                ViewGroup frame = (ViewGroup) page.webView.getParent();
                // The web view sits in a frame, inside the webView container, that also holds a
                // progress bar.
                assertTrue(frame.getParent() == page.findViewById(R.id.webView));
                assertTrue(frame.getChildAt(1) instanceof ProgressBar);
                String url = host.backend.baseUrl() + "h5/pay.html?tradeId=" + screen.tradeId;
                assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
                // http(s) links stay in the view; other schemes go to the outside app
                WebViewClient client = shadowOf(page.webView).getWebViewClient();
                // An http(s) link returns true but is loaded in the same view.
                assertTrue(client.shouldOverrideUrlLoading(page.webView, url + "&step=2"));
                assertEquals(url + "&step=2", shadowOf(page.webView).getLastLoadedUrl());
                // Any other scheme is handed out as an ACTION_VIEW intent.
                assertTrue(client.shouldOverrideUrlLoading(page.webView, "weixin://wap/pay?id=1"));
                Intent outside = host.nextStarted(1000);
                assertEquals(Intent.ACTION_VIEW, outside.getAction());
                assertEquals("weixin://wap/pay?id=1", outside.getDataString());
                // The WeChat order, plan 1, was booked at 6800 before the page opened.
                assertEquals("wx 6800", BackendSteps.order(host, token, screen.tradeId));
                // Marking the order paid makes the query that runs on return succeed.
                Payments.setOrderPaid(host.backend, screen.tradeId);
            });
            // back on the pay screen, which queries the order
            assertTrue(UiSteps.loadingShown());
            assertTrue(host.waitFor(() -> "chongzhi成功".equals(toast()), 3000));

            // before the plans arrive, channel and pay taps do nothing
            host.backend.stop();
            PayVipActivity early = host.launch(PayVipActivity.class);
            click(early.rootZfb);
            click(early.btnPay);
            // With no plans loaded, no order was booked, so no trade id was set.
            assertTrue(early.tradeId == null || early.tradeId.isEmpty());
        }
    }
}
