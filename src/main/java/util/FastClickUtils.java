package util;

import android.os.SystemClock;

/**
 * Guards click handlers against double taps.
 */
public final class FastClickUtils {

    /**
     * A click this soon after the last accepted one counts as a repeat.
     */
    private static final long MIN_INTERVAL_MS = 500L;

    /**
     * Starts one interval in the past, so the very first click is always accepted.
     */
    private static long lastClickTime = -MIN_INTERVAL_MS;

    private FastClickUtils() {
    }

    /**
     * Returns true when called again within 500 ms of the last accepted click, so the caller can
     * ignore it. A rejected click does not move the window; only accepted clicks are recorded.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
