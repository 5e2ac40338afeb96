// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

/** Collects a player's options; build(player) applies them and sets the player up (state NORMAL). */
public class GSYVideoOptionBuilder {
    private boolean mIsTouchWiget = true;
    private View mThumbImageView;
    private String mUrl;
    private String mVideoTitle;
    private boolean mCacheWithPlay;
    private boolean mRotateViewAuto = true;
    private boolean mLockLand;
    private String mPlayTag = "";
    private Map<String, String> mMapHeadData;
    private boolean mShowFullAnimation = true;
    private boolean mNeedLockFull;
    private int mPlayPosition = -22;
    private VideoAllCallBack mVideoAllCallBack;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        mThumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        mLockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        mPlayTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> mapHeadData) {
        mMapHeadData = mapHeadData;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
        return this;
    }

    /** Applies every option to player, then player.setUp(url, cacheWithPlay, videoTitle). */
    public void build(GSYBaseVideoPlayer player) {
        player.setIsTouchWiget(mIsTouchWiget);
        if (mThumbImageView != null) {
            player.setThumbImageView(mThumbImageView);
        }
        player.setRotateViewAuto(mRotateViewAuto);
        player.setLockLand(mLockLand);
        player.setPlayTag(mPlayTag);
        player.setShowFullAnimation(mShowFullAnimation);
        player.setNeedLockFull(mNeedLockFull);
        player.setPlayPosition(mPlayPosition);
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setMapHeadData(mMapHeadData);
        player.setUp(mUrl, mCacheWithPlay, mVideoTitle);
    }
}
