package com.yz.dsp.activity;

import static com.yz.dsp.activity.PayTesting.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.yz.dsp.Hosting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayVRActivityTest {

    @Test // J16.1
    public void packsLoadAndTheSelectedPackIsBookedOnTheChosenChannel() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            PayVRActivity screen = host.launch(PayVRActivity.class);
            assertTrue(host.waitFor(() -> screen.priceAdapter.getItemCount() == 7, 5000));
            assertTrue(screen.rootWx.isSelected());
            assertEquals(1, screen.selectedIndex); // the pack flagged ifChecked
            assertTrue(screen.priceAdapter.getItem(1).isSelected());

            click(host, screen.rootZfb);
            assertTrue(screen.rootZfb.isSelected());
            assertEquals(22, screen.priceAdapter.getItem(1).getId());
            click(host, screen.rootWx);
            assertEquals(12, screen.priceAdapter.getItem(1).getId());
            PayTesting.tapRow(host, screen.rvPrice, 5);
            assertEquals(5, screen.selectedIndex);
            assertFalse(screen.priceAdapter.getItem(1).isSelected());

            click(host, screen.btnPay);
            assertTrue(host.nextStarted(3000) != null);
            JsonObject order = PayTesting.order(host, token, screen.tradeId);
            assertEquals("wx", order.get("rechargeWay").getAsString());
            assertEquals(1000, order.get("totalAmount").getAsInt());

            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }
}
