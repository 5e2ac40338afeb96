// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player life-cycle callbacks. Every call gets the URL and, as objects, {title, player}: objects[0]
 * is the title String given to setUp / GSYVideoOptionBuilder.setVideoTitle, objects[1] the player.
 */
public interface VideoAllCallBack {
    /** Playback was asked for; preparing starts. */
    void onStartPrepared(String url, Object... objects);

    /** Preparing finished; playback starts now. */
    void onPrepared(String url, Object... objects);

    /** Playback reached the end of the video. */
    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    /** The video could not be played (no URL). */
    void onPlayError(String url, Object... objects);
}
