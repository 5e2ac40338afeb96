/*
 * Checks that CustomVideo stops playback at a preview limit chosen by entry type and by the VIP
 * and SVIP time left in UserSettings. limitAt builds a fresh player per entry type, records where
 * the first limit callback came, then releases the player. UserSettings is static state shared by
 * every call, so each block of assertions depends on the values set just before it.
 */
package com.yz.dsp.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.image.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class CustomVideoTest {

    /** Plays a 60 s video of the entry type; the position (ms) where the limit stopped it, or -1. */
    private static int limitAt(Activity activity, int entryType) {
        CustomVideo video = new CustomVideo(activity);
        video.setEntryType(entryType);
        // A one-element array, because the lambda can only capture an effectively final holder; -1
        // stays when the listener never fires.
        int[] at = {-1};
        video.setListener(() -> {
            // Only the first callback's position is kept; any later calls still pause.
            if (at[0] < 0) {
                at[0] = video.getCurrentPositionWhenPlaying();
            }
            video.onVideoPause();
        });
        // The entry type is set before setUp and startPlayLogic so it is already in place when
        // playback begins.
        video.setUp("http://127.0.0.1/video/1.mp4?duration=60", false, "t");
        video.startPlayLogic();
        // Advances the main looper's clock by 40 s: past the longest limit (30 s) but short of the
        // 60 s length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        video.release();
        return at[0];
    }

    // J10 preview limits by entry type: 1 and 3 (15 s / 30 s) unless VIP, 2 never, others unless SVIP
    @Test
    public void previewLimitsFollowTheEntryTypeAndMembership() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(15_000, limitAt(activity, 1));
        assertEquals(30_000, limitAt(activity, 3));
        assertEquals(-1, limitAt(activity, 2));
        // Type 4 falls in "others" and stops at 15 s while no membership is set.
        assertEquals(15_000, limitAt(activity, 4));

        // With VIP time left, types 1 and 3 play unlimited, but type 4 still stops because only
        // SVIP lifts its limit.
        UserSettings.setVipTimeLeft(86_400);
        assertEquals(-1, limitAt(activity, 1));
        assertEquals(-1, limitAt(activity, 3));
        assertEquals(15_000, limitAt(activity, 4));

        // VIP goes back to 0 first, so this block measures SVIP alone; types 1 and 3 are limited
        // again.
        UserSettings.setVipTimeLeft(0);
        UserSettings.setSvipTimeLeft(86_400);
        assertEquals(15_000, limitAt(activity, 1));
        assertEquals(30_000, limitAt(activity, 3));
        assertEquals(-1, limitAt(activity, 4));
    }
}
