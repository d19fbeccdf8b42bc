/*
 * Image view whose height follows its width at the screen's long-to-short side ratio, whatever the
 * orientation. It also reports its inner size minus padding.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PreviewConnectionImageView 
extends AppCompatImageView {

    public PreviewConnectionImageView(Context context) {
        super(context);
    }

    public PreviewConnectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewConnectionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: on a 1080x2340 display the ratio is 2340/1080 ≈ 2.167, so a measured width of
        // 600 gives a height of 600/2.167 ≈ 276.9, truncated to 276.
        float aspectRatio = Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels)
                / (float) Math.min(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
        int newW = getMeasuredWidth();
        int newH = (int) (newW / aspectRatio);
        setMeasuredDimension(newW, newH);
        // Hook for subclasses, called after the adjusted dimensions are set so they can read the
        // final size.
        onAfterMeasure();
    }

    protected void onAfterMeasure() {

    }
    public int getTerminalHeight() {
        // Measured height minus vertical padding; only meaningful after a measure pass.
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getTerminalWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }
}
