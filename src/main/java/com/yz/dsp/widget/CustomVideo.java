/*
 * A video player built on StandardGSYVideoPlayer that limits how long non-members may watch,
 * chosen by entryType and the user's membership flags. The progress listener installed in init
 * turns each progress tick into seconds played and clip length in seconds. It reports them to
 * progressListener and calls the PlayLimitListener once the limit is reached. Type 2 has no limit
 * and instead reports raw player times from setProgressAndTime. The class also swaps in its own
 * layout, icons and back-button margin, and hides the full-screen button on the full-screen copy.
 */
package com.yz.dsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yz.dsp.R;

import app.log.Logger;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import util.LayoutUtils;

import app.image.UserSettings;

public class CustomVideo extends StandardGSYVideoPlayer {

    /**
     * Selects the limit rule read on every progress tick: 1 means 15 seconds for non-VIP users, 3
     * means 30 seconds for non-VIP users and 2 means no limit. Any other value keeps the 15-second
     * limit unless the user is SVIP.
     */
    public int entryType = 1;

    public interface PlayLimitListener {//自定义监听接口
        void onPlayLimitReached();
    }


    public PlayLimitListener listener;

    /**
     * Static accessor used from inside the anonymous progress listener to read the current
     * listener field on each tick, so a listener set later is still picked up.
     */
    public static PlayLimitListener getListener(CustomVideo video) {
        return video.listener;
    }

    public void setListener(PlayLimitListener listener) {
        this.listener = listener;
    }

    public CustomVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        this.configureBackButton();
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        // Treats bar progress as a percentage of getDuration(): progress 50 of a 120000 duration
        // logs 60000.
        Logger.d("ccc1225","time = "+mProgressBar.getProgress() * getDuration() / 100);
    }

    public CustomVideo(Context context) {
        super(context);
        this.configureBackButton();
    }

    public CustomVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.configureBackButton();
    }

    private void configureBackButton() {

        ImageView backButton = getBackButton();

        int leftMargin = LayoutUtils.getLeftMargin();
        // The cast requires the back button's parent in the custom layout to be a LinearLayout, or
        // it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.leftMargin = leftMargin; // 设置 left margin
        backButton.setLayoutParams(layoutParams);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_video;
    }

    public void setBackAndTitleVisible(boolean visible) {
        setBackVisible(visible);
        setTitleVisible(visible);
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.mipmap.ic_1_fullscreen;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        //关闭顶部的返回键和title
        setBackVisible(false);
        setTitleVisible(false);
        setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int lastProgress, int lastSecondaryProgress, int currentProgress, int currentSecondaryProgress) {
                // The type 1 and 3 branches check only the VIP flag, so an SVIP user without VIP
                // is still limited there.
                boolean needNotify = true;
                int totalTime = 15; // 15秒限制


                // 处理 entryType 为 1 的情况
                if (entryType == 1) {
                    needNotify = !UserSettings.isVipActive();
                }
                // 处理 entryType 为 3 的情况
                else if (entryType == 3) {
                    totalTime = 30; // 30秒限制
                    needNotify = !UserSettings.isVipActive();
                }
                // entryType 为 2 时不限制，其他情况下 svip 不限制
                else if (entryType == 2 || UserSettings.isSvipActive()) {
                    needNotify = false;
                }

                // Integer division truncates to whole seconds, so 14999 ms counts as 14 and the
                // limit fires a second later than the raw value.
                if (needNotify) {
                    // 总时长，秒
                    int duration = currentSecondaryProgress / 1000;
                    // 播放时长，秒
                    int position = currentProgress / 1000;
                    // 到达播放限制时通知外部
                    if (duration < totalTime) {
                        if (progressListener != null) {
                            progressListener.onProgress(position, totalTime);
                        }
                        if (position >= duration) {
                            if (getListener(CustomVideo.this) != null) {
                                getListener(CustomVideo.this).onPlayLimitReached();
                            }
                        }
                    } else {
                        if (progressListener != null) {
                            progressListener.onProgress(position, totalTime);
                        }
                        // With a 60-second clip, playback stops being allowed at 15 seconds. The
                        // check repeats on every later tick while the position stays at or past
                        // the limit.
                        if (position >= totalTime) {
                            if (getListener(CustomVideo.this) != null) {
                                getListener(CustomVideo.this).onPlayLimitReached();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setGSYVideoProgressListener(GSYVideoProgressListener videoProgressListener) {
        super.setGSYVideoProgressListener(videoProgressListener);
    }

    @Override
    public void updateStartImage() {
        // Shows the pause icon only while playing; every other state shows the cover icon.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.mipmap.ic_1_video_cover_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.mipmap.ic_1_video_cover);
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                imageView.setImageResource(R.mipmap.ic_1_video_cover);
            } else {
                imageView.setImageResource(R.mipmap.ic_1_video_cover);
            }
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {

        // The cast assumes the full-screen copy the superclass creates is also a CustomVideo.
        CustomVideo fullscreenVideo = (CustomVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        if (fullscreenVideo != null) {
            if(fullscreenVideo.getFullscreenButton()!=null){
                // INVISIBLE rather than GONE keeps the button's space in the full-screen layout.
                fullscreenVideo.getFullscreenButton().setVisibility(INVISIBLE);
            }
        }
        return fullscreenVideo;
    }

    @Override
    public void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
    }

    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
    }


    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }


    @Override
    public void release() {
        super.release();
        // Dropping the listener after release stops the play-limit check on this instance.
        setGSYVideoProgressListener(null);
    }

    public void setBackVisible(boolean visible) {
        if (mBackButton != null) {
            mBackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleVisible(boolean visible) {
        if (mTitleTextView != null) {
            mTitleTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setControlsVisible(boolean visible) {
    }

    public void setBottomLayoutShow(boolean show) {
        if (mBottomContainer != null) {
            // Uses INVISIBLE, unlike the back and title setters, so the bottom bar keeps its
            // space.
            mBottomContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // 回调接口
    public interface ProgressListener {
        void onProgress(int playTime, int totalTime);
    }

    public ProgressListener progressListener;

    // setter
    public void setOnPlayProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        // Calls super first so the bar and time text update before the callback.
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);

        // 处理播放器实时进度
        if (entryType == 2) {
            if (progressListener != null) {
                progressListener.onProgress(currentTime, totalTime);
            }
        }

        // entryType 1,3 放在声明监听时设置

    }
}
