// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.listener;

/** Playback progress, reported on every progress tick of a playing player. */
public interface GSYVideoProgressListener {
    /**
     * @param progress        position as a percentage of the duration (0..100)
     * @param secProgress     buffered percentage (0..100)
     * @param currentPosition position in milliseconds
     * @param duration        duration in milliseconds
     */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
