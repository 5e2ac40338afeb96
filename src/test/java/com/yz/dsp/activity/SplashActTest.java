/*
 * Launches the splash screen the way the home screen would and checks where each start leads,
 * against a backend that Hosting starts and closes around each test. Every test opens a Hosting in
 * try-with-resources, launches SplashAct, then reads the next started Intent. It then checks the
 * backend's counters for registrations and install reports, and what UserSettings and SPUtils
 * stored. The cases cover a first start, a start while signed in, the mirror being down, the
 * server dropping out mid-start, and leaving the splash early.
 */
package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SPUtils;
import com.yz.dsp.Hosting;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.image.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

    /**
     * Builds an explicit Intent carrying ACTION_MAIN and CATEGORY_LAUNCHER and aimed at SplashAct,
     * so each test starts the splash as a launcher tap would.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashAct.class);
    }

    // J1.1; issue 9: a first start registers with the device's id
    @Test
    public void firstStartRegistersAGuestAndOpensMain() throws Exception {
        try (Hosting host = Hosting.start()) {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
            SplashAct splash = host.launch(SplashAct.class, launcher());
            ProgressBar bar = splash.findViewById(R.id.progress);
            List<Integer> seen = new ArrayList<>();
            // Each time nextStarted(0) returns null, the bar's progress is sampled, so `seen`
            // holds the progress seen before MainAct's Intent appears. The 500-sample cap ends the
            // loop even if nothing starts, and the class-name check then fails on the null Intent.
            Intent next = host.nextStarted(0);
            while (next == null && seen.size() < 500) {
                seen.add(bar.getProgress());
                next = host.nextStarted(0);
            }
            assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
            // the bar fills step by step from near 0 to 90
            assertTrue(seen.get(0) < 10);
            for (int i = 1; i < seen.size(); i++) {
                assertTrue(seen.get(i) >= seen.get(i - 1));
            }
            // Requiring at least four distinct values rules out a bar that jumps straight from
            // start to end.
            assertTrue(new HashSet<>(seen).size() >= 4);
            assertEquals(Integer.valueOf(90), seen.get(seen.size() - 1));
            assertTrue(splash.isFinishing());
            // The server the splash chose becomes the stored base URL, and the two ad pages are
            // stored as that URL plus their h5 paths.
            assertEquals(host.backend.baseUrl(), UserSettings.getUrl());
            assertEquals(host.backend.baseUrl() + "h5/ad_before.html", SPUtils.getInstance().getString("ad_before"));
            assertEquals(host.backend.baseUrl() + "h5/ad_after.html", SPUtils.getInstance().getString("ad_after"));
            // Exactly one install report and one guest registration show that the first start made
            // each call once.
            assertEquals(1, host.backend.installReports());
            assertTrue(UserSettings.isAppInstalled());
            assertEquals(1, host.backend.registrations());
            assertTrue(UserSettings.isLoggedIn());
            assertEquals("a1b2c3d4e5f60789", UserSettings.getDeviceId());
            assertEquals(Collections.singletonList("a1b2c3d4e5f60789"), host.backend.deviceCodes());
            // Launching MainAct with the captured Intent shows which page that Intent opens:
            // view-pager item 2.
            MainAct main = (MainAct) host.launch(MainAct.class, next);
            assertEquals(2, main.main_vp.getCurrentItem());
        }
    }

    // J1.2
    @Test
    public void startWhileRegisteredOpensMainWithoutRegistering() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.signIn();
            UserSettings.setDeviceId("kept-id");
            // Two starts in a row show that the second start also skips registration and the
            // install report.
            for (int start = 0; start < 2; start++) {
                SplashAct splash = host.launch(SplashAct.class, launcher());
                Intent next = host.nextStarted(8000);
                assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
                assertTrue(splash.isFinishing());
            }
            // only the sign-in registered; the install was reported once, the stored id kept
            assertEquals(1, host.backend.registrations());
            assertEquals(1, host.backend.installReports());
            assertEquals("kept-id", UserSettings.getDeviceId());
        }
    }

    // J1.3
    @Test
    public void mirrorDownFallsBackAndGoesOn() throws Exception {
        try (Hosting host = Hosting.start()) {
            // With the mirror unavailable, the splash still reaches MainAct; the stored URL is the
            // fixed fallback address, and registration runs once there.
            host.backend.setMirrorAvailable(false);
            host.launch(SplashAct.class, launcher());
            Intent next = host.nextStarted(8000);
            assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
            assertEquals("http://fallback.example:8085/", UserSettings.getUrl());
            assertEquals(1, host.backend.registrations());
        }
    }

    // J1.1: a failed guest registration is tried again after the same wait
    @Test
    public void failedRegistrationIsTriedAgain() throws Exception {
        try (Hosting host = Hosting.start()) {
            host.launch(SplashAct.class, launcher());
            // Waits up to 3000 ms until the splash has stored the backend's URL; the server is
            // stopped only after that point.
            assertTrue(host.waitFor(() -> host.backend.baseUrl().equals(UserSettings.getUrl()), 3000));
            // The port is kept so the backend can restart where the stored URL still points.
            int port = URI.create(host.backend.baseUrl()).getPort();
            host.backend.stop();
            // The condition never holds, so this is a plain 2.5 s pause while the server is down.
            host.waitFor(() -> false, 2500);
            host.backend.start(port);
            Intent next = host.nextStarted(5000);
            assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
            // One registration after the restart means the attempt made while the server was down
            // was not counted, and the retry got through.
            assertEquals(1, host.backend.registrations());
        }
    }

    // J1.1: leaving the splash before its 2 s cancels the start
    @Test
    public void leavingTheSplashEarlyOpensNothing() throws Exception {
        try (Hosting host = Hosting.start()) {
            SplashAct splash = host.launch(SplashAct.class, launcher());
            // After 500 ms, the splash is driven through pause, stop and destroy. No start follows
            // within 3000 ms and no registration is made, so tearing down the screen cancels the
            // pending start.
            host.waitFor(() -> false, 500);
            host.controllerOf(splash).pause().stop().destroy();
            assertNull(host.nextStarted(3000));
            assertEquals(0, host.backend.registrations());
        }
    }
}
