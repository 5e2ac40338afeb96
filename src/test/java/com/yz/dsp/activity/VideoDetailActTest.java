/*
 * Starts the video detail screen through VideoDetailAct.start and checks playback, comments and
 * the danmaku layer. `open` waits until the title, the comment list and the recommendation list
 * are all filled, so every test starts from a loaded screen. Later checks advance time with idle
 * and read the player, dialogs and danmaku engine state. `onScreen` searches the engine's consumed
 * pool, which holds the items the tests treat as shown.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.BackendSteps.member;
import static com.yz.dsp.UiSteps.idle;
import static com.yz.dsp.UiSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.yz.baselib.widget.CommonVipDialog;
import com.yz.dsp.Hosting;
import com.yz.dsp.R;
import com.yz.dsp.widget.CommentInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.model.DanMuItem;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActTest {

    /**
     * Starts from the application context rather than an activity, then takes the activity that
     * start opened.
     */
    private static VideoDetailAct open(Hosting host, long id, int type) throws Exception {
        VideoDetailAct.start(RuntimeEnvironment.getApplication(), id, type);
        VideoDetailAct act = (VideoDetailAct) host.follow(2000);
        assertTrue(host.waitFor(() -> act.tvTitle.length() > 0 && act.commentAdapter.getItemCount() > 0
                && act.recommendAdapter.getItemCount() > 0, 5000));
        return act;
    }

    // J10 watch: title, description and recommendations show; a non-member plays the preview URL
    // until the 15 s limit of a watch-record entry, which offers the VIP purchase; so does the banner
    @Test
    public void nonMemberWatchesThePreviewUntilTheLimitOffersThePurchase() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            VideoDetailAct act = open(host, 101, 1);
            assertEquals("迷雾奇遇", act.tvTitle.getText().toString());
            assertEquals("剧情题材影片《迷雾奇遇》，讲述一段出人意料的故事。", act.tvDes.getText().toString());
            assertEquals(4, act.recommendAdapter.getItemCount()); // the stand-in offers six
            idle(1000);
            assertEquals(30_000, act.cvVideo.getDuration()); // the 30 s preview clip, not the film
            assertEquals(View.VISIBLE, act.llOpenVipPlaying.getVisibility());
            // the recharge banner shows without covering the player
            assertEquals(View.VISIBLE, act.ivRechargeVipBg.getVisibility());
            // The banner's top at or below the player's bottom means the banner does not overlap
            // the video.
            assertTrue(act.ivRechargeVipBg.getTop() >= act.cvVideo.getBottom());

            idle(15_000);
            assertEquals(View.VISIBLE, act.llOpenVipPlaying.getVisibility());
            assertEquals("0s", act.tvLastTime.getText().toString());
            // After 15 s the remaining time reads "0s". The position sampled then is unchanged 3 s
            // later and lies between 15000 and 16000 ms, so playback stopped at the 15 s limit.
            int stoppedAt = act.cvVideo.getCurrentPositionWhenPlaying();
            idle(3000);
            assertEquals(stoppedAt, act.cvVideo.getCurrentPositionWhenPlaying());
            assertTrue(stoppedAt >= 15_000 && stoppedAt < 16_000);
            // The dialog shown at the limit must be a CommonVipDialog; its get-VIP button opens
            // PayVipActivity.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CommonVipDialog && dialog.isShowing());
            dialog.findViewById(R.id.tv_get_vip).performClick();
            assertEquals(PayVipActivity.class.getName(), host.nextStarted(1000).getComponent().getClassName());

            act.ivRechargeVipBg.performClick();
            assertEquals(PayVipActivity.class.getName(), host.nextStarted(1000).getComponent().getClassName());
            act.ivBack.performClick();
            assertTrue(act.isFinishing());
        }
    }

    // J10 watch: a VIP member, whom the server lets watch, plays the whole film past the
    // watch-record limit
    @Test
    public void vipMemberPlaysTheWholeVideo() throws Exception {
        try (Hosting host = Hosting.start()) {
            member(host, host.signIn(), 86_400, 0, 0);
            VideoDetailAct act = open(host, 101, 1);
            idle(20_000);
            // A duration of 3,900,000 ms (65 minutes) and a position past 20,000 ms after 20 s
            // show the member was not cut off at 15 s.
            assertEquals(3_900_000, act.cvVideo.getDuration()); // the whole film
            assertTrue(act.cvVideo.getCurrentPositionWhenPlaying() >= 20_000);
        }
    }

    // J10 comments: the list loads and pages; an empty comment is refused; a sent one appears in
    // the list and over the video
    @Test
    public void commentsPageAndAPostedCommentShows() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            VideoDetailAct act = open(host, 101, 2);
            // The first comment page holds 10 comments; loading more reaches 13.
            assertEquals(10, act.commentAdapter.getItemCount());
            act.refreshLayout.autoLoadMore();
            assertTrue(host.waitFor(() -> act.commentAdapter.getItemCount() == 13, 5000));

            act.findViewById(R.id.tv_input).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CommentInputDialog && dialog.isShowing());
            EditText input = dialog.findViewById(R.id.et_input);
            input.setText("   ");
            // A send with only spaces counts as empty: it shows the toast and leaves the dialog
            // open.
            dialog.findViewById(R.id.tv_send).performClick();
            idle(100);
            assertEquals("请输入评论内容", toast());
            assertTrue(dialog.isShowing());

            host.waitFor(() -> false, 600);
            input.setText("好看的片子");
            dialog.findViewById(R.id.tv_send).performClick();
            // A real send closes the dialog at once. The list is then reloaded to a 10-item first
            // page with the new comment on top, rather than growing to 14.
            assertFalse(dialog.isShowing());
            assertTrue(host.waitFor(() -> act.commentAdapter.getItemCount() == 10
                    && "好看的片子".equals(act.commentAdapter.getItem(0).getContent()), 5000));
            // it flies in behind the comments already waiting
            for (int i = 0; i < 100 && onScreen(act, "好看的片子") == null; i++) {
                idle(100);
            }
            assertNotNull(onScreen(act, "好看的片子"));
        }
    }

    /**
     * Searches the danmaku engine's consumed pool for the first item with exactly this text,
     * returning null if none matches. Calling equals on `text` keeps an item with null text from
     * throwing.
     */
    private static DanMuItem onScreen(VideoDetailAct act, String text) {
        for (DanMuItem item : act.danmuView.getEngine().consumedPool.getItems()) {
            if (text.equals(item.getText())) {
                return item;
            }
        }
        return null;
    }

    // Issue 5 danmaku: the comments scroll across on the tracks the allocators hand out, a fixed
    // item stays, and pausing the screen stops the movement
    @Test
    public void danmakuScrollsOnTracksAndStopsWhilePaused() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            VideoDetailAct act = open(host, 101, 2);
            DanMuItem fixed = new DanMuItem("置顶", DanMuItem.TYPE_FIXED);
            // A fixed item is added beside the scrolling comments so the test can check that it
            // stays put while the others move.
            act.danmuView.addItem(fixed);
            idle(200);
            List<DanMuItem> shown = act.danmuView.getEngine().consumedPool.getItems();
            List<Integer> tracks = new ArrayList<>();
            DanMuItem newest = null;
            for (DanMuItem item : shown) {
                if (item.getType() != DanMuItem.TYPE_SCROLL) {
                    continue;
                }
                // Each scrolling item must sit at its track's top. No other scrolling item on the
                // same track may start at or left of it and reach past its left edge. Distinct
                // tracks are collected, and `newest` keeps the item furthest right.
                float trackTop = act.danmuView.getEngine().producedPool.getTrackTop(item.getTrack());
                assertEquals(trackTop, item.getY(), 0.01f);
                for (DanMuItem other : shown) {
                    boolean sameTrack = other != item && other.getType() == DanMuItem.TYPE_SCROLL
                            && other.getTrack() == item.getTrack();
                    assertFalse("items on a track do not overlap", sameTrack && other.getX() <= item.getX()
                            && other.getX() + other.getWidth() > item.getX());
                }
                if (!tracks.contains(item.getTrack())) {
                    tracks.add(item.getTrack());
                }
                newest = newest == null || item.getX() > newest.getX() ? item : newest;
            }
            assertTrue(tracks.size() >= 2);
            assertTrue(shown.contains(fixed));
            // After 500 ms, the rightmost scrolling item has moved more than 50 px left, and the
            // fixed item has not moved.
            DanMuItem first = newest;
            float x0 = first.getX();
            float fixedX = fixed.getX();
            idle(500);
            assertTrue(first.getX() < x0 - 50);
            assertEquals(fixedX, fixed.getX(), 0.01f);
            // The fixed item is centred: in a 1080 px wide view, a 200 px item sits at x = 440.
            assertEquals((act.danmuView.getWidth() - fixed.getWidth()) / 2f, fixedX, 0.5f);

            // Pausing the activity freezes the scrolling item for a full second; after resuming,
            // it moves left again within 300 ms.
            host.controllerOf(act).pause();
            float x1 = first.getX();
            idle(1000);
            assertEquals(x1, first.getX(), 0.01f);
            host.controllerOf(act).resume();
            idle(300);
            assertTrue(first.getX() < x1);
        }
    }
}
