/*
 * Renders MainAct with native graphics on a fixed 360x640 dp xhdpi screen and saves the decor view
 * as target/screenshots/main.png. It then checks the tab bar in that image. For each of the five
 * tabs, the icon's centre pixel must differ from the bar colour, and some pixel in the title's box
 * must be within 40 per channel of the title's text colour. The selected tab's icon centre must
 * also differ from every other tab's.
 */
package com.yz.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {

    // issue 7 (J2.1): the main screen's tab bar shows five titles and icons, the selected one apart
    @Test
    public void screenshotShowsTheTabBar() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            MainAct main = host.launch(MainAct.class);
            // 1.5 s with the looper running, so loading and layout finish before the draw.
            host.waitFor(() -> false, 1500);
            View root = main.getWindow().getDecorView();
            // The bitmap has the decor view's size, so coordinates from getLocationInWindow index
            // it directly.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File out = new File("target/screenshots/main.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }

            List<CommonPagerTitleView> tabs = MainActTest.tabs(main.main_magic_indicator, new ArrayList<>());
            // The opaque colour the test takes as the tab bar's background.
            int bar = 0xFF121117;
            int[] icons = new int[5];
            for (int i = 0; i < 5; i++) {
                View icon = tabs.get(i).findViewById(R.id.title_img);
                TextView title = tabs.get(i).findViewById(R.id.title_text);
                assertEquals(main.titles.get(i), title.getText().toString());
                assertTrue(title.isShown() && icon.isShown());
                icons[i] = pixelAtCentre(shot, icon);
                assertNotEquals("icon " + i, bar, icons[i]);
                // the title is drawn: some pixel in its box is in its colour rather than the bar's
                int[] at = new int[2];
                title.getLocationInWindow(at);
                boolean drawn = false;
                // Scans the title's box in window coordinates and stops at the first pixel near
                // the text colour; near() allows for edge blending, so an exact match is not
                // required.
                for (int x = at[0]; x < at[0] + title.getWidth() && !drawn; x++) {
                    for (int y = at[1]; y < at[1] + title.getHeight() && !drawn; y++) {
                        drawn = near(shot.getPixel(x, y), title.getCurrentTextColor());
                    }
                }
                assertTrue("title " + i, drawn);
            }
            // Tab 2 is the one selected at launch, so its icon centre must differ from each of the
            // other four.
            for (int i : new int[]{0, 1, 3, 4}) {
                assertNotEquals("selected icon apart from " + i, icons[2], icons[i]);
            }
        }
    }

    /**
     * Colour at the view's centre; for example, a 48x48 view at window position (100, 1200) gives
     * pixel (124, 1224).
     */
    private static int pixelAtCentre(Bitmap shot, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return shot.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /**
     * True when red, green and blue each differ by less than 40; alpha is not compared.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.green(a) - Color.green(b)) < 40
                && Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }
}
