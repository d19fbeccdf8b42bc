/*
 * ViewPager that can block swipe gestures and that animates page scrolls over a fixed duration.
 * The constructor swaps in FixedDurationScroller by reflection. lockSwipe and unlockSwipe flip a
 * flag that onInterceptTouchEvent reads; while it is set, the pager declines to intercept touches,
 * so drags no longer change pages.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import logging.Logger;

import java.lang.reflect.Field;

public class ScrollableViewPager
extends ViewPager {

    private boolean swipeLocked = false;

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    // Replaces the pager's private scroller field so page changes use a fixed duration.
    private void installScroller() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("t");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(getContext());
            mScroller.set(this, scroller);

        } catch (Exception e) {
            // Any reflection failure is only printed, leaving the pager with its existing scroller
            // and normal timing.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Short-circuits when locked, so the superclass never sees the event.
            return !swipeLocked && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException from the superclass is logged and treated as not
            // intercepting.
            Logger.INSTANCE.logException(ex);
        }
        return false;
    }

    public void lockSwipe() {
        swipeLocked = true;
    }

    public void unlockSwipe() {
        swipeLocked = false;
    }

    /**
     * Override the Scroller instance
     */
    public class FixedDurationScroller
    extends Scroller {

        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int x, int y, int dx, int dy, int duration) {
            // Ignores the requested duration and always uses 500 ms, so every page change takes
            // the same time whatever the distance.
            super.startScroll(x, y, dx, dy, 500);
        }
    }
}
