// Stand-in for PhotoView (com.github.chrisbanes.photoview),
// which is not served by any registry here. Written from the app's callers, with only the
// members the app calls or overrides plus what those need internally.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that reports taps (no zooming here). A tap is a touch that goes up within the
 * touch slop of where it went down, before the long-press timeout; it is delivered through
 * performClick, so View.performClick() (e.g. from a test) also delivers one, at the view's centre
 * when no touch came first. An OnClickListener set by the app is still called as well.
 */
public class PhotoView extends AppCompatImageView {
    private OnViewTapListener mViewTapListener;
    private float mDownX;
    private float mDownY;
    private long mDownTime;
    private boolean mHasTapPoint;
    private float mTapX;
    private float mTapY;

    public PhotoView(Context context) {
        super(context);
        setClickable(true);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean still = Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop;
                boolean quick = event.getEventTime() - mDownTime < ViewConfiguration.getLongPressTimeout();
                if (still && quick) {
                    mHasTapPoint = true;
                    mTapX = event.getX();
                    mTapY = event.getY();
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = mHasTapPoint ? mTapX : getWidth() / 2f;
        float y = mHasTapPoint ? mTapY : getHeight() / 2f;
        mHasTapPoint = false;
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(this, x, y);
            return true;
        }
        return handled;
    }
}
