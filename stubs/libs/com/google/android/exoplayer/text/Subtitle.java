// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer; no r1 artifact such as r1.5.16 is served),
// which is not served by any registry here. Written from the app's callers, with only the
// members the app calls or overrides plus what those need internally.
package com.google.android.exoplayer.text;

import java.util.List;

/** Timed text: cues that change at a sorted list of event times (microseconds). */
public interface Subtitle {
    /** Index of the first event time after timeUs, or -1 when there is none. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    /** The last event time, or -1 when there are no events. */
    long getLastEventTime();

    /** The cues to show at timeUs. */
    List<Cue> getCues(long timeUs);
}
