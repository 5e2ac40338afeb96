package app.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stored membership state. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {

    // J12.1: SVIP days left (MeFg's "您的SVIP将在n天后到期"): whole days stay whole, and a last
    // day with more than an hour left counts
    @Test
    public void svipDaysLeft() {
        long day = 86400;
        UserSettings.setSvipTimeLeft(3 * day);
        assertEquals(3, UserSettings.getSvipDaysLeft());
        UserSettings.setSvipTimeLeft(3 * day + 3600);
        assertEquals(3, UserSettings.getSvipDaysLeft());
        UserSettings.setSvipTimeLeft(3 * day + 7200);
        assertEquals(4, UserSettings.getSvipDaysLeft());
    }
}
