// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * The single playback slot shared by all players: one video plays at a time, so a player that
 * starts releases the one playing before it. onPause/onResume pause and resume whichever player
 * holds the slot (the app calls them from its fragment's onPause/onResume).
 *
 * <p>setNeedMute is kept as state only: no audio is produced here.
 */
public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private GSYVideoView mCurrentPlayer;
    private boolean mNeedMute;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Pauses the player that holds the slot, if it is playing. */
    public static void onPause() {
        GSYVideoView player = instance().mCurrentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    /** Resumes the player that holds the slot, if it is paused. */
    public static void onResume() {
        GSYVideoView player = instance().mCurrentPlayer;
        if (player != null) {
            player.onVideoResume();
        }
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    /** Stand-in internals: player gets the slot; the previous holder is released. */
    public void setCurrentPlayer(GSYVideoView player) {
        GSYVideoView previous = mCurrentPlayer;
        mCurrentPlayer = player;
        if (previous != null && previous != player) {
            previous.release();
        }
    }

    /** Stand-in internals: frees the slot if player holds it. */
    public void clearCurrentPlayer(GSYVideoView player) {
        if (mCurrentPlayer == player) {
            mCurrentPlayer = null;
        }
    }
}
