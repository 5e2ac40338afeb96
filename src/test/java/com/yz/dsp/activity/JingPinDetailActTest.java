/*
 * Checks that JingPinDetailAct lists five pictures and, only for users without membership, shows a
 * recharge label on the rows after the free ones. open sets the membership on the server, builds
 * five image URLs on the test backend and passes them in the images extra; label scrolls to a row
 * and reads that label's visibility. Tapping the label starts PayVipActivity.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.BackendSteps.member;
import static com.yz.dsp.UiSteps.opened;
import static com.yz.dsp.UiSteps.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.yz.dsp.Hosting;
import com.yz.dsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JingPinDetailActTest {

    private static JingPinDetailAct open(Hosting host, long vip, long svip) throws Exception {
        // The values after the token are vip and svip seconds; in the first test svip alone makes
        // the user a member.
        member(host, host.signIn(), vip, svip, 0);
        ArrayList<String> images = new ArrayList<>();
        for (String name : Arrays.asList("a", "b", "c", "d", "e")) {
            images.add(host.backend.baseUrl() + "img/" + name + ".png");
        }
        return host.launch(JingPinDetailAct.class, new Intent(RuntimeEnvironment.getApplication(),
                JingPinDetailAct.class).putStringArrayListExtra("images", images));
    }

    /**
     * Returns a View visibility constant, GONE or VISIBLE, for the label on the row at that
     * adapter position.
     */
    private static int label(Hosting host, JingPinDetailAct act, int position) {
        return row(host, act.listImage, position).findViewById(R.id.tvGoRechange).getVisibility();
    }

    // J5.1
    @Test
    public void membersSeeEveryPicture() throws Exception {
        try (Hosting host = Hosting.start()) {
            JingPinDetailAct act = open(host, 0, 86400);
            assertEquals(5, act.adapter.getData().size());
            for (int i = 0; i < 5; i++) {
                assertEquals(View.GONE, label(host, act, i));
            }
        }
    }

    // J5.1, J5.2
    @Test
    public void nonMembersGetTheRechargeLabelFromTheFourthPicture() throws Exception {
        try (Hosting host = Hosting.start()) {
            JingPinDetailAct act = open(host, 0, 0);
            // Positions 0 to 2 are free; from position 3, the fourth picture, the label is shown.
            assertEquals(View.GONE, label(host, act, 2));
            assertEquals(View.VISIBLE, label(host, act, 3));
            assertEquals(View.VISIBLE, label(host, act, 4));
            row(host, act.listImage, 3).findViewById(R.id.tvGoRechange).performClick();
            assertEquals(PayVipActivity.class.getName(), opened(host));
        }
    }
}
