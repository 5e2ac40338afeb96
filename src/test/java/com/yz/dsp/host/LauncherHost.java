/*
 * Starts the app the way the launcher does and reports where it ends up. startLauncher finds the
 * launcher activity through the package manager, launches it with the launcher intent, and follows
 * the activities it starts until they settle. It then walks the final window for visible text and
 * draws that window into a PNG file, with collectTexts doing the recursive walk.
 */
package com.yz.dsp.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yz.dsp.Hosting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as Android does, on the backend stand-in: starts the manifest's launcher activity,
 * lets its timer and requests run, follows each activity it opens, and prints what the last
 * screen shows; writes a screenshot. Run by {@link StartApp}, not by surefire.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherHost {

    /**
     * NATIVE graphics mode is what lets root.draw render real pixels into the bitmap; the fixed
     * qualifiers give a 360 by 640 dp screen at xhdpi's 2× density.
     */
    @Test
    public void startLauncher() throws Exception {
        try (Hosting host = Hosting.start()) {
            // the device's own id, as a real device has one
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "5f2b8c7d1e3a4960");
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            // An empty result means the manifest declares no MAIN and LAUNCHER activity in this
            // package, so the run stops here. With several matches, the first one returned is
            // used.
            if (found.isEmpty()) {
                throw new IllegalStateException("no launcher activity in the manifest");
            }
            String launcher = found.get(0).activityInfo.name;
            System.out.println("backend stand-in: " + host.backend.baseUrl());
            System.out.println("launcher activity: " + launcher);
            // The class name is set on the same launcher intent, so the launched activity receives
            // the action and category Android would send.
            main.setClassName(RuntimeEnvironment.getApplication(), launcher);
            host.launch(Class.forName(launcher).asSubclass(Activity.class), main);
            // The call waits up to 15 seconds and returns the activity shown at the end; the pause
            // after gives the screen three more seconds to fill before it is read.
            Activity shown = host.follow(15000);
            host.waitFor(() -> false, 3000);
            System.out.println("showing: " + shown.getClass().getName());
            View root = shown.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("text on screen: " + texts);
            // The bitmap takes the decor view's laid-out size in pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The start.screenshot system property overrides the output path, and mkdirs creates
            // missing folders so the first run can write. PNG is lossless, so the quality value of
            // 100 has no effect.
            File out = new File(System.getProperty("start.screenshot", "target/start/screen.png"));
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + out + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }
    }

    /**
     * Depth-first in child order: a view that is not VISIBLE is skipped along with its whole
     * subtree, and only text views with non-empty text add an entry, so the list follows view-tree
     * order.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
