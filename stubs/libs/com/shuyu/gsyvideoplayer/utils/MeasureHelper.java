// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.utils;

import android.view.View;

/**
 * Works out a render view's size: with a known video size the view keeps the video's aspect ratio
 * (times its sample aspect ratio) inside the space offered; without one (no decoder here, so the
 * player reports 0 x 0) it takes the space offered.
 */
public class MeasureHelper {

    /** Supplies the video's size and sample aspect ratio. */
    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();

        int getVideoSarNum();

        int getVideoSarDen();
    }

    private final MeasureFormVideoParamsListener mParamsListener;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    public MeasureHelper(View view, MeasureFormVideoParamsListener paramsListener) {
        mParamsListener = paramsListener;
    }

    public void prepareMeasure(int widthMeasureSpec, int heightMeasureSpec, int rotate) {
        int videoWidth = 0;
        int videoHeight = 0;
        if (mParamsListener != null) {
            videoWidth = mParamsListener.getCurrentVideoWidth();
            videoHeight = mParamsListener.getCurrentVideoHeight();
            int sarNum = mParamsListener.getVideoSarNum();
            int sarDen = mParamsListener.getVideoSarDen();
            if (videoWidth > 0 && sarNum > 0 && sarDen > 0) {
                videoWidth = videoWidth * sarNum / sarDen;
            }
        }
        if (rotate == 90 || rotate == 270) {
            int t = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = t;
        }
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && GSYVideoType.getShowType() == 0) {
            // Fit inside width x height, keeping the video's aspect ratio.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }
}
