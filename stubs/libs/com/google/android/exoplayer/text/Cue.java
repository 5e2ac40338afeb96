// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer; no r1 artifact such as r1.5.16 is served),
// which is not served by any registry here. Written from the app's callers, with only the
// members the app calls or overrides plus what those need internally.
package com.google.android.exoplayer.text;

/** One piece of timed text. */
public class Cue {
    /** The text to show, or null. */
    public final CharSequence text;

    public Cue() {
        this(null);
    }

    public Cue(CharSequence text) {
        this.text = text;
    }
}
