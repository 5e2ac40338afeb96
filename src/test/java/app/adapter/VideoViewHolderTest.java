/*
 * Binds rows of a JingxuanAdapter over five test videos and checks each row's player duration,
 * preview flag and VIP prompt against membership and the day's play count. setUp builds a fresh
 * activity and adapter before each test. bind creates and binds a new holder on every call, so
 * each assertion sees the settings as they stand at that moment. The expected 45_000 and 10_000 ms
 * match the duration parameter of the full and short URLs.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.yz.dsp.activity.PaySVIPActivity;
import com.yz.dsp.bean.JingxuanListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.image.UserSettings;
import app.storage.KvStore;

@RunWith(RobolectricTestRunner.class)
public class VideoViewHolderTest {

    private Activity activity;
    private JingxuanAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JingxuanListBean.Jingxuan> videos = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Jingxuan is an inner class, so it is created through an enclosing JingxuanListBean.
            JingxuanListBean.Jingxuan video = new JingxuanListBean().new Jingxuan();
            video.setTitle("v" + i);
            video.setFullUrl("http://127.0.0.1/video/40" + i + ".mp4?duration=45");
            video.setShortUrl("http://127.0.0.1/video/40" + i + ".mp4?duration=10&preview=1");
            videos.add(video);
        }
        adapter = new JingxuanAdapter(activity, videos);
        adapter.setListener(video -> { });
    }

    private VideoViewHolder bind(int position) {
        // View type 1 yields a VideoViewHolder; a new FrameLayout serves as the parent.
        VideoViewHolder holder = (VideoViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 1);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * prompt is a View visibility constant compared with openVipLayout's visibility.
     */
    private static void assertRow(VideoViewHolder row, int duration, boolean preview, int prompt) {
        assertEquals(duration, row.getVideoPlayer().getDuration());
        assertEquals(preview, row.getVideoPlayer().preview);
        assertEquals(prompt, row.openVipLayout.getVisibility());
    }

    // J11 rows: SVIP gets the full URL and no prompt; others the short URL, rows from the fourth
    // on in preview, and the first three too once today's plays pass three (yesterday's don't count)
    @Test
    public void rowsFollowMembershipPositionAndTheDaysPlays() {
        // Plays are stored under the date followed by "jx". Ten plays under yesterday's key check
        // that only today's key is counted.
        String yesterday = UserSettings.dateFormat.format(System.currentTimeMillis() - 86_400_000L);
        KvStore.get().encode(yesterday + "jx", 10);
        // With no membership and no plays today, row 0 gets the short URL without preview, yet
        // still shows the recharge text.
        assertRow(bind(0), 10_000, false, View.GONE);
        assertEquals(View.VISIBLE, bind(0).goRechargeText.getVisibility());
        // Row 3 is the fourth row, so it previews before any plays.
        assertRow(bind(3), 10_000, true, View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            UserSettings.incrementDailyJxCount();
        }
        assertRow(bind(2), 10_000, false, View.GONE);
        // The fourth play today passes three, so even row 0 turns into a preview.
        UserSettings.incrementDailyJxCount();
        assertRow(bind(0), 10_000, true, View.VISIBLE);

        // 86_400 seconds is one day of SVIP. After this, every row gets the full URL with no
        // prompt or recharge text.
        UserSettings.setSvipTimeLeft(86_400);
        assertRow(bind(0), 45_000, false, View.GONE);
        assertRow(bind(4), 45_000, false, View.GONE);
        assertEquals(View.GONE, bind(4).goRechargeText.getVisibility());
    }

    // J11 preview end: a VIP member is led to the SVIP purchase
    @Test
    public void previewEndLeadsVipMemberToSvipPurchase() {
        // VIP without SVIP still leaves row 3 as a preview.
        UserSettings.setVipTimeLeft(86_400);
        VideoViewHolder row = bind(3);
        row.getVideoPlayer().startPlayLogic();
        // Eleven seconds on the main looper runs past the 10-second preview.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, row.openVipLayout.getVisibility());
        assertEquals(PaySVIPActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertTrue(row.getVideoPlayer().preview);
        // Once the preview ends, the player stops while the preview flag stays set.
        assertFalse(row.getVideoPlayer().isInPlayingState());
    }
}
