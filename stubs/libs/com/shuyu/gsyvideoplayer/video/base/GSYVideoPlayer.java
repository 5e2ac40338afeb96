// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

/** A player that can be asked for the instance currently showing the video. */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The player showing the video: this one (full screen is the same instance here). */
    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }
}
