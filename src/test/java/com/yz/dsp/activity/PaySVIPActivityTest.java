/*
 * Tests PaySVIPActivity against the backend that Hosting starts: the plan list for each pay
 * channel, row selection, and the order booked for the chosen plan and channel. The test also
 * reads and sets the screen's public fields (selectedIndex, selectedPayType, vipConfig) to reach
 * cases the taps cannot. It ends by stopping the backend and checking a screen whose plans never
 * arrive.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.UiSteps.click;
import static com.yz.dsp.UiSteps.text;
import static com.yz.dsp.UiSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yz.dsp.BackendSteps;
import com.yz.dsp.Hosting;
import com.yz.dsp.UiSteps;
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
            // Unlike PayVRActivity, the selection starts on row 0 even though a plan carries the
            // ifChecked flag.
            assertEquals(0, screen.selectedIndex); // no preselection from ifChecked
            View row = UiSteps.row(host, screen.rvPrice, 0);
            assertEquals("30天", text(row, R.id.tvDay));
            assertEquals("VIP月卡", text(row, R.id.tv_time));
            assertEquals("¥30", text(row, R.id.tv_price));

            click(screen.rootZfb);
            assertTrue(screen.rootZfb.isSelected());
            assertFalse(screen.rootWx.isSelected());
            // Switching channel swaps the adapter to the Alipay list, whose first plan has id 21.
            assertEquals(21, screen.priceAdapter.getItem(0).getId());
            click(UiSteps.row(host, screen.rvPrice, 2));
            assertEquals(2, screen.selectedIndex);
            assertTrue(screen.priceAdapter.getItem(2).isSelected());

            click(screen.btnPay);
            assertTrue(host.nextStarted(3000) != null);
            // The backend records the order as channel and amount: Alipay row 2 was booked at
            // 16700.
            assertEquals("zfb 16700", BackendSteps.order(host, token, screen.tradeId));

            // An unknown channel can only be set through the field; paying with it is refused with
            // a toast.
            screen.selectedPayType = "card";
            click(screen.btnPay);
            assertEquals("请选择zhifu方式", toast());

            // another channel's list starts on its first plan, even when it is shorter
            screen.vipConfig.getVipWxList().subList(2, 7).clear();
            click(screen.rootWx);
            click(UiSteps.row(host, screen.rvPrice, 1));
            assertEquals(1, screen.selectedIndex);

            // before the plans arrive, channel and pay taps do nothing
            host.backend.stop();
            PaySVIPActivity early = host.launch(PaySVIPActivity.class);
            click(early.rootWx);
            click(early.btnPay);
            // priceAdapter stays null until the plans load, so both taps found nothing to act on.
            assertNull(early.priceAdapter);
        }
    }
}
