/*
 * Drives the profile tab of the main screen against a controllable backend and checks what it
 * shows and what it opens. Each test signs in, seeds membership seconds, coins or the ad flag on
 * the backend, and then reaches the fragment through openMe. Later backend changes reach the
 * screen only after reloadUntil posts a PaySuccessEvent, so a test must change the backend first
 * and reload second. Membership seconds are rounded to days before they show, and taps are checked
 * by the intents they start.
 */
package com.yz.dsp.fragment;

import static com.yz.dsp.UiSteps.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yz.baselib.event.PaySuccessEvent;
import com.yz.dsp.Hosting;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.activity.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.image.UserSettings;
import backend.Payments;
import dialog.NoticeDialog;

@RunWith(RobolectricTestRunner.class)
public class MeFgTest {

    /**
     * Seconds in one day. The backend membership setters take seconds, so 10 * DAY + 3 * 3600 is
     * ten days and three hours.
     */
    private static final long DAY = 86400;


    /** MainAct with the 我的 tab tapped, its profile shown. */
    private static MeFg openMe(Hosting host) {
        MainAct main = host.launch(MainAct.class);
        tap(clickable(main.getWindow().getDecorView(), "我的"));
        // The profile fragment sits at index 4 of the main screen's fragment list, and the cast
        // fails at once if that order changes.
        MeFg me = (MeFg) main.fragments.get(4);
        // The id line fills only once the profile request has answered, so returning after this
        // means the profile fields are loaded.
        assertTrue(host.waitFor(() -> me.tvId.getText().length() > 0, 5000));
        return me;
    }

    /** Posts a PaySuccessEvent and waits until the view shows the text. */
    private static void reloadUntil(Hosting host, TextView view, String text) {
        // Posting this event is what gets the fragment to show new backend values; without it the
        // seeded changes never reach the views.
        EventBus.getDefault().post(new PaySuccessEvent());
        // The expected text doubles as the failure message, so a timeout names the value that
        // never appeared.
        assertTrue(text, host.waitFor(() -> text.contentEquals(view.getText()), 5000));
    }

    // J12.1 (the ad answers show without pay: the card stays)
    @Test
    public void showsProfileAndMembership() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            // Ten days and three hours, 874,800 seconds: the remainder is over two hours, so the
            // card shows 11 days rather than 10.
            host.backend.setVipSeconds(token, 10 * DAY + 3 * 3600, 0);
            host.backend.setVrCoins(token, 5);
            MeFg me = openMe(host);
            // The coin line is gone for a non-member, as the next test checks, so waiting for it
            // to show also confirms the membership arrived.
            assertTrue(host.waitFor(() -> me.recharge_vr_coin_left.getVisibility() == View.VISIBLE, 5000));
            assertEquals("ID：" + UserSettings.getUid(), str(me.tvId));
            assertEquals("游客" + UserSettings.getUid(), str(me.tvNickname));
            assertNotNull(me.rivAvatar.getDrawable());
            assertEquals("SVIP", str(me.tv_vip_title));
            assertEquals("VIP剩余11天", str(me.tvVipTime));
            assertEquals(View.VISIBLE, me.tvVipTime.getVisibility());
            assertEquals("剩余VR币：5", str(me.recharge_vr_coin_left));
            // Waited for on its own, since a filled id line does not guarantee that this line is
            // filled.
            assertTrue(host.waitFor(() -> "400-800-1234".contentEquals(me.tvKeFuPhone.getText()), 5000));
            // No cache files exist here, so the size reads zero; the cache test seeds a file to
            // get a non-zero size.
            assertEquals("0.0B", str(me.tvClearSize));
            assertEquals(View.VISIBLE, me.showVipGroup.getVisibility());
            // With no paid ad, the ad image stays gone and the membership card group stays
            // visible.
            assertEquals(View.GONE, me.ivMeAd.getVisibility());
        }
    }

    // J12.6, and the membership rules of J12.1: a day more from 2 hours on, permanent, SVIP
    @Test
    public void paySuccessReloadsTheMembership() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            MeFg me = openMe(host);
            // Before any membership the title reads VIP, the recharge button shows, and both the
            // time line and the coin line are gone.
            assertEquals("VIP", str(me.tv_vip_title));
            assertEquals(View.VISIBLE, me.tvRechargeVip.getVisibility());
            assertEquals(View.GONE, me.tvVipTime.getVisibility());
            assertEquals(View.GONE, me.recharge_vr_coin_left.getVisibility());

            // One day and one hour: the remainder is under two hours, so this shows 1 day, not 2.
            host.backend.setVipSeconds(token, DAY + 3600, 0);
            reloadUntil(host, me.tvVipTime, "VIP剩余1天");
            assertEquals("SVIP", str(me.tv_vip_title));
            // 3286 days shows as permanent rather than as a count of days, and that state also
            // adds a NoticeDialog to the same fragment manager.
            host.backend.setVipSeconds(token, 3286 * DAY, 0);
            reloadUntil(host, me.tvVipTime, "永久会员");
            assertTrue(me.getParentFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NoticeDialog));

            // Only the second seconds value is set now: 30 days and 3 hours rounds up to 31 in the
            // SVIP line, and both the VIP time line and the recharge button hide.
            host.backend.setVipSeconds(token, 0, 30 * DAY + 3 * 3600);
            reloadUntil(host, me.tvVipContent, "您的SVIP将在31天后到期");
            assertEquals(View.GONE, me.tvVipTime.getVisibility());
            assertEquals(View.GONE, me.tvRechargeVip.getVisibility());
            // The same 3286 days in the SVIP field also reads as permanent.
            host.backend.setVipSeconds(token, 0, 3286 * DAY);
            reloadUntil(host, me.tvVipContent, "永久会员");
        }
    }

    // J12.2
    @Test
    public void paidAdReplacesTheCardAndOpensItsLink() throws Exception {
        try (Hosting host = Hosting.start()) {
            // The ad is marked paid for this user before the ad flag turns on. The card group then
            // goes INVISIBLE rather than GONE, so it keeps its space.
            Payments.setAdPaid(host.backend, host.signIn());
            host.backend.setAdShow(true);
            MeFg me = openMe(host);
            assertTrue(host.waitFor(() -> me.ivMeAd.getVisibility() == View.VISIBLE, 5000));
            assertEquals(View.INVISIBLE, me.showVipGroup.getVisibility());
            forgetStarted();
            tap(me.ivMeAd);
            // The tap must start a view intent within a second, and its data must be the landing
            // page under the backend's base URL.
            Intent link = host.nextStarted(1000);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(host.backend.baseUrl() + "h5/ad_landing.html", link.getDataString());
        }
    }

    // J12.3, J12.4 (and the rows' click guard)
    @Test
    public void cardAndRowsOpenTheirScreens() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            host.backend.setAdShow(false);
            MeFg me = openMe(host);
            forgetStarted();
            // Rows and screens are parallel arrays: the row at index i must open the screen at the
            // same index, so both lists change together and keep equal length.
            int[] rows = {R.id.iv_vip_bg, R.id.cl_recharge_svip, R.id.cl_recharge_vr, R.id.cl_watch_record,
                    R.id.cl_kefu_phone, R.id.cl_setting, R.id.cl_yjfk, R.id.cl_mzsm};
            Class<?>[] screens = {PayVipActivity.class, PaySVIPActivity.class, PayVRActivity.class,
                    PayHistoryActivity.class, CustomerbackActivity.class, SettingAct.class,
                    FeedbackActivity.class, DisclaimerActivity.class};
            for (int i = 0; i < rows.length; i++) {
                tap(me.getView().findViewById(rows[i]));
                Intent next = opened(host, screens[i]);
                // Only the feedback row passes flag 1; every other row must read 0, whether its
                // extra is 0 or absent.
                assertEquals(rows[i] == R.id.cl_yjfk ? 1 : 0, next.getIntExtra("flag", 0));
            }
            // With one day of VIP left, the same card opens the SVIP screen instead of the VIP
            // screen it opened in the loop.
            UserSettings.setVipTimeLeft(DAY);
            tap(me.getView().findViewById(R.id.iv_vip_bg));
            opened(host, PaySVIPActivity.class);
            View setting = me.getView().findViewById(R.id.cl_setting);
            // Two taps 100 ms apart on the settings row: the second falls within the 500 ms guard,
            // so exactly one settings screen starts and nothing follows it.
            tap(setting);
            idle(100);
            setting.performClick(); // within 500 ms: dropped
            idle(0);
            opened(host, SettingAct.class);
            assertNull(host.nextStarted(0));
        }
    }

    // J12.5
    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // The 2048-byte file is written before the host starts, so the fragment's first size
        // reading is non-zero.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[2048]);
        try (Hosting host = Hosting.start()) {
            host.signIn();
            MeFg me = openMe(host);
            assertNotEquals("0.0B", str(me.tvClearSize));
            tap(me.getView().findViewById(R.id.cl_qlhc));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(find(dialog.getWindow().getDecorView(), "确定清理缓存吗?"));
            // Confirming must delete the file, show the success toast, close the dialog and reset
            // the size line to zero.
            tap(clickable(dialog.getWindow().getDecorView(), "确定"));
            assertTrue(host.waitFor(() -> "缓存清理成功!".equals(toast()), 5000));
            assertFalse(dialog.isShowing());
            assertFalse(junk.exists());
            assertEquals("0.0B", str(me.tvClearSize));
        }
    }
}
