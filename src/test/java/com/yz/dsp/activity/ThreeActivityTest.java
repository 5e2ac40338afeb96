/*
 * Opens ThreeActivity on a category id, waits for its movie list and six category tabs, and checks
 * browsing. The checks cover switching tabs, loading more pages until none remain, an empty first
 * page clearing the list, and a tapped cell opening its movie. Both tests go through `open`, which
 * signs in first, so every request carries a session.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.BackendSteps.member;
import static com.yz.dsp.UiSteps.find;
import static com.yz.dsp.UiSteps.opensVideo;
import static com.yz.dsp.UiSteps.pull;
import static com.yz.dsp.UiSteps.row;
import static com.yz.dsp.UiSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.yz.dsp.Hosting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ThreeActivityTest {

    /** ThreeActivity as the 影视 tab's category cell opens it, once that many movies show. */
    private static ThreeActivity open(Hosting host, int categoryId, int movies) throws Exception {
        // Signs in and passes the token to `member` with zero arguments before the screen
        // launches.
        member(host, host.signIn(), 0, 0, 0);
        ThreeActivity act = host.launch(ThreeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThreeActivity.class).putExtra("key_id", categoryId));
        // The exact count `movies` is required, not just a non-empty list, so each caller states
        // how many movies the chosen category holds (2 for id 2, 10 for id 1).
        assertTrue(host.waitFor(() -> act.adapter.getData().size() == movies && act.commonTabLayout.getTabCount() == 6, 5000));
        return act;
    }

    // J8.1, J8.2
    @Test
    public void browsesACategoryAndSwitchesCategory() throws Exception {
        try (Hosting host = Hosting.start()) {
            // Category 2 holds two movies, the first with id 114, and the list footer carries the
            // VIP prompt.
            ThreeActivity act = open(host, 2, 2);
            assertEquals("喜剧", act.commonTabLayout.getTitleView(act.commonTabLayout.getCurrentTab()).getText().toString());
            assertEquals(114, act.adapter.getData().get(0).getId());
            assertNotNull(find(act.adapter.getFooterLayout(), "立即开通VIP，即可享受更多大片！"));
            tapText(act.commonTabLayout, "剧情");
            // Tapping another tab reloads the list, seen when the first id becomes 101; the
            // activity's categoryId then reads 1, and the first page holds 10 movies.
            assertTrue(host.waitFor(() -> act.adapter.getData().get(0).getId() == 101, 5000));
            assertEquals(Integer.valueOf(1), act.categoryId);
            assertEquals(10, act.adapter.getData().size());
            // The first pull adds a three-movie page (10 to 13); the second adds nothing and the
            // refresh layout shows the no-more-data text.
            pull(host, act.refreshLayout, false);
            assertEquals(13, act.adapter.getData().size());
            pull(host, act.refreshLayout, false);
            assertEquals(13, act.adapter.getData().size());
            assertNotNull(find(act.refreshLayout, "No More Data"));
            act.pageNumber = 1; // an empty first page replaces the movies
            act.onMoviesLoaded(new ArrayList<>());
            assertTrue(act.adapter.getData().isEmpty());
        }
    }

    // J8.3
    @Test
    public void aCellOpensTheMovie() throws Exception {
        try (Hosting host = Hosting.start()) {
            ThreeActivity act = open(host, 1, 10);
            // The third cell, at index 2, is clicked, and the video it opens must carry that
            // cell's movie id.
            row(host, act.recyclerView, 2).performClick();
            opensVideo(host, act.adapter.getData().get(2).getId(), 2);
        }
    }
}
