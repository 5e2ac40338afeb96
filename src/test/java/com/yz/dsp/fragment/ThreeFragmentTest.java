/*
 * Checks the film tab, which the main screen opens on at pager item 2. films seeds a user with the
 * given membership seconds, turns the ad off and waits for the home list's four sections. The
 * tests then tap the banner, the featured titles, the sections and the category grid, and read the
 * intents those taps start. The ad test instead keeps the ad on and counts ad screens as the tab
 * is left and shown again.
 */
package com.yz.dsp.fragment;

import static com.yz.dsp.BackendSteps.member;
import static com.yz.dsp.UiSteps.find;
import static com.yz.dsp.UiSteps.opened;
import static com.yz.dsp.UiSteps.opensVideo;
import static com.yz.dsp.UiSteps.row;
import static com.yz.dsp.UiSteps.tapText;
import static com.yz.dsp.UiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.yz.dsp.Hosting;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.activity.AdActivity;
import com.yz.dsp.activity.PaySVIPActivity;
import com.yz.dsp.activity.ThreeActivity;
import com.yz.dsp.bean.AdInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the home list gets room below the grid
public class ThreeFragmentTest {

    /** MainAct as launched, on its default 影视 tab with the home list loaded; no ad. */
    private static ThreeFragment films(Hosting host, long vip) throws Exception {
        // vip is membership seconds: 0 gives a non-member, and 86400 gives one day of VIP, which
        // switches the upsell texts.
        member(host, host.signIn(), vip, 0, 0);
        host.backend.setAdShow(false);
        MainAct main = host.launch(MainAct.class);
        // The main pager starts on item 2, the film tab, with no tap needed.
        assertEquals(2, main.main_vp.getCurrentItem());
        ThreeFragment fg = (ThreeFragment) main.fragments.get(2);
        // Four entries in the home adapter mark the home request as done.
        assertTrue(host.waitFor(() -> fg.adapter.getData().size() == 4, 5000));
        return fg;
    }

    // J7.1
    @Test
    public void adScreenOpensEachTimeTheTabShowsWhileTheAdSaysSo() throws Exception {
        try (Hosting host = Hosting.start()) {
            member(host, host.signIn(), 0, 0, 0);
            host.backend.setAdShow(true);
            MainAct main = host.launch(MainAct.class);
            // Launching with the ad flag on starts the ad screen, and its bean extra carries a
            // true show flag.
            Intent ad = host.nextStarted(5000);
            assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
            assertTrue(((AdInfoBean) ad.getSerializableExtra("bean")).isShow());
            tapText(main.main_magic_indicator, "VR");
            // Moving to the VR tab must not start another ad; only showing the film tab again
            // does.
            assertNull(host.nextStarted(1000));
            tapText(main.main_magic_indicator, "影视");
            assertEquals(AdActivity.class.getName(), host.nextStarted(5000).getComponent().getClassName());
            // Once the backend stops asking for the ad, showing the tab again starts nothing
            // within two seconds.
            host.backend.setAdShow(false);
            tapText(main.main_magic_indicator, "VR");
            tapText(main.main_magic_indicator, "影视");
            assertNull(host.nextStarted(2000));
        }
    }

    // J7.2, J7.3, J7.4, J7.5
    @Test
    public void homeFillsAndItsMoviesAndCategoriesOpen() throws Exception {
        try (Hosting host = Hosting.start()) {
            ThreeFragment fg = films(host, 0);
            // The banner and the category grid load separately from the home list, so the test
            // waits for five banner items and six categories.
            assertTrue(host.waitFor(() -> fg.banner.getItemCount() == 5
                    && fg.recyclerViewCategory.getAdapter().getItemCount() == 6, 5000));
            assertEquals("开通VIP更多福利大片免费看！！！", fg.tvTopAd.getText().toString());
            View section = row(host, fg.recyclerView, 0);
            assertEquals("热门推荐", text(section, R.id.tv_content));
            // The floating dialog view stays visible until its close button is tapped further
            // down.
            assertEquals(View.VISIBLE, fg.dialog.getVisibility());
            assertEquals("迷雾奇遇", fg.tvTitle1.getText().toString());
            assertEquals("暗流来信", fg.tvTitle3.getText().toString());
            // Row 1 of the first section's inner list opens video 106. The banner check uses
            // whichever item is current, so it does not depend on the banner's position.
            row(host, section.findViewById(R.id.recycler_view), 1).performClick();
            opensVideo(host, 106, 2);
            fg.img3.performClick();
            opensVideo(host, 111, 2);
            int shown = fg.banner.getCurrentItem();
            fg.banner.getItemImageView(shown).performClick();
            opensVideo(host, fg.bannerList.get(shown).getSrcId(), 2);
            fg.ivClose.performClick();
            assertEquals(View.GONE, fg.dialog.getVisibility());
            View cell = row(host, fg.recyclerViewCategory, 1);
            assertEquals("喜剧", text(cell, R.id.tv_watch_num));
            cell.performClick();
            Intent open = host.nextStarted(1000);
            assertEquals(ThreeActivity.class.getName(), open.getComponent().getClassName());
            // The second category cell, with its label, opens the category screen with key_id 2.
            assertEquals(2, open.getIntExtra("key_id", 0));
        }
    }

    // J7.6
    @Test
    public void upsellFollowsTheMembership() throws Exception {
        try (Hosting host = Hosting.start()) {
            // One day of VIP turns each upsell into an SVIP offer: the top text and the footer
            // change, and both buttons and the footer open the SVIP payment screen.
            ThreeFragment fg = films(host, 86400);
            assertEquals("升级SVIP更多福利大片免费看", fg.tvTopAd.getText().toString());
            View footer = fg.adapter.getFooterLayout();
            assertNotNull(find(footer, "立即升级SVIP，即可享受更多大片！"));
            fg.llVip.performClick();
            assertEquals(PaySVIPActivity.class.getName(), opened(host));
            fg.ivUpVip.performClick();
            assertEquals(PaySVIPActivity.class.getName(), opened(host));
            tapText(footer, "立即升级SVIP，即可享受更多大片！");
            assertEquals(PaySVIPActivity.class.getName(), opened(host));
        }
    }
}
