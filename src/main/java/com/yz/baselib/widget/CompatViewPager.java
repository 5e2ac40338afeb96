/*
 * A ViewPager whose user swiping can be switched off with canScroll, while programmatic page
 * changes still work. Both touch entry points also catch IllegalArgumentException from the pager
 * and report the event as unhandled.
 */
package com.yz.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CompatViewPager extends ViewPager {
    /**
     * Starts true, so swiping works until setCanScroll(false) is called.
     */
    public boolean canScroll = true;
    public CompatViewPager(Context context) {
        super(context);
    }

    public CompatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * These overrides only delegate, so setCurrentItem still changes pages when canScroll is
     * false.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When canScroll is false, the && short-circuits and the superclass never sees the
            // event, so the pager neither intercepts nor starts a drag.
            return canScroll && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return canScroll && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

}
