// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer; no r1 artifact such as r1.5.16 is served),
// which is not served by any registry here. Written from the app's callers, with only the
// members the app calls or overrides plus what those need internally.
package com.google.android.exoplayer.util;

public final class Assertions {
    private Assertions() {
    }

    /** @throws IllegalArgumentException when expression is false */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
