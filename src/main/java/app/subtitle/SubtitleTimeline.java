package app.subtitle;

import java.util.Collections;
import java.util.List;

import p7.d_2;

import x7.x_2;

public final class SubtitleTimeline implements d_2 {

    public final p7.b[] cues;
    public final long[] timesUs;

    /**
     * Arrays are kept by reference, and cues[i] belongs to timesUs[i], so their lengths must
     * match.
     */
    public SubtitleTimeline(p7.b[] cues, long[] cueTimesUs) {
        this.cues = cues;
        this.timesUs = cueTimesUs;
    }

    @Override
    public int a(long timeUs) {
        int index = x_2.c(timesUs, timeUs,  false, false);
        // An index equal to the array length means no later event, which is reported as -1.
        return index < timesUs.length ? index : -1;
    }

    @Override
    public long b(int nextEventTimeIndex) {
        x7.b.a(nextEventTimeIndex >= 0);
        x7.b.a(nextEventTimeIndex < timesUs.length);
        return timesUs[nextEventTimeIndex];
    }

    @Override
    public long c() {
        // An empty timeline returns -1 rather than reading timesUs[-1].
        if (e() == 0) {
            return -1;
        } else {
            return timesUs[timesUs.length - 1];
        }
    }

    @Override
    public List<p7.b> d(long timeUs) {
        int index = x_2.e(timesUs, timeUs, true, false);
        if (index == -1 || cues[index] == null) {
            return Collections.emptyList();
        } else {
            return Collections.singletonList(cues[index]);
        }
    }

    @Override
    public int e() {
        return timesUs.length;
    }
}
