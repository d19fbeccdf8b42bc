/*
 * Draws a circular progress ring: a faint full circle as the track, and an arc over it for the
 * current progress. setProgress runs a ValueAnimator from the current value to the target. Each
 * frame goes through applyProgress, which stores the value, redraws the view and reports the value
 * to the callback. Starting a new animation or detaching the view cancels the running one.
 */
package com.server.auditor.ssh.client.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The ring of the progress screens (processing or restoring a purchase, creating a team, asking
 * for a trial extension). setProgress animates the ring from its current value to the new one
 * (0..1) and reports every step to the callback; the screens treat 1 as the end.
 */
public class CompletionProgressView extends View {

    private static final long ANIMATION_DURATION_MS = 600L;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * Read by onDraw and changed only by animation frames, so it trails the last target until the
     * animation ends.
     */
    private float progress;
    private ValueAnimator animator;
    private Function1<Float, Unit> callback;

    public CompletionProgressView(Context context) {
        this(context, null);
    }

    public CompletionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp converted to pixels; at a density of 2 that is 8 px.
        float stroke = 4f * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33808080);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.palette_blue));
    }

    public Function1<Float, Unit> getCallback() {
        return callback;
    }

    public void setCallback(Function1<Float, Unit> callback) {
        this.callback = callback;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Because the animation starts from the current progress, a call made mid-animation continues
     * from wherever the ring is instead of jumping.
     */
    public void setProgress(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(animation -> applyProgress((Float) animation.getAnimatedValue()));
        animator.start();
    }

    private void applyProgress(float value) {
        progress = value;
        invalidate();
        if (callback != null) {
            callback.invoke(value);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops further frames, so the callback gets no more values once the view
        // leaves the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        // The inset keeps the stroke, which is centered on the arc's edge, inside the view.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; a progress of 0.25 sweeps
        // 90 degrees.
        canvas.drawArc(bounds, -90f, 360f * progress, false, progressPaint);
    }
}
