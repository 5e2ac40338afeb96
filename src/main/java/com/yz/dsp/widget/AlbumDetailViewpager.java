/*
 * A ViewPager that also tracks which way the user is dragging horizontally. Every touch event goes
 * to a GestureDetector before normal paging. During a scroll that detector sets swipingLeft or
 * swipingRight once the horizontal drag passes swipeThreshold pixels. Callers read the direction
 * through isSwipingLeft and isSwipingRight, and clear it with reset. Intercepting touches is
 * wrapped so that an IllegalArgumentException from ViewPager does not crash the view.
 */
package com.yz.dsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.log.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class AlbumDetailViewpager extends ViewPager {
    public static final String TAG = AlbumDetailViewpager.class.getSimpleName();
    /**
     * In pixels, the same units as MotionEvent coordinates. The field is static, so changing it
     * affects every instance.
     */
    public static float swipeThreshold = 50.0f;
    public GestureDetector gestureDetector;
    /**
     * At most one of the two direction flags is true at a time. They stay set after the finger
     * lifts until reset is called or a later scroll sets the other one.
     */
    public boolean swipingRight = false;
    public boolean swipingLeft = false;

    private void initGestureDetector() {
        this.gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override // android.view.GestureDetector.OnGestureListener
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 is the down event and e2 the latest move. For example, a down at x=300 and a
                // move to x=240 gives 60 > 50, which marks a left swipe. Horizontal movement is
                // tested before vertical, so a diagonal drag past the threshold counts as
                // horizontal.
                if (e1.getX() - e2.getX() > AlbumDetailViewpager.swipeThreshold) {
                    Logger.d(AlbumDetailViewpager.TAG, "向左滑...");
                    AlbumDetailViewpager.this.swipingRight = false;
                    AlbumDetailViewpager.this.swipingLeft = true;
                    return true;
                } else if (e2.getX() - e1.getX() > AlbumDetailViewpager.swipeThreshold) {
                    Logger.d(AlbumDetailViewpager.TAG, "向右滑...");
                    AlbumDetailViewpager.this.swipingRight = true;
                    AlbumDetailViewpager.this.swipingLeft = false;
                    return true;
                } else if (e1.getY() - e2.getY() > AlbumDetailViewpager.swipeThreshold) {
                    return true;
                } else {
                    return e2.getY() - e1.getY() > AlbumDetailViewpager.swipeThreshold;
                }
            }

            @Override // android.view.GestureDetector.OnGestureListener
            public boolean onDown(MotionEvent e) {
                Logger.d(AlbumDetailViewpager.TAG, "onDown e:" + e.getX());
                return false;
            }

            @Override // android.view.GestureDetector.OnGestureListener
            public void onShowPress(MotionEvent e) {
            }

            @Override // android.view.GestureDetector.OnGestureListener
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override // android.view.GestureDetector.OnGestureListener
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override // android.view.GestureDetector.OnGestureListener
            public void onLongPress(MotionEvent e) {
            }
        });
    }

    /**
     * The only code here that clears both flags. Callers should use it once they have acted on a
     * swipe, or a stale direction stays readable.
     */
    public void reset() {
        this.swipingLeft = false;
        this.swipingRight = false;
    }

    public AlbumDetailViewpager(@NonNull Context context) {
        this(context, null);
    }

    public AlbumDetailViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's return value is discarded, so the listener's true or false results never
        // change how ViewPager handles the event; the detector only updates the flags.
        this.gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public boolean isSwipingLeft() {
        return this.swipingLeft;
    }

    public boolean isSwipingRight() {
        return this.swipingRight;
    }

    @Override // androidx.viewpager.widget.ViewPager, android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
