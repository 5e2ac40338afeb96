package com.yz.dsp.activity;

import static com.yz.dsp.activity.PayTesting.click;
import static com.yz.dsp.activity.PayTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yz.dsp.Hosting;
import com.yz.dsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaySVIPActivityTest {

    @Test // J15.1
    public void plansLoadAndTheSelectedPlanIsBookedOnTheChosenChannel() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            PaySVIPActivity screen = host.launch(PaySVIPActivity.class);
            assertTrue(host.waitFor(() -> screen.priceAdapter != null && screen.priceAdapter.getItemCount() == 7, 5000));
            assertTrue(screen.rootWx.isSelected());
            assertEquals(11, screen.priceAdapter.getItem(0).getId());
            assertEquals(0, screen.selectedIndex); // no preselection from ifChecked
            assertTrue(host.waitFor(() -> screen.rvPrice.findViewHolderForAdapterPosition(0) != null, 3000));
            View row = screen.rvPrice.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("30天", ((TextView) row.findViewById(R.id.tvDay)).getText().toString());
            assertEquals("VIP月卡", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            assertEquals("¥30", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

            click(host, screen.rootZfb);
            assertTrue(screen.rootZfb.isSelected());
            assertFalse(screen.rootWx.isSelected());
            assertEquals(21, screen.priceAdapter.getItem(0).getId());
            PayTesting.tapRow(host, screen.rvPrice, 2);
            assertEquals(2, screen.selectedIndex);
            assertTrue(screen.priceAdapter.getItem(2).isSelected());

            click(host, screen.btnPay);
            assertTrue(host.nextStarted(3000) != null);
            JsonObject order = PayTesting.order(host, token, screen.tradeId);
            assertEquals("zfb", order.get("rechargeWay").getAsString());
            assertEquals(16700, order.get("totalAmount").getAsInt());

            screen.selectedPayType = "card";
            click(host, screen.btnPay);
            assertEquals("请选择zhifu方式", toast());
        }
    }
}
