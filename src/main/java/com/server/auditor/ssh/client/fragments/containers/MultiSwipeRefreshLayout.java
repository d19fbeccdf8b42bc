package com.server.auditor.ssh.client.fragments.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A {@link SwipeRefreshLayout} that decides whether the user may 'pull-to-refresh' from the scroll state
 * of pre-defined views. These views are passed into {@link MultiSwipeRefreshLayout#setSwipeableChildren(int...)}.
 *
 * The refresh gesture is allowed as soon as one of those views that is shown ({@link View#isShown()})
 * is scrolled to its top.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout
{
    /**
     * Stays null until setSwipeableChildren runs; an entry is null when its id was not found under
     * this layout.
     */
    private View[] swipeableChildren;

    @SuppressWarnings("WeakerAccess")
    public MultiSwipeRefreshLayout(Context context)
    {
        super(context);
    }

    @SuppressWarnings("WeakerAccess")
    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Returning true blocks the refresh gesture. With no children set it always returns true, so
     * refresh never starts. Otherwise one shown child at its top is enough; hidden or null
     * children are ignored.
     */
    @Override
    public boolean canChildScrollUp()
    {
        if (swipeableChildren != null && swipeableChildren.length > 0)
        {
            // Iterate through the scrollable children and check if any of them can not scroll up
            for (View child : swipeableChildren)
            {
                if (child != null && child.isShown() && !canViewScrollUp(child))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * A negative direction passed to {@link View#canScrollVertically(int)} checks scrolling up.
     *
     * @param view the view which will be checked
     * @return {@code true} if the view can scroll up, {@code false} otherwise
     */
    private static boolean canViewScrollUp(View view)
    {
        return view.canScrollVertically(-1);
    }

    /**
     * Set the IDs of the views inside this container which should be scrollable
     * @param childIds a comma-delimited list of view resource id's
     */
    @SuppressWarnings("WeakerAccess")
    public void setSwipeableChildren(@IdRes int... childIds)
    {
        // Replaces any earlier list. Ids are resolved once, at call time, so call this after the
        // children are inflated.
        swipeableChildren = new View[childIds.length];
        for (int i = 0 ; i < childIds.length ; i++)
        {
            swipeableChildren[i] = findViewById(childIds[i]);
        }
    }

    /**
     * Passes the request straight to the parent of this view instead of applying it to this layout.
     *
     * @param disallowIntercept true if the parent should not intercept touch events, false otherwise.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
        // Skipping super keeps SwipeRefreshLayout's own handling out; only the ancestors receive
        // the request.
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
