/*
 * Tests PayVipActionActivity, reached by tapping the promo plan on PayVipActivity. The test checks
 * the price, the offer text, two tickers built from the promo list, and a countdown that ticks
 * each second. The countdown is saved to KvStore on exit and resumed on the next visit, and it
 * restarts from the default once every saved part is zero. A second test books the promo plan on
 * each channel and matches the trade id the screen keeps with the one in the page it opens.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.UiSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.yz.dsp.BackendSteps;
import com.yz.dsp.Hosting;
import com.yz.dsp.UiSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.KvStore;

@RunWith(RobolectricTestRunner.class)
public class PayVipActionActivityTest {

    /** The user taps the promo plan on PayVipActivity and lands on the promotion. */
    private static PayVipActionActivity open(Hosting host) throws Exception {
        PayVipActivity vip = host.launch(PayVipActivity.class);
        // Waits for all seven plans, so that row 4 exists before it is tapped.
        assertTrue(host.waitFor(() -> vip.vipAdapter.getItemCount() == 7, 5000));
        // Row 4 is the promo plan that opens the promotion screen.
        click(UiSteps.row(host, vip.rvPrice, 4));
        return (PayVipActionActivity) host.follow(3000);
    }

    private static String countdown(PayVipActionActivity screen) {
        // The countdown text is compared whole, so each wait needs an exact second.
        return screen.tvLastTime.getText().toString();
    }

    @Test // J14.1, J14.3
    public void promotionShowsPriceTickersAndACountdownThatResumes() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            PayVipActionActivity screen = open(host);
            // The promotion receives ten promo entries.
            assertEquals(10, screen.promoList.size());
            assertEquals("¥9.9", screen.tvMoney.getText().toString());
            assertEquals("仅需9.9元领取最高价值¥2499尊享红包", screen.tvOffer.getText().toString());
            for (CharSequence ticker : new CharSequence[]{screen.tvBanner1.getText(), screen.tvBanner2.getText()}) {
                // Entries in each ticker are joined by an ideographic space (U+3000).
                String[] entries = ticker.toString().split("　");
                assertEquals(10, entries.length);
                for (String entry : entries) {
                    String[] parts = entry.split("开启尊享礼包获得");
                    // Each entry starts with a promo-list name and continues with the fixed text
                    // after the separator.
                    assertTrue(entry, screen.promoList.contains(parts[0]) && parts[1].startsWith("终身会员"));
                }
            }
            // The default countdown shows 3 days 23:27:35, and the next wait confirms it steps
            // down by one second.
            assertTrue(host.waitFor(() -> countdown(screen).equals("活动倒计时：3天23时27分35秒"), 2000));
            assertTrue(host.waitFor(() -> countdown(screen).equals("活动倒计时：3天23时27分34秒"), 3000));

            click(screen.ivBack);
            assertTrue(screen.isFinishing());
            // Destroying the screen is what saves the countdown.
            host.controllerOf(screen).pause().stop().destroy();
            // saved on exit: the next visit goes on from there
            long saved = KvStore.get().getLong("actionSec", -1);
            // At least one tick has passed since 35, so the saved second is below 35.
            assertTrue(saved < 35);
            PayVipActionActivity again = open(host);
            // The resumed countdown continues from the saved value: after one tick it shows saved
            // minus one.
            assertTrue(host.waitFor(() -> countdown(again).equals("活动倒计时：3天23时27分" + (saved - 1) + "秒"), 2000));
            host.controllerOf(again).pause().stop().destroy();

            // a countdown that ran out starts again from the default
            for (String key : new String[]{"actionDay", "actionHour", "actionMin", "actionSec"}) {
                // With day, hour, minute and second all at zero, the countdown counts as run out.
                KvStore.get().putLong(key, 0);
            }
            PayVipActionActivity fresh = open(host);
            assertTrue(host.waitFor(() -> countdown(fresh).equals("活动倒计时：3天23时27分35秒"), 2000));
        }
    }

    @Test // J14.2
    public void promoPlanIsBookedByEitherChannel() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            PayVipActionActivity screen = open(host);
            // WeChat is the default channel.
            assertTrue(screen.rootWx.isSelected());
            click(screen.btnPay);
            Intent page = host.nextStarted(3000);
            // The trade id in the opened page's intent must be the one the screen keeps for the
            // order query.
            assertEquals(BackendSteps.tradeId(page), screen.tradeId);
            // The promo plan books 990 on either channel.
            assertEquals("wx 990", BackendSteps.order(host, token, screen.tradeId));

            click(screen.rootZfb);
            assertTrue(screen.rootZfb.isSelected());
            click(screen.btnPay);
            page = host.nextStarted(3000);
            assertEquals(BackendSteps.tradeId(page), screen.tradeId);
            assertEquals("zfb 990", BackendSteps.order(host, token, screen.tradeId));
        }
    }
}
