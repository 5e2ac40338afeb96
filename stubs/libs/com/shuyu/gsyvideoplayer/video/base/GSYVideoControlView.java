// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

/**
 * The player's controls, found in the inflated layout by id NAME (getResources().getIdentifier
 * (name, "id", packageName)); an id the layout lacks, or a view of another type, leaves the field
 * null and that control is skipped:
 * <pre>
 *   surface_container  ViewGroup   (empty; the render view goes here while playing; tap = show/hide controls)
 *   thumb              ViewGroup   (holds the cover view; tap in NORMAL state = play)
 *   start              View        (tap = play / pause / resume / replay)
 *   loading            View        (shown while preparing)
 *   layout_top         ViewGroup   (holds back and title)
 *   back               ImageView   (tap in full screen = leave full screen)
 *   title              TextView
 *   layout_bottom      ViewGroup   (holds current, progress, total, fullscreen)
 *   current, total     TextView    (position / duration, "mm:ss")
 *   progress           SeekBar     (position in percent; dragging seeks)
 *   fullscreen         ImageView   (tap = enter / leave full screen)
 *   bottom_progressbar ProgressBar (thin bar shown while the controls are hidden)
 *   lock_screen        ImageView   (full screen with needLockFull only; tap = lock / unlock)
 * </pre>
 * Progress: on every tick (and after a seek) of a playing or paused video the
 * GSYVideoProgressListener gets (percent, buffered percent = 100, position ms, duration ms), then
 * setProgressAndTime(percent, 100, position ms, duration ms, false) updates the widgets; at the
 * end only setProgressAndTime(100, 100, duration, duration, false) runs. setIsTouchWiget is kept only: there are no swipe gestures here.
 *
 * <p>No field here has an initialiser (init runs before subclass initialisers).
 */
public abstract class GSYVideoControlView extends GSYVideoView {

    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected View mLoadingProgressBar;
    protected ViewGroup mTopContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ViewGroup mBottomContainer;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ImageView mFullscreenButton;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mLockScreen;
    protected ViewGroup mTextureViewContainer;
    protected IGSYRenderView mTextureView;

    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected boolean mTouchingProgressBar;
    protected boolean mIsTouchWiget;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view with id name in this player's layout if it is a T, else null. */
    protected <T extends View> T findViewByName(String name, Class<T> type) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        View view = findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mTextureViewContainer = findViewByName("surface_container", ViewGroup.class);
        mThumbImageViewLayout = findViewByName("thumb", ViewGroup.class);
        mStartButton = findViewByName("start", View.class);
        mLoadingProgressBar = findViewByName("loading", View.class);
        mTopContainer = findViewByName("layout_top", ViewGroup.class);
        mBackButton = findViewByName("back", ImageView.class);
        mTitleTextView = findViewByName("title", TextView.class);
        mBottomContainer = findViewByName("layout_bottom", ViewGroup.class);
        mCurrentTimeTextView = findViewByName("current", TextView.class);
        mTotalTimeTextView = findViewByName("total", TextView.class);
        mProgressBar = findViewByName("progress", SeekBar.class);
        mFullscreenButton = findViewByName("fullscreen", ImageView.class);
        mBottomProgressBar = findViewByName("bottom_progressbar", ProgressBar.class);
        mLockScreen = findViewByName("lock_screen", ImageView.class);

        if (mStartButton != null) {
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStartIcon();
                }
            });
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentState == CURRENT_STATE_NORMAL) {
                        clickStartIcon();
                    } else {
                        onClickUiToggle();
                    }
                }
            });
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickUiToggle();
                }
            });
        }
        if (mFullscreenButton != null) {
            int enlarge = getEnlargeImageRes();
            if (enlarge != 0) {
                mFullscreenButton.setImageResource(enlarge);
            }
            mFullscreenButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFullscreen();
                }
            });
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickBack();
                }
            });
        }
        if (mLockScreen != null) {
            mLockScreen.setVisibility(GONE);
            mLockScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    lockTouchLogic();
                }
            });
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser && mCurrentTimeTextView != null) {
                        mCurrentTimeTextView.setText(CommonUtil.stringForTime(progress * getDuration() / 100));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = false;
                    seekTo((long) seekBar.getProgress() * getDuration() / 100);
                }
            });
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setMax(100);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    // ---- hooks the full-screen layer fills in ---------------------------------------------

    protected void onClickFullscreen() {
    }

    protected void onClickBack() {
    }

    // ---- set-up ---------------------------------------------------------------------------

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean result = super.setUp(url, cacheWithPlay, title);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return result;
    }

    /** Shows view (e.g. the cover ImageView) inside the thumb container, moving it from any old parent. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener videoProgressListener) {
        mGSYVideoProgressListener = videoProgressListener;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Image for the fullscreen button outside full screen; 0 keeps the layout's image. */
    public int getEnlargeImageRes() {
        return 0;
    }

    /** Image for the fullscreen button in full screen; 0 keeps the layout's image. */
    public int getShrinkImageRes() {
        return 0;
    }

    // ---- clicks ---------------------------------------------------------------------------

    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            default:
                break;
        }
    }

    /** Shows or hides the controls. */
    protected void onClickUiToggle() {
        if (mLockCurScreen) {
            return;
        }
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                if (shown) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (shown) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPauseShow();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (shown) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
                break;
            default:
                break;
        }
    }

    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        if (mLockScreen != null) {
            mLockScreen.setSelected(mLockCurScreen);
        }
        if (mLockCurScreen) {
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        } else {
            setStateAndUi(mCurrentState);
        }
    }

    /** Shows the lock button only in full screen with needLockFull. */
    protected void updateLockVisibility() {
        if (mLockScreen == null) {
            return;
        }
        boolean show = mIfCurrentIsFullscreen && mNeedLockFull;
        if (!show) {
            mLockCurScreen = false;
            mLockScreen.setSelected(false);
        }
        mLockScreen.setVisibility(show ? VISIBLE : GONE);
    }

    // ---- state and progress ---------------------------------------------------------------

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                setProgressAndTime(0, 0, 0, getDuration(), true);
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
        updateLockVisibility();
        updateStartImage();
    }

    @Override
    protected void setTextAndProgress(int position, int duration) {
        int percent = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
        int buffered = 100;
        // The listener hears only about a video in play (not the final report of a completed one).
        if (mGSYVideoProgressListener != null
                && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            mGSYVideoProgressListener.onProgress(percent, buffered, position, duration);
        }
        setProgressAndTime(percent, buffered, position, duration, false);
    }

    /** Draws progress (percent), buffered percent and the two times (ms) into the controls. */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        if (mProgressBar != null && (!mTouchingProgressBar || forceChange)) {
            mProgressBar.setProgress(progress);
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
            mBottomProgressBar.setSecondaryProgress(secProgress);
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        }
        if (mCurrentTimeTextView != null && (!mTouchingProgressBar || forceChange)) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
    }

    /** Shows the start button's image for the current state; the standard player's is play/pause. */
    protected void updateStartImage() {
    }

    protected static void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void showControls(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
    }

    protected void changeUiToNormal() {
        showControls(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        showControls(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingClear() {
        showControls(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPauseShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteClear() {
        showControls(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
    }

    protected void changeUiToError() {
        showControls(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    // ---- render view ----------------------------------------------------------------------

    @Override
    protected void addRenderView() {
        if (mTextureViewContainer == null) {
            return;
        }
        removeRenderView();
        switch (GSYVideoType.getRenderType()) {
            case 1:
                mTextureView = GSYSurfaceView.addSurfaceView(getContext(), mTextureViewContainer, 0, this, this);
                break;
            case 2:
                mTextureView = GSYVideoGLView.addGLView(getContext(), mTextureViewContainer, 0, this, this,
                        null, null, null, GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                break;
            default:
                mTextureView = GSYTextureView.addTextureView(getContext(), mTextureViewContainer, 0, this, this);
                break;
        }
    }

    @Override
    protected void removeRenderView() {
        if (mTextureView != null) {
            View view = mTextureView.getRenderView();
            if (mTextureViewContainer != null) {
                mTextureViewContainer.removeView(view);
            }
            mTextureView.releaseRenderAll();
            mTextureView = null;
        }
    }
}
