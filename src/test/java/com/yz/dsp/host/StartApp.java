package com.yz.dsp.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: Robolectric, which is only reachable through JUnit's runner here, hosts
 * {@link LauncherHost}, which does the Android host's part for the app. Not a test suite.
 */
public final class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(LauncherHost.class, "startLauncher"));
        for (Failure failure : result.getFailures()) {
            System.err.println("start failed: " + failure.getMessage());
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private StartApp() {
    }
}
