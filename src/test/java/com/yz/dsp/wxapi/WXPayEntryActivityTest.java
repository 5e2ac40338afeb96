/*
 * Checks that WXPayEntryActivity hands a WeChat payment result on to a waiting PayVipActivity and
 * closes. fromWechat builds the intent in WeChat's SDK format; the test signs in and opens the pay
 * screen before launching the entry screen. It then launches the entry screen once with that
 * intent (errCode 0) and once with none, checking the toast and the Paid step's count each time.
 */
package com.yz.dsp.wxapi;

import static com.yz.dsp.UiSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yz.dsp.BackendSteps;
import com.yz.dsp.Hosting;
import com.yz.dsp.UiSteps;
import com.yz.dsp.activity.PayVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** The intent WeChat opens the entry screen with after a payment (its SDK's wire format). */
    private static Intent fromWechat(int errCode) {
        // errCode 0 is the WeChat SDK's success code; toBundle writes the response fields into
        // extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // This content, SDK version 1 and package go into both the extras and the checksum call
        // below, so changing one means changing both.
        String content = "weixin://sendresp?appid=wx00000000000000aa";
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
    }

    @Test // WXPayEntryActivity passes WeChat's result to the waiting pay screen
    public void wechatsResultReachesThePayScreen() throws Exception {
        // Try-with-resources closes the Paid step and the host even when an assertion fails.
        try (Hosting host = Hosting.start(); BackendSteps.Paid paid = new BackendSteps.Paid()) {
            host.signIn();
            // The pay screen has to be open before the entry screen launches so there is a screen
            // to take the result.
            host.launch(PayVipActivity.class);

            WXPayEntryActivity entry = host.launch(WXPayEntryActivity.class, fromWechat(0));
            assertTrue(entry.isFinishing());
            assertEquals("chongzhi成功", toast());
            // The count of 1 shows one payment reached the backend step after the success result.
            assertEquals(1, paid.count);

            // an intent that WeChat did not send: the screen only closes
            UiSteps.clearToasts();
            // No WeChat extras this time; the screen finishes without a toast and the count stays
            // at 1.
            entry = host.launch(WXPayEntryActivity.class);
            assertTrue(entry.isFinishing());
            assertEquals(null, toast());
            assertEquals(1, paid.count);
        }
    }
}
