package com.yz.dsp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.dsp.Hosting;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.UiSteps;
import com.yz.dsp.activity.AlbumDetailAct;
import com.yz.dsp.activity.VideoDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 福利 tab and its pages, from MainAct. */
@RunWith(RobolectricTestRunner.class)
public class TwoFragmentTest {

    /** Signs in, opens MainAct and taps its 福利 tab. */
    private static TwoFragment openWelfareTab(Hosting host) throws Exception {
        host.signIn();
        host.backend.setAdShow(false, false);
        MainAct main = host.launch(MainAct.class);
        UiSteps.tapText(main.main_magic_indicator, "福利");
        return (TwoFragment) main.fragments.get(1);
    }

    // J4.1, J4.3 (BaseLazyFragment): a page loads its data when first shown, unless isLoadOnStart
    @Test
    public void pagesLoadWhenFirstShown() throws Exception {
        try (Hosting host = Hosting.start()) {
            TwoFragment two = openWelfareTab(host);
            RecommendFg recommend = (RecommendFg) two.fragments.get(2);
            JingPingFg jingping = (JingPingFg) two.fragments.get(1);
            assertTrue(host.waitFor(() -> recommend.adapter != null
                    && recommend.adapter.getData().size() > 0, 8000));
            host.waitFor(() -> false, 300);
            assertEquals(0, jingping.adapter.getData().size());

            UiSteps.tapText(two.main_magic_indicator, "精品");
            assertTrue(host.waitFor(() -> jingping.adapter.getData().size() > 0, 8000));
        }
    }

    // J4.5, J4.6: the first row (below the upsell header) shows its count and opens its album;
    // a video row opens VideoDetailAct with type 3
    @Test
    public void recommendedRowsOpenTheirScreens() throws Exception {
        try (Hosting host = Hosting.start()) {
            TwoFragment two = openWelfareTab(host);
            UiSteps.tapText(two.main_magic_indicator, "推荐");
            RecyclerView list = ((RecommendFg) two.fragments.get(2)).recyclerView;
            assertTrue(host.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null, 8000));

            RecyclerView.ViewHolder pictures = list.findViewHolderForAdapterPosition(1);
            assertEquals("4.3万", ((TextView) pictures.itemView.findViewById(R.id.tv_look)).getText().toString());
            pictures.itemView.findViewById(R.id.iv_2).performClick();
            Intent album = host.nextStarted(2000);
            assertNotNull(album);
            assertEquals(AlbumDetailAct.class.getName(), album.getComponent().getClassName());
            assertEquals(501, album.getLongExtra(AlbumDetailAct.EXTRA_ATLAS_ID, 0));

            list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_1).performClick();
            Intent video = host.nextStarted(2000);
            assertNotNull(video);
            assertEquals(VideoDetailAct.class.getName(), video.getComponent().getClassName());
            assertEquals(101, video.getLongExtra("key_id", 0));
            assertEquals(3, video.getIntExtra("type", 0));
        }
    }
}
