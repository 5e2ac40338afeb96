package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.yz.dsp.Hosting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The album viewer. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActTest {

    // J6.1 (BaseActivity: initData makes the list initViews hands to the pager, and the
    // presenter onCreated loads with): an album opens on its first picture
    @Test
    public void albumOpensOnFirstPicture() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailAct.class)
                    .putExtra(AlbumDetailAct.EXTRA_ATLAS_ID, 501L)
                    .putExtra(AlbumDetailAct.EXTRA_DESC, "城市夜景");
            AlbumDetailAct album = host.launch(AlbumDetailAct.class, intent);
            assertTrue(host.waitFor(() -> "1/8".contentEquals(album.tvIndicator.getText()), 8000));
            assertEquals("城市夜景", album.tvDesc.getText().toString());
            assertEquals(8, album.vpPic.getAdapter().getCount());
        }
    }
}
