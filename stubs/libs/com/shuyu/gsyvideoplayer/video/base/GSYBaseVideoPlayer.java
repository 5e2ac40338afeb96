// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Full screen. Simplification: startWindowFullscreen does not build a second player in the
 * window's content view; it marks THIS player as full screen (hiding the action bar and/or the
 * status bar when asked), shows its back button and lock button, and returns this same player.
 * Leaving full screen (back button or fullscreen button while full screen) goes through
 * resolveNormalVideoShow, which restores the bars, the buttons and the flag. Orientation is not
 * changed (setRotateViewAuto / setLockLand / setShowFullAnimation are kept only).
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation;

    private boolean mHidStatusBar;
    private boolean mHidActionBar;
    private int mBackVisibilityBeforeFull;
    private int mFullscreenVisibilityBeforeFull;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Marks this player full screen and returns it (see the class comment). */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mIfCurrentIsFullscreen) {
            return this;
        }
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity != null) {
            if (statusBar) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mHidStatusBar = true;
            }
            if (actionBar) {
                mHidActionBar = setActionBarShown(activity, false);
            }
        }
        mIfCurrentIsFullscreen = true;
        if (mFullscreenButton != null) {
            mFullscreenVisibilityBeforeFull = mFullscreenButton.getVisibility();
            int shrink = getShrinkImageRes();
            if (shrink != 0) {
                mFullscreenButton.setImageResource(shrink);
            }
        }
        if (mBackButton != null) {
            mBackVisibilityBeforeFull = mBackButton.getVisibility();
            mBackButton.setVisibility(VISIBLE);
        }
        updateLockVisibility();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, this);
        }
        return this;
    }

    /** Leaves full screen. */
    protected void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        resolveNormalVideoShow(null, parent, this instanceof GSYVideoPlayer ? (GSYVideoPlayer) this : null);
    }

    /** Restores the normal (not full screen) player; oldF and vp are not used by this simplification. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity != null) {
            if (mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mHidActionBar) {
                setActionBarShown(activity, true);
            }
        }
        mHidStatusBar = false;
        mHidActionBar = false;
        mIfCurrentIsFullscreen = false;
        if (mFullscreenButton != null) {
            int enlarge = getEnlargeImageRes();
            if (enlarge != 0) {
                mFullscreenButton.setImageResource(enlarge);
            }
            mFullscreenButton.setVisibility(mFullscreenVisibilityBeforeFull);
        }
        if (mBackButton != null) {
            mBackButton.setVisibility(mBackVisibilityBeforeFull);
        }
        updateLockVisibility();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /** @return true when an action bar was there to change */
    private static boolean setActionBarShown(Activity activity, boolean shown) {
        if (activity instanceof AppCompatActivity) {
            androidx.appcompat.app.ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
                return true;
            }
        }
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            if (shown) {
                bar.show();
            } else {
                bar.hide();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onClickFullscreen() {
        if (mIfCurrentIsFullscreen) {
            clearFullscreenLayout();
        } else {
            startWindowFullscreen(getContext(), true, true);
        }
    }

    @Override
    protected void onClickBack() {
        if (mIfCurrentIsFullscreen) {
            clearFullscreenLayout();
        }
    }
}
