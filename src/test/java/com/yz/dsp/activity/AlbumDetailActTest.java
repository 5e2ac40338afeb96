/*
 * Tests paging through an album in AlbumDetailAct with real swipes on its pager, for users with
 * and without VIP time. open signs in, sets the VIP seconds on the server, and waits until all
 * eight pictures arrive, keeping the token for later backend queries. The counter text follows the
 * pager, the watch records and the list card count show that the album was viewed, and the VIP
 * dialog is read from Robolectric's dialog shadow. A non-member is stopped at the third picture,
 * while a member reaches the eighth and gets a toast on swiping past it.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.BackendSteps.get;
import static com.yz.dsp.BackendSteps.member;
import static com.yz.dsp.UiSteps.opened;
import static com.yz.dsp.UiSteps.swipe;
import static com.yz.dsp.UiSteps.text;
import static com.yz.dsp.UiSteps.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.yz.baselib.widget.CommonVipDialog;
import com.yz.dsp.Hosting;
import com.yz.dsp.R;
import com.yz.dsp.bean.AlbumDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.image.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActTest {

    /**
     * The tests rely on these counts: a counter of the form n/8, and a non-member held at index 2,
     * the third picture.
     */
    private static final long ALBUM = 501; // 8 pictures, the first 3 free

    /**
     * Set by open and reused by the tests that read the user's watch records.
     */
    private String token;

    /** The album as opened from a list, for a user with that much VIP time (seconds). */
    private AlbumDetailAct open(Hosting host, long vip) throws Exception {
        token = host.signIn();
        // vip is the first membership value; the other two stay zero, so a vip of 0 leaves the
        // user without membership.
        member(host, token, vip, 0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailAct.class)
                .putExtra("atlasId", ALBUM).putExtra("desc", "album title");
        AlbumDetailAct act = host.launch(AlbumDetailAct.class, intent);
        // The pager is only meaningful once all 8 pictures are loaded, so the test waits up to 5 s
        // for the list.
        assertTrue(host.waitFor(() -> act.picList.size() == 8, 5000));
        return act;
    }

    // J6.1; BaseActivity's order: initViews hands the pager the list initData made
    @Test
    public void pagesThroughTheAlbumAndReportsTheView() throws Exception {
        try (Hosting host = Hosting.start()) {
            AlbumDetailAct act = open(host, 86400);
            // The counter shows the pager index plus one over the list size: index 0 of 8 pictures
            // gives 1/8.
            assertEquals("1/8", counter(act));
            assertEquals("album title", act.tvDesc.getText().toString());
            swipe(host, act.vpPic, true);
            assertEquals("2/8", counter(act));
            swipe(host, act.vpPic, true);
            assertEquals("3/8", counter(act));
            swipe(host, act.vpPic, false);
            assertEquals("2/8", counter(act));
            // Opening the album recorded it in the user's watch records of type 1, as the first
            // entry.
            JsonElement records = get(host, token, "api/watch/records?type=1");
            assertEquals(ALBUM, records.getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong());
            AlbumDetailBean empty = new AlbumDetailBean(); // an album without pictures
            empty.setPicList(new ArrayList<>());
            // An album with an empty picture list hides both the pager and the counter.
            act.showAlbumDetail(empty);
            assertEquals(View.GONE, act.vpPic.getVisibility());
            assertEquals(View.GONE, act.tvIndicator.getVisibility());
        }
    }

    private static String counter(AlbumDetailAct act) {
        return act.tvIndicator.getText().toString();
    }

    /** How often the album was viewed, as its list card shows. */
    private static long views(Hosting host) {
        // Reads only the first list page, without a token, so the album must be listed on page 1
        // for its count to be found.
        for (JsonElement card : get(host, "", "api/album/list?page=1").getAsJsonArray()) {
            if (card.getAsJsonObject().get("id").getAsLong() == ALBUM) {
                return card.getAsJsonObject().get("watchNum").getAsLong();
            }
        }
        throw new AssertionError("album not listed");
    }

    // J6.2
    @Test
    public void nonMemberIsHeldOnTheLastFreePage() throws Exception {
        try (Hosting host = Hosting.start()) {
            AlbumDetailAct act = open(host, 0);
            swipe(host, act.vpPic, true);
            swipe(host, act.vpPic, true);
            // Two swipes reach the third picture, which is still free, so no dialog has appeared
            // yet.
            assertNull(ShadowDialog.getLatestDialog());
            // The third forward swipe tries to reach the fourth picture: the VIP dialog opens and
            // the pager stays at index 2.
            swipe(host, act.vpPic, true);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CommonVipDialog && dialog.isShowing());
            assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_hint).startsWith("试看内容结束"));
            assertEquals(2, act.vpPic.getCurrentItem());
            assertEquals("3/8", counter(act));
            // One more swipe does not open a second dialog; the shadow still holds exactly one
            // shown dialog.
            swipe(host, act.vpPic, true);
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            // Asking for VIP closes the dialog and starts PayVipActivity.
            dialog.findViewById(R.id.tv_get_vip).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(PayVipActivity.class.getName(), opened(host));
        }
    }

    // J6.3
    @Test
    public void memberReachesTheEnd() throws Exception {
        try (Hosting host = Hosting.start()) {
            AlbumDetailAct act = open(host, 86400);
            // Seven swipes move the pager from index 0 to index 7, the last of 8 pictures.
            for (int i = 0; i < 7; i++) {
                swipe(host, act.vpPic, true);
            }
            assertEquals("8/8", counter(act));
            assertFalse(toasted("到底了"));
            // Only the swipe past the last picture shows the toast, and a member never sees the
            // VIP dialog.
            swipe(host, act.vpPic, true);
            assertTrue(toasted("到底了"));
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    // J6.4, J6.5
    @Test
    public void tapTogglesTheCaptionAndBackCloses() throws Exception {
        try (Hosting host = Hosting.start()) {
            AlbumDetailAct act = open(host, 0);
            View picture = act.vpPic.findViewById(R.id.iv_img);
            // Each tap on the picture toggles the caption; the 100 ms wait lets the posted change
            // run.
            picture.performClick();
            host.waitFor(() -> false, 100);
            assertEquals(View.GONE, act.tvDesc.getVisibility());
            picture.performClick();
            host.waitFor(() -> false, 100);
            assertEquals(View.VISIBLE, act.tvDesc.getVisibility());
            act.ivBack.performClick();
            assertTrue(act.isFinishing());
            AlbumDetailAct again = open(host, 0);
            // Swiping backwards from the first page closes the album.
            swipe(host, again.vpPic, false);
            assertTrue(again.isFinishing());
        }
    }

    // J6.6
    @Test
    public void vipBoughtWhileViewingReloadsAtTheSamePage() throws Exception {
        try (Hosting host = Hosting.start()) {
            AlbumDetailAct act = open(host, 0);
            swipe(host, act.vpPic, true);
            swipe(host, act.vpPic, true);
            // The view count before the change; reloading the album after VIP is bought raises it
            // by one.
            long views = views(host);
            UserSettings.setVipTimeLeft(86400); // the profile after a purchase; posts VipStatusChangeEvent
            // The reload is observed through the list card count, which rises once when the album
            // is fetched again.
            assertTrue(host.waitFor(() -> views(host) == views + 1, 5000));
            host.waitFor(() -> false, 300);
            // After the reload the pager is still at index 2, and the member can now reach the
            // fourth picture without a dialog.
            assertEquals(2, act.vpPic.getCurrentItem());
            assertEquals("3/8", counter(act));
            swipe(host, act.vpPic, true);
            assertEquals("4/8", counter(act));
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
