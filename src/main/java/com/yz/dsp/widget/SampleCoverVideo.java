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
}
