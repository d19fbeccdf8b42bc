/*
 * A ViewPager that, once measured, sets a negative page margin so pages narrower than the pager
 * overlap and show their neighbours. onMeasure calls updatePageMargin, which does work only while
 * needsLayout is set. onSizeChanged sets the flag again, so the next measure recomputes the
 * margin. Children are not clipped, so pages can draw outside their own bounds.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChoosePlansViewPager extends ViewPager {
    public static final Companion companion = new Companion(null);
    public static final int $stable = 8;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Starts true and stays true until margins are applied for the current size.
     */
    private boolean needsLayout;

    public ChoosePlansViewPager(Context context) {
        this(context, null);
    }

    public ChoosePlansViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.needsLayout = true;
        setClipChildren(false);
    }

    private final void updatePageMargin() {
        if (!this.needsLayout) {
            return;
        }
        if (getChildCount() > 0) {
            int measuredWidth = getMeasuredWidth();
            // On tablets pages are narrower than the pager, so neighbouring pages stay visible
            int pageWidth = getResources().getBoolean(R.bool.isTablet) ? getResources().getDimensionPixelSize(R.dimen.common_tablet_maximum_width) + 100 : measuredWidth;
            // A zero width, as before the first real measure, leaves needsLayout set so a later
            // pass can retry.
            if (measuredWidth > 0) {
                this.needsLayout = false;
                // On a phone the page width equals the measured width, so the margin is 0. With a
                // 2000 px pager and 1000 px pages, the margin is -1000, so each page advances by
                // only 1000 px.
                setPageMargin(-(measuredWidth - pageWidth));
                // Keeps enough pages alive to fill the width plus one: ceil(2000 / 1000) + 1 = 3.
                setOffscreenPageLimit((int) Math.ceil((float) measuredWidth / pageWidth) + 1);
                // needsLayout is already false, so the measure pass this triggers does not repeat
                // the work.
                requestLayout();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePageMargin();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.needsLayout = true;
    }
}
