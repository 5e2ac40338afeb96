// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
//
// Playback is simulated: no decoder; the position advances with the main looper's clock while
// playing. Duration = the URL's query parameter duration=<seconds> if present, else 60 s
// (DEFAULT_DURATION_MS).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's state machine and clock. No decoder is built: a "playing" video's position
 * advances with SystemClock.uptimeMillis(), and a Handler on the main looper ticks every
 * PROGRESS_INTERVAL_MS while playing to report progress and to detect the end. Under Robolectric
 * the paused main looper's clock therefore drives playback (e.g. ShadowLooper.idleFor(...)).
 *
 * <p>Duration: taken from the URL's query parameter {@code duration=<seconds>} (decimals allowed)
 * when present and positive, otherwise DEFAULT_DURATION_MS (60 s).
 *
 * <p>States: NORMAL -> (startPlayLogic) PREPAREING -> (next main-loop turn) PLAYING <-> PAUSE ->
 * AUTO_COMPLETE at the end; ERROR when there is no URL. release() returns to NORMAL.
 *
 * <p>Subclasses must not give instance fields initialisers that init(Context) also sets: init runs
 * from this class's constructor, before subclass field initialisers.
 */
public abstract class GSYVideoView extends FrameLayout
        implements IGSYSurfaceListener, MeasureHelper.MeasureFormVideoParamsListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Used when the URL carries no duration=<seconds> parameter. */
    public static final int DEFAULT_DURATION_MS = 60_000;
    /** Period of progress reports while playing. */
    public static final int PROGRESS_INTERVAL_MS = 300;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected Context mContext;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;

    /** Video length in ms, from the URL. */
    protected int mDuration = DEFAULT_DURATION_MS;
    /** Position in ms at the last start, resume or seek. */
    private int mBasePosition;
    /** uptimeMillis at which the clock last started running; -1 while not running. */
    private long mClockStart = -1;
    private Surface mSurface;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            onProgressTick();
        }
    };
    private final Runnable mPrepared = new Runnable() {
        @Override
        public void run() {
            onPrepared();
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** The layout inflated into this view by init; 0 inflates nothing. */
    public abstract int getLayoutId();

    /** Inflates getLayoutId() into this view. Subclasses find their views after calling super. */
    protected void init(Context context) {
        mContext = context;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
    }

    // ---- set-up ---------------------------------------------------------------------------

    /**
     * Sets the video to play; stops whatever this player was playing and returns to NORMAL.
     * @return true
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        stopClock();
        mHandler.removeCallbacks(mPrepared);
        mUrl = url;
        mOriginUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mDuration = durationFromUrl(url);
        mBasePosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Request headers for the video URL (kept; no request is made). */
    public void setMapHeadData(Map<String, String> mapHeadData) {
        mMapHeadData = mapHeadData != null ? mapHeadData : new HashMap<String, String>();
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /** Reads duration=<seconds> from the URL's query, else DEFAULT_DURATION_MS. */
    static int durationFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return DEFAULT_DURATION_MS;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return DEFAULT_DURATION_MS;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "duration".equals(pair.substring(0, eq))) {
                try {
                    double seconds = Double.parseDouble(pair.substring(eq + 1).trim());
                    if (seconds > 0 && seconds < Integer.MAX_VALUE / 1000d) {
                        return (int) Math.round(seconds * 1000d);
                    }
                } catch (NumberFormatException ignored) {
                    // fall through to the default
                }
            }
        }
        return DEFAULT_DURATION_MS;
    }

    // ---- playback -------------------------------------------------------------------------

    /** Starts playback from the beginning (preparing, then playing on the next main-loop turn). */
    public void startPlayLogic() {
        stopClock();
        mHandler.removeCallbacks(mPrepared);
        mBasePosition = 0;
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mHandler.post(mPrepared);
    }

    protected void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        addRenderView();
        startClock();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        reportProgress();
        scheduleTick();
    }

    /** Pauses a playing video (the clock stops). */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            stopClock();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Resumes a paused video. */
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            startClock();
            setStateAndUi(CURRENT_STATE_PLAYING);
            scheduleTick();
        }
    }

    /** Moves to position (ms, clamped to the video); onSeekComplete follows on the next turn. */
    public void seekTo(long position) {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        int target = (int) Math.max(0, Math.min(position, mDuration));
        boolean running = mClockStart >= 0;
        stopClock();
        mBasePosition = target;
        if (running) {
            startClock();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onSeekComplete();
            }
        });
    }

    /** Called after a seek has taken effect. */
    public void onSeekComplete() {
        reportProgress();
    }

    /** Stops playback and returns to NORMAL. */
    public void release() {
        stopClock();
        mHandler.removeCallbacks(mPrepared);
        mBasePosition = 0;
        removeRenderView();
        GSYVideoManager.instance().clearCurrentPlayer(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * Ends playback as if the video had reached its end (called by the clock at the end; a
     * subclass may call it earlier). Only a playing or paused video completes, once.
     */
    protected void onAutoCompletion() {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        stopClock();
        mBasePosition = mDuration;
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        setTextAndProgress(mDuration, mDuration);
        GSYVideoManager.instance().clearCurrentPlayer(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    private void startClock() {
        mClockStart = SystemClock.uptimeMillis();
    }

    private void stopClock() {
        if (mClockStart >= 0) {
            mBasePosition = getCurrentPositionWhenPlaying();
        }
        mClockStart = -1;
        mHandler.removeCallbacks(mProgressTick);
    }

    private void scheduleTick() {
        mHandler.removeCallbacks(mProgressTick);
        mHandler.postDelayed(mProgressTick, PROGRESS_INTERVAL_MS);
    }

    private void onProgressTick() {
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        if (getCurrentPositionWhenPlaying() >= mDuration) {
            // a last report at the end, so progress listeners see the whole video played
            setTextAndProgress(mDuration, mDuration);
            onAutoCompletion();
            return;
        }
        reportProgress();
        // The tick may have paused or released the player (e.g. a play-limit listener).
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            scheduleTick();
        }
    }

    private void reportProgress() {
        setTextAndProgress(getCurrentPositionWhenPlaying(), mDuration);
    }

    /** Hook: the position (ms) and duration (ms) to show; the control view reports and draws it. */
    protected void setTextAndProgress(int position, int duration) {
    }

    /** Hook: records the state; the control view updates its widgets. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    /** Position in ms (the clock's reading while playing). */
    public int getCurrentPositionWhenPlaying() {
        long position = mBasePosition;
        if (mClockStart >= 0) {
            position += SystemClock.uptimeMillis() - mClockStart;
        }
        return (int) Math.min(position, mDuration);
    }

    /** Duration in ms. */
    public int getDuration() {
        return mDuration;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PREPAREING;
    }

    public String getTitle() {
        return mTitle;
    }

    // ---- render view ----------------------------------------------------------------------

    /** Hook: puts a render view into the surface container when playback starts. */
    protected void addRenderView() {
    }

    /** Hook: takes the render view out again. */
    protected void removeRenderView() {
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
    }

    // No decoder: the video's own size is unknown, so render views take the space offered.
    @Override
    public int getCurrentVideoWidth() {
        return 0;
    }

    @Override
    public int getCurrentVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }
}
