package com.yz.dsp.activity;

import static com.yz.dsp.activity.PayTesting.click;
import static com.yz.dsp.activity.PayTesting.tapRow;
import static com.yz.dsp.activity.PayTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yz.baselib.ui.activity.H5PayInAppActivity;
import com.yz.dsp.Hosting;
import com.yz.dsp.R;
import com.yz.dsp.bean.VipConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayVipActivityTest {

    private static PayVipActivity open(Hosting host) {
        PayVipActivity screen = host.launch(PayVipActivity.class);
        assertTrue(host.waitFor(() -> screen.vipAdapter.getItemCount() == 7, 5000));
        return screen;
    }

    private static String price(Hosting host, PayVipActivity screen, int position) {
        screen.rvPrice.scrollToPosition(position);
        host.waitFor(() -> screen.rvPrice.findViewHolderForAdapterPosition(position) != null, 3000);
        View row = screen.rvPrice.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(position == screen.selectedIndex, row.isSelected());
        return ((TextView) row.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test // J13.1, J13.2, J13.3
    public void plansFollowTheChannelAndAPromoPlanOpensThePromotion() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            PayVipActivity screen = open(host);
            // defaultPay "wx": the WeChat tile and list, the plan flagged ifChecked selected
            assertTrue(screen.rootWx.isSelected());
            assertFalse(screen.rootZfb.isSelected());
            assertEquals(12, screen.vipAdapter.getItem(1).getId());
            assertEquals(1, screen.selectedIndex);
            assertEquals("¥68", price(host, screen, 1));
            assertEquals("¥9.9", price(host, screen, 4));
            assertEquals("开通会员即可观看全站视频   SVIP畅享全部精选短视频   VR币用于观看VR视频   ",
                    screen.tvNotice.getText().toString());

            click(host, screen.rootZfb);
            assertTrue(screen.rootZfb.isSelected());
            assertFalse(screen.rootWx.isSelected());
            assertEquals(21, screen.vipAdapter.getItem(0).getId());
            assertEquals("¥29", price(host, screen, 0));

            tapRow(host, screen.rvPrice, 3);
            assertEquals(3, screen.selectedIndex);
            assertTrue(screen.vipAdapter.getItem(3).isSelected());
            assertFalse(screen.vipAdapter.getItem(1).isSelected());
            assertEquals(View.VISIBLE, screen.btnPay.getVisibility());

            tapRow(host, screen.rvPrice, 4);
            assertEquals(View.GONE, screen.btnPay.getVisibility());
            Intent promo = host.nextStarted(2000);
            assertEquals(PayVipActionActivity.class.getName(), promo.getComponent().getClassName());
            assertEquals(10, promo.getStringArrayListExtra("promoList").size());
            assertEquals(25, ((VipConfigBean.VipItemBean) promo.getSerializableExtra("bean")).getId());
        }
    }

    @Test // J13.4
    public void payBooksTheSelectedPlanOnTheChosenChannel() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            PayVipActivity screen = open(host);

            screen.selectedIndex = -1;
            click(host, screen.btnPay);
            assertEquals("请选择chongzhi选项", toast());
            screen.selectedIndex = 1;
            screen.payType = "card";
            click(host, screen.btnPay);
            assertEquals("请选择chongzhi方式", toast());

            click(host, screen.rootWx);
            click(host, screen.btnPay);
            Intent page = host.nextStarted(3000);
            assertEquals(H5PayInAppActivity.class.getName(), page.getComponent().getClassName());
            String tradeId = PayTesting.tradeId(page);
            assertEquals(tradeId, screen.tradeId);
            JsonObject order = PayTesting.order(host, token, tradeId);
            assertEquals("wx", order.get("rechargeWay").getAsString());
            assertEquals(6800, order.get("totalAmount").getAsInt());

            click(host, screen.rootZfb);
            click(host, screen.btnPay);
            page = host.nextStarted(3000);
            tradeId = PayTesting.tradeId(page);
            assertEquals(tradeId, screen.tradeId);
            order = PayTesting.order(host, token, tradeId);
            assertEquals("zfb", order.get("rechargeWay").getAsString());
            assertEquals(6700, order.get("totalAmount").getAsInt());
        }
    }
}
