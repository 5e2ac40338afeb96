package com.yz.dsp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player of a 精选 row: a CustomVideo with a preview (try-watch) mode. In preview the play
 * limit for anyone but SVIP members applies, and reaching it ends the playback as if the clip had
 * ended, so the row's completion callback offers the purchase. Outside preview nothing limits it.
 */
public class SampleCoverVideo extends CustomVideo {

    /** CustomVideo limits this entry type unless SVIP is active. */
    public static final int PREVIEW_ENTRY_TYPE = 4;
    /** CustomVideo never limits this entry type. */
    public static final int FREE_ENTRY_TYPE = 2;
    /** CustomVideo's limit for PREVIEW_ENTRY_TYPE, in ms. */
    public static final int PREVIEW_LIMIT_MS = 15_000;

    public boolean preview;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPreview() {
        preview = true;
        setEntryType(PREVIEW_ENTRY_TYPE);
        setListener(this::onAutoCompletion);
    }

    public void stopPreview() {
        preview = false;
        setEntryType(FREE_ENTRY_TYPE);
        setListener(null);
    }

    /**
     * CustomVideo reports a limited type's progress in seconds; the row's countdown reads ms, as
     * for FREE_ENTRY_TYPE, so in preview the time left until the preview ends follows in ms.
     */
    @Override
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        if (preview && progressListener != null) {
            progressListener.onProgress(currentTime, Math.min(totalTime, PREVIEW_LIMIT_MS));
        }
    }
}
