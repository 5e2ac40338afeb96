package com.yz.dsp.fragment;

import static com.yz.dsp.UiSteps.idle;
import static com.yz.dsp.UiSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.yz.dsp.Hosting;
import com.yz.dsp.MainAct;
import com.yz.dsp.activity.PayVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adapter.VideoViewHolder;

@RunWith(RobolectricTestRunner.class)
public class JxFragmentTest {

    /** Taps the 精选 tab of MainAct as a user does and waits for the first page. */
    private static JxFragment openTab(Hosting host) throws Exception {
        host.signIn();
        host.backend.setAdShow(false);
        MainAct main = host.launch(MainAct.class);
        tapText(main.main_magic_indicator, "精选");
        JxFragment jx = (JxFragment) main.fragments.get(3);
        assertTrue(host.waitFor(() -> jx.videos.size() == 20 && row(jx, 0) != null, 5000));
        return jx;
    }

    private static VideoViewHolder row(JxFragment jx, int position) {
        return (VideoViewHolder) jx.rvData.findViewHolderForAdapterPosition(position);
    }

    // J11 feed: the tab shows the short videos and pages on without stopping the row that plays;
    // the full-screen button switches to full screen
    @Test
    public void feedLoadsPagesAndGoesFullScreen() throws Exception {
        try (Hosting host = Hosting.start()) {
            JxFragment jx = openTab(host);
            VideoViewHolder first = row(jx, 0);
            assertEquals("街头一分钟", first.authorText.getText().toString());
            assertEquals("精选短视频：街头一分钟，记录生活里的小片段。", first.contentText.getText().toString());
            first.playIcon.performClick();
            idle(1000);
            assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, first.getVideoPlayer().getCurrentState());

            jx.refreshLayout.autoLoadMore();
            assertTrue(host.waitFor(() -> jx.adapter.getItemCount() == 23, 5000));
            assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, first.getVideoPlayer().getCurrentState());

            first.getVideoPlayer().getFullscreenButton().performClick();
            assertTrue(first.getVideoPlayer().isIfCurrentIsFullscreen());
        }
    }

    // J11 daily limit: each play counts; after the fourth of the day the rows start in preview with
    // the VIP prompt, and the preview's end leads a non-member to the VIP purchase
    @Test
    public void afterTheDaysPlaysRowsPreviewAndTheEndOffersVip() throws Exception {
        try (Hosting host = Hosting.start()) {
            JxFragment jx = openTab(host);
            for (int i = 0; i < 4; i++) {
                assertFalse(row(jx, 0).getVideoPlayer().preview);
                row(jx, 0).playIcon.performClick();
                idle(500);
            }
            jx.refreshLayout.autoRefresh();
            assertTrue(host.waitFor(() -> row(jx, 0) != null && row(jx, 0).getVideoPlayer().preview, 5000));
            VideoViewHolder first = row(jx, 0);
            assertEquals(View.VISIBLE, first.openVipLayout.getVisibility());
            Rect prompt = new Rect();
            Rect play = new Rect();
            first.openVipLayout.getHitRect(prompt);
            first.playIcon.getHitRect(play);
            assertFalse("the prompt leaves the play button free", Rect.intersects(prompt, play));

            first.playIcon.performClick();
            idle(3100);
            assertEquals(View.VISIBLE, first.openVipPlayingLayout.getVisibility());
            assertEquals("00:07", first.lastTimeText.getText().toString());
            idle(8000);
            assertEquals(PayVipActivity.class.getName(), host.nextStarted(1000).getComponent().getClassName());
        }
    }
}
