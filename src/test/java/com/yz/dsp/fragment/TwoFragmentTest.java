/*
 * Checks the welfare tab, which holds its own pager of four pages: index 0 the download page, 1
 * the picks, 2 the recommendations and 3 the albums. welfare signs in a non-member, turns the ad
 * off and taps to the tab. Each test then switches sub-tab by tap or swipe, waits for that page's
 * first batch, and pulls the refresh layout to page further or to refresh. Paging ends when a
 * batch comes back shorter than the page size. Calling a show method with the page set to 1 and an
 * empty list checks the empty state directly.
 */
package com.yz.dsp.fragment;

import static com.yz.dsp.BackendSteps.member;
import static com.yz.dsp.UiSteps.find;
import static com.yz.dsp.UiSteps.opensAlbum;
import static com.yz.dsp.UiSteps.opensVideo;
import static com.yz.dsp.UiSteps.pull;
import static com.yz.dsp.UiSteps.row;
import static com.yz.dsp.UiSteps.swipe;
import static com.yz.dsp.UiSteps.tapText;
import static com.yz.dsp.UiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.yz.dsp.Hosting;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.activity.JingPinDetailAct;
import com.yz.dsp.bean.JingpingListBean;
import com.yz.dsp.bean.RecommendResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TwoFragmentTest {

    /** MainAct on the 福利 tab, as a non-member. */
    private static TwoFragment welfare(Hosting host) throws Exception {
        member(host, host.signIn(), 0, 0, 0);
        host.backend.setAdShow(false);
        MainAct main = host.launch(MainAct.class);
        tapText(main.main_magic_indicator, "福利");
        // The welfare tab is main pager item 1, and its fragment sits at the same index in the
        // list.
        assertEquals(1, main.main_vp.getCurrentItem());
        return (TwoFragment) main.fragments.get(1);
    }

    // J4.1, J4.3 (BaseLazyFragment): a page loads its data when first shown, unless isLoadOnStart
    @Test
    public void pagesLoadWhenFirstShown() throws Exception {
        try (Hosting host = Hosting.start()) {
            TwoFragment two = welfare(host);
            RecommendFg recommend = (RecommendFg) two.fragments.get(2);
            JingPingFg jingping = (JingPingFg) two.fragments.get(1);
            // The recommendations page loads although sub-tab 0 is the one shown. Its adapter can
            // still be null early on, hence the null check.
            assertTrue(host.waitFor(() -> recommend.adapter != null
                    && recommend.adapter.getData().size() > 0, 8000));
            // Its condition never holds, so this only lets 300 ms pass, giving the picks page time
            // to load wrongly before the check that it stayed empty.
            host.waitFor(() -> false, 300);
            assertEquals(0, jingping.adapter.getData().size());

            tapText(two.main_magic_indicator, "精品");
            // Showing the picks page is what starts its first load.
            assertTrue(host.waitFor(() -> jingping.adapter.getData().size() > 0, 8000));
        }
    }

    // J4.1
    @Test
    public void subTabsSwitchByTapAndSwipe() throws Exception {
        try (Hosting host = Hosting.start()) {
            TwoFragment two = welfare(host);
            // The sub-pager opens on page 0.
            assertEquals(0, two.main_vp.getCurrentItem());
            tapText(two.main_magic_indicator, "推荐");
            assertEquals(2, two.main_vp.getCurrentItem());
            TextView selected = find(two.main_magic_indicator, "推荐");
            // The selected tab's label turns #E96BA1 and its underline shows, while the other
            // labels stay white.
            assertEquals(Color.parseColor("#E96BA1"), selected.getCurrentTextColor());
            View line = ((View) selected.getParent()).findViewById(R.id.view_line);
            assertEquals(View.VISIBLE, line.getVisibility());
            assertEquals(Color.WHITE, find(two.main_magic_indicator, "精品").getCurrentTextColor());
            // A forward swipe moves to page 3, and the underline kept from the 推荐 tab becomes
            // invisible, not gone, because that tab is no longer selected.
            swipe(host, two.main_vp, true);
            assertEquals(3, two.main_vp.getCurrentItem());
            assertEquals(Color.parseColor("#E96BA1"), find(two.main_magic_indicator, "写真").getCurrentTextColor());
            assertEquals(View.INVISIBLE, line.getVisibility());
            swipe(host, two.main_vp, false);
            assertEquals(2, two.main_vp.getCurrentItem());
        }
    }

    // J4.2
    @Test
    public void tcypOpensTheDownloadPageInABrowser() throws Exception {
        try (Hosting host = Hosting.start()) {
            TcypFg fg = (TcypFg) welfare(host).fragments.get(0);
            // Both the background and the jump button must open the same download address through
            // a view intent.
            for (View v : new View[]{fg.llBg, fg.ivJumpDownLoad}) {
                v.performClick();
                Intent browser = host.nextStarted(1000);
                assertEquals(Intent.ACTION_VIEW, browser.getAction());
                assertEquals("https://download.example/android/app_1/detail/", browser.getDataString());
            }
        }
    }

    // J4.3, J4.4
    @Test
    public void jingpinPagesByTwentyAndOpensAPostsPictures() throws Exception {
        try (Hosting host = Hosting.start()) {
            TwoFragment two = welfare(host);
            tapText(two.main_magic_indicator, "精品");
            JingPingFg fg = (JingPingFg) two.fragments.get(1);
            // The picks come 20 to a page. A load-more pull adds a short last page of 3, giving
            // 23, and auto load-more is then off because a batch under 20 means there is no more.
            assertTrue(host.waitFor(() -> fg.adapter.getData().size() == 20, 5000));
            pull(host, fg.refreshLayout, false);
            assertEquals(23, fg.adapter.getData().size());
            assertFalse(fg.refreshLayout.autoLoadMore());
            JingpingListBean.JingPing post = fg.adapter.getData().get(0);
            // Row 0 shows post 0's nickname and title. Tapping the row, or the second thumbnail in
            // its image list, opens the detail screen with the post's full picture list.
            View row = row(host, fg.rvData, 0);
            assertEquals(post.getNickName(), text(row, R.id.tvName));
            assertEquals(post.getTitle(), text(row, R.id.tvDesc));
            row.findViewById(R.id.rootView).performClick();
            Intent detail = host.nextStarted(1000);
            assertEquals(JingPinDetailAct.class.getName(), detail.getComponent().getClassName());
            assertEquals(post.getPicList(), detail.getStringArrayListExtra("images"));
            View thumb = row(host, row.findViewById(R.id.listImg), 1);
            thumb.findViewById(R.id.ivImg).performClick();
            assertEquals(post.getPicList(), host.nextStarted(1000).getStringArrayListExtra("images"));
            // Setting page to 1 makes the empty list count as a first page, which shows the empty
            // view instead of appending nothing.
            fg.page = 1; // an empty first page
            fg.showJingping(new ArrayList<>());
            assertTrue(fg.adapter.hasEmptyView());
            // With the backend stopped the refresh request fails, and the pull must still end.
            host.backend.stop(); // a failed refresh ends the pull
            pull(host, fg.refreshLayout, true);
            assertFalse(fg.refreshLayout.isRefreshing());
        }
    }

    // J4.5, J4.6
    @Test
    public void recommendMixesRowsAndOpensAlbumOrVideo() throws Exception {
        try (Hosting host = Hosting.start()) {
            TwoFragment two = welfare(host);
            tapText(two.main_magic_indicator, "推荐");
            RecommendFg fg = (RecommendFg) two.fragments.get(2);
            // Recommendations come 10 to a page: the first load-more adds 3, the second finds
            // nothing, leaving 13 rows and the no-more footer.
            assertTrue(host.waitFor(() -> fg.adapter.getData().size() == 10, 5000));
            pull(host, fg.refreshLayout, false);
            pull(host, fg.refreshLayout, false);
            assertEquals(13, fg.adapter.getData().size());
            assertNotNull(find(fg.refreshLayout, "No More Data"));
            // The single header shifts adapter rows by one, so row 1 shows data item 0, an album,
            // and row 2 shows data item 1, a video.
            assertEquals(1, fg.adapter.getHeaderLayoutCount());
            RecommendResponseBean album = fg.adapter.getData().get(0);
            RecommendResponseBean video = fg.adapter.getData().get(1);
            View albumRow = row(host, fg.recyclerView, 1);
            // Album rows show the picture count followed by P, and a tap on the third picture
            // opens that album by id and title.
            assertEquals(album.getPicNum() + "P", text(albumRow, R.id.tv_num));
            albumRow.findViewById(R.id.iv_3).performClick();
            opensAlbum(host, album.getDataId(), album.getTitle());
            row(host, fg.recyclerView, 2).findViewById(R.id.iv_1).performClick();
            opensVideo(host, video.getDataId(), 3);
            // With page index 1, an empty result replaces the list instead of adding to it, so the
            // data ends empty.
            fg.pageIndex = 1; // an empty first page replaces the rows
            fg.showRecommend(new ArrayList<>());
            assertTrue(fg.adapter.getData().isEmpty());
        }
    }

    // J4.7, J4.8
    @Test
    public void albumsPageAndACardOpensItsAlbum() throws Exception {
        try (Hosting host = Hosting.start()) {
            TwoFragment two = welfare(host);
            tapText(two.main_magic_indicator, "写真");
            AlbumFg fg = (AlbumFg) two.fragments.get(3);
            // Albums page the same way as recommendations: 10 rows, then 13 after two pulls, plus
            // the no-more footer.
            assertTrue(host.waitFor(() -> fg.adapter.getData().size() == 10, 5000));
            pull(host, fg.refreshLayout, false);
            pull(host, fg.refreshLayout, false);
            assertEquals(13, fg.adapter.getData().size());
            assertNotNull(find(fg.refreshLayout, "No More Data"));
            // This adapter has no header, so row 0 is data item 0.
            View card = row(host, fg.rvData, 0);
            assertEquals(fg.adapter.getData().get(0).getPicNum() + "P", text(card, R.id.tv_pic_num));
            card.performClick();
            opensAlbum(host, fg.adapter.getData().get(0).getId(), fg.adapter.getData().get(0).getTitle());
            fg.page = 1; // an empty first page
            fg.showAlbums(new ArrayList<>());
            // An empty first page shows the empty view and turns auto load-more off.
            assertTrue(fg.adapter.hasEmptyView());
            assertFalse(fg.refreshLayout.autoLoadMore());
        }
    }
}
