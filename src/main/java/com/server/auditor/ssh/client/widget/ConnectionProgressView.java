package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;

/**
 * A row of the steps a connection went through (one icon each), followed by a spinner while the
 * connection is in progress. Success and failure end the spinner; success reports back once its
 * animation has run.
 */
public class ConnectionProgressView extends LinearLayout {

    private static final float FAILED_ALPHA = 0.4f;

    private final ProgressBar progressBar;
    private long animationDuration = 300L;

    public ConnectionProgressView(Context context) {
        this(context, null);
    }

    public ConnectionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        addView(progressBar);
    }

    public void setAnimationDuration(long durationMillis) {
        animationDuration = durationMillis;
    }

    /** Adds a step icon before the spinner. */
    public void addStep(@DrawableRes int iconRes) {
        ImageView step = new ImageView(getContext());
        step.setImageResource(iconRes);
        step.setAlpha(0f);
        addView(step, getChildCount() - 1);
        step.animate().alpha(1f).setDuration(animationDuration).start();
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    /** Ends the progress; onDone runs once the success animation is over. */
    public void markSuccess(Runnable onDone) {
        hideProgress();
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).animate().alpha(1f).setDuration(animationDuration).start();
        }
        postDelayed(onDone, animationDuration);
    }

    /** Ends the progress and dims the steps. */
    public void markFailed() {
        hideProgress();
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).animate().alpha(FAILED_ALPHA).setDuration(animationDuration).start();
        }
    }
}
