/*
 * Subtitle track built from two parallel arrays: cues[i] applies from timesUs[i] until the next
 * time, and a null cue means nothing is shown. Both lookups binary-search timesUs, so it must be
 * sorted ascending and be no longer than cues.
 */
package app.subtitle;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.Subtitle;

import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.Util;

public final class SubtitleTimeline implements Subtitle {

    public final Cue[] cues;
    public final long[] timesUs;

    public SubtitleTimeline(Cue[] cues, long[] cueTimesUs) {
        this.cues = cues;
        this.timesUs = cueTimesUs;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Ceil search, not inclusive, finds the first time strictly after timeUs. With times {0,
        // 1000, 2000}, timeUs 1000 gives 2, and 2500 gives 3, which is then mapped to -1.
        int index = Util.binarySearchCeil(timesUs, timeUs,  false, false);
        return index < timesUs.length ? index : -1;
    }

    @Override
    public long getEventTime(int nextEventTimeIndex) {
        Assertions.checkArgument(nextEventTimeIndex >= 0);
        Assertions.checkArgument(nextEventTimeIndex < timesUs.length);
        return timesUs[nextEventTimeIndex];
    }

    @Override
    public long getLastEventTime() {
        if (getEventTimeCount() == 0) {
            return -1;
        } else {
            return timesUs[timesUs.length - 1];
        }
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // Floor search, inclusive, finds the last time at or before timeUs. With times {0, 1000,
        // 2000}, timeUs 1500 gives index 1, and a time before the first entry gives -1.
        int index = Util.binarySearchFloor(timesUs, timeUs, true, false);
        if (index == -1 || cues[index] == null) {
            return Collections.emptyList();
        } else {
            return Collections.singletonList(cues[index]);
        }
    }

    @Override
    public int getEventTimeCount() {
        return timesUs.length;
    }
}
