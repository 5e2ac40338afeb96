/*
 * Checks the VR tab, main pager item 0, where each video costs 5 VR coins. vrTab seeds the
 * membership seconds and the coins, turns the ad off and waits for the first 10 videos. A tap then
 * either charges the user and opens the player, or opens a dialog that points to the VIP or the
 * coin payment screen. The local UserSettings values decide which path a tap takes, while the
 * backend decides whether the charge goes through, so tests change one without the other to reach
 * each branch.
 */
package com.yz.dsp.fragment;

import static com.yz.dsp.BackendSteps.get;
import static com.yz.dsp.BackendSteps.member;
import static com.yz.dsp.UiSteps.find;
import static com.yz.dsp.UiSteps.opened;
import static com.yz.dsp.UiSteps.opensVideo;
import static com.yz.dsp.UiSteps.pull;
import static com.yz.dsp.UiSteps.row;
import static com.yz.dsp.UiSteps.tapText;
import static com.yz.dsp.UiSteps.text;
import static com.yz.dsp.UiSteps.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.yz.dsp.Hosting;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.activity.PaySVIPActivity;
import com.yz.dsp.activity.PayVRActivity;
import com.yz.dsp.activity.PayVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.image.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class VideoFgTest {

    /** MainAct on the VR tab, its first page loaded, for a user with that membership and coins. */
    private static VideoFg vrTab(Hosting host, long vip, int coins) throws Exception {
        member(host, host.signIn(), vip, 0, coins);
        host.backend.setAdShow(false);
        MainAct main = host.launch(MainAct.class);
        tapText(main.main_magic_indicator, "VR");
        assertEquals(0, main.main_vp.getCurrentItem());
        VideoFg fg = (VideoFg) main.fragments.get(0);
        // Ten rows mark the first page as loaded.
        assertTrue(host.waitFor(() -> fg.videoAdapter.getData().size() == 10, 5000));
        return fg;
    }

    // J3.1
    @Test
    public void pagesThroughTheVrVideosToTheEnd() throws Exception {
        try (Hosting host = Hosting.start()) {
            VideoFg fg = vrTab(host, 0, 0);
            // The price line of row 0 reads 5 coins.
            assertEquals("5VR币", text(row(host, fg.rvData, 0), R.id.video_vr_coin));
            // A load-more adds the last 3 rows; a second finds none, keeps 13 and shows the
            // no-more footer; a refresh then returns to the first 10 and keeps the single footer.
            pull(host, fg.refreshLayout, false);
            assertEquals(13, fg.videoAdapter.getData().size());
            pull(host, fg.refreshLayout, false);
            assertEquals(13, fg.videoAdapter.getData().size());
            assertNotNull(find(fg.refreshLayout, "No More Data"));
            pull(host, fg.refreshLayout, true);
            assertEquals(10, fg.videoAdapter.getData().size());
            assertEquals(1, fg.videoAdapter.getFooterLayoutCount());
            // an empty first page: the empty view, and no load-more
            fg.page = 1;
            fg.onVideos(new ArrayList<>());
            assertTrue(fg.videoAdapter.hasEmptyView());
            assertFalse(fg.refreshLayout.autoLoadMore());
        }
    }

    // J3.2
    @Test
    public void memberWithCoinsIsChargedAndWatches() throws Exception {
        try (Hosting host = Hosting.start()) {
            // One day of VIP and 100 coins: the footer offers SVIP, and watching video 301 leaves
            // 100 − 5 = 95 coins in the backend profile.
            VideoFg fg = vrTab(host, 86400, 100);
            String token = UserSettings.getToken();
            assertNotNull(find(fg.videoAdapter.getFooterLayout(), "立即升级SVIP，即可享受更多大片！"));
            row(host, fg.rvData, 0).performClick();
            opensVideo(host, 301, 4);
            assertEquals(95, get(host, token, "api/user/profile").getAsJsonObject().get("vrCoin").getAsInt());
            // the stand-in has no coins left for the next one: the charge fails
            host.backend.setVrCoins(token, 0);
            // Its condition never holds, so this only lets a second pass before the next tap.
            host.waitFor(() -> false, 1000);
            // The app still holds enough coins locally, so it attempts the charge. The backend
            // refuses, two toasts follow, and no player opens.
            row(host, fg.rvData, 1).performClick();
            assertTrue(host.waitFor(() -> toasted("扣费失败"), 5000));
            assertTrue(toasted("VR币不足"));
            assertNull(host.nextStarted(500));
        }
    }

    // J3.4, J3.3
    @Test
    public void nonMemberIsOfferedVipAndMemberShortOfCoinsVrCoins() throws Exception {
        try (Hosting host = Hosting.start()) {
            // 100 coins but no membership: the tap is stopped by the VIP-only dialog, whose first
            // button opens the VIP payment screen.
            VideoFg fg = vrTab(host, 0, 100);
            row(host, fg.rvData, 0).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("VR视频，仅限VIP会员观看", text(dialog.getWindow().getDecorView(), R.id.message));
            dialog.findViewById(R.id.ivOpen1).performClick();
            assertEquals(PayVipActivity.class.getName(), opened(host));
            // Locally the user now has one day of VIP and 4 coins, one short of the 5 a video
            // costs, so the tap brings up the coin-shortage dialog.
            UserSettings.setVipTimeLeft(86400);
            UserSettings.setVipCoinVrLeft(4);
            host.waitFor(() -> false, 1000);
            row(host, fg.rvData, 0).performClick();
            dialog = ShadowDialog.getLatestDialog();
            assertEquals("观看此VR视频，需消耗5VR币，您的VR币不足。", text(dialog.getWindow().getDecorView(), R.id.message));
            // The dialog's second button closes it and opens the coin payment screen, and nothing
            // else starts after that.
            dialog.findViewById(R.id.ivOpen2).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(PayVRActivity.class.getName(), opened(host));
            assertNull(host.nextStarted(500));
        }
    }

    // J3.5
    @Test
    public void footerUpsellFollowsTheMembership() throws Exception {
        try (Hosting host = Hosting.start()) {
            VideoFg fg = vrTab(host, 0, 0);
            View footer = fg.videoAdapter.getFooterLayout();
            // The footer's target follows the membership at tap time: none gives the VIP screen,
            // VIP alone gives SVIP, and with SVIP time as well nothing opens. The UserSettings
            // values set here persist into the later taps.
            tapText(footer, "立即开通VIP，即可享受更多大片！");
            assertEquals(PayVipActivity.class.getName(), opened(host));
            UserSettings.setVipTimeLeft(86400);
            tapText(footer, "立即开通VIP，即可享受更多大片！");
            assertEquals(PaySVIPActivity.class.getName(), opened(host));
            UserSettings.setSvipTimeLeft(86400);
            tapText(footer, "立即开通VIP，即可享受更多大片！");
            assertNull(host.nextStarted(500));
        }
    }
}
