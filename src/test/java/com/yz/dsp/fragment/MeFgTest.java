package com.yz.dsp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.yz.dsp.Hosting;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.UiSteps;
import com.yz.dsp.activity.PayVRActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



/** The 我的 tab, from MainAct. */
@RunWith(RobolectricTestRunner.class)
public class MeFgTest {

    // J12.4, J16.1 (FastClickUtils): the VR币 row opens PayVRActivity once for a quick double
    // tap, and that screen opens and shows its coin packs
    @Test
    public void vrCoinRowOpensCoinPacks() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            host.backend.setAdShow(false, false);
            MainAct main = host.launch(MainAct.class);
            UiSteps.tapText(main.main_magic_indicator, "我的");
            View row = main.fragments.get(4).getView().findViewById(R.id.cl_recharge_vr);

            row.performClick();
            host.waitFor(() -> false, 100);
            row.performClick();
            Intent intent = host.nextStarted(500);
            assertNotNull(intent);
            assertEquals(PayVRActivity.class.getName(), intent.getComponent().getClassName());
            assertNull(host.nextStarted(300));

            PayVRActivity pay = host.launch(PayVRActivity.class, intent);
            assertTrue(host.waitFor(() -> pay.priceAdapter.getItemCount() > 0, 8000));
        }
    }
}
