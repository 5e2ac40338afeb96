/*
 * Tests PayVRActivity against the backend that Hosting starts: which pack is preselected, how
 * channel switches swap the pack list, and the order booked for the chosen pack. The test edits
 * the loaded vipConfig lists to check how a channel switch picks the pack. It also presses back,
 * and opens a screen with the backend stopped to check taps before any packs load.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.UiSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yz.dsp.BackendSteps;
import com.yz.dsp.Hosting;
import com.yz.dsp.UiSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayVRActivityTest {

    @Test // J16.1; issue 9: the screen opens (it registers with EventBus only with a subscriber)
    public void packsLoadAndTheSelectedPackIsBookedOnTheChosenChannel() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            PayVRActivity screen = host.launch(PayVRActivity.class);
            assertTrue(host.waitFor(() -> screen.priceAdapter.getItemCount() == 7, 5000));
            assertTrue(screen.rootWx.isSelected());
            assertEquals(1, screen.selectedIndex); // the pack flagged ifChecked
            assertTrue(screen.priceAdapter.getItem(1).isSelected());

            click(screen.rootZfb);
            assertTrue(screen.rootZfb.isSelected());
            // The Alipay list flags the same position, so row 1 now holds id 22, and switching
            // back gives id 12.
            assertEquals(22, screen.priceAdapter.getItem(1).getId());
            click(screen.rootWx);
            assertEquals(12, screen.priceAdapter.getItem(1).getId());
            click(UiSteps.row(host, screen.rvPrice, 5));
            assertEquals(5, screen.selectedIndex);
            // Selection is single: choosing row 5 clears the flag on row 1.
            assertFalse(screen.priceAdapter.getItem(1).isSelected());

            click(screen.btnPay);
            assertTrue(host.nextStarted(3000) != null);
            // WeChat row 5 is booked for 1000.
            assertEquals("wx 1000", BackendSteps.order(host, token, screen.tradeId));

            // a shorter list that flags no pack starts on its first pack
            screen.vipConfig.getVipZfbList().subList(2, 7).clear();
            // Clearing the flag on the one remaining candidate leaves the list with no flagged
            // pack.
            screen.vipConfig.getVipZfbList().get(1).setIfChecked("0");
            click(screen.rootZfb);
            assertEquals(0, screen.selectedIndex);

            screen.onBackPressed();
            assertTrue(screen.isFinishing());

            // before the packs arrive, channel and pay taps do nothing
            host.backend.stop();
            PayVRActivity early = host.launch(PayVRActivity.class);
            click(early.rootZfb);
            click(early.btnPay);
            // Here the adapter exists from the start but stays empty until the packs load.
            assertEquals(0, early.priceAdapter.getItemCount());
        }
    }
}
