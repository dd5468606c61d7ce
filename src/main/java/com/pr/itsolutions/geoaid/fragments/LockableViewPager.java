/*
 * ViewPager whose user swiping can be turned off: while swipeEnabled is false both touch hooks
 * return false, so drags are neither intercepted from children nor used to move pages.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {

    /**
     * Starts true, so the pager behaves like a plain ViewPager until setSwipeable(false) is
     * called.
     */
    private boolean swipeEnabled = true;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (swipeEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (swipeEnabled)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    public void setSwipeable(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
