// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer; no r1 artifact is served here) (not served by any registry here), written from the
// app's callers, with only the members the app calls or overrides plus what those need
// internally.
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
