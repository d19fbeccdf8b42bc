/*
 * Draws a stroke along a rounded-rectangle outline in one of two modes, chosen in onDraw by
 * whether phaseAnimator runs: moving dashes, or one solid run of progress times the outline
 * length. onSizeChanged builds the path and measures its length, which both modes need; until then
 * nothing is drawn. complete() widens the dashes until they fill the outline, then switches to the
 * solid mode at progress 1 and calls the listener given to setOnCompleteListener.
 */
package com.server.auditor.ssh.client.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.util.ScreenMetrics
import app.util.ThemeHelper
import com.server.auditor.ssh.client.R

/**
 * Progress drawn along the outline of a rounded rectangle: indeterminate runs dashes around it,
 * a progress of 1 (or a finished complete()) draws the whole outline.
 */
class DashRectangleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ScreenMetrics.dpToPx(2).toFloat()
        color = ThemeHelper.resolveThemeColor(context, R.attr.colorAccent)
    }
    private val path = Path()
    private val rect = RectF()
    private var length = 0f
    private var progress = 0f
    private var dashPortion = 0.5f
    private var dashPhase = 0f
    private var onComplete: (() -> Unit)? = null

    /**
     * One loop per second; the phase grows from 0 to the full outline length, so the pattern
     * travels once around the outline each second, and the jump back to 0 is seamless because the
     * outline holds eight whole dash periods.
     */
    private val phaseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = LinearInterpolator()
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            dashPhase = it.animatedFraction * length
            invalidate()
        }
    }

    /**
     * Its start value is set in complete(), from the current dashPortion up to 1.
     */
    private val completeAnimator = ValueAnimator().apply {
        interpolator = LinearInterpolator()
        duration = 500L
        addUpdateListener {
            dashPortion = it.animatedValue as Float
            invalidate()
        }
        addListener(object : AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel too; this flag, reset at each
            // start, keeps a cancel from setProgress or setIndeterminate from stopping the dashes
            // and firing onComplete.
            private var canceled = false

            override fun onAnimationStart(animation: Animator) {
                canceled = false
            }

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (canceled) return
                phaseAnimator.cancel()
                progress = 1f
                invalidate()
                onComplete?.invoke()
            }
        })
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /** 0..1 of the outline drawn solid; stops the indeterminate dashes. */
    fun setProgress(progress: Float) {
        completeAnimator.cancel()
        phaseAnimator.cancel()
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    fun setIndeterminate(indeterminate: Boolean) {
        if (indeterminate) {
            // Calling start again would restart the loop from phase 0, so a running loop is left
            // alone.
            if (phaseAnimator.isRunning) return
            completeAnimator.cancel()
            dashPortion = 0.5f
            phaseAnimator.start()
        } else {
            phaseAnimator.cancel()
        }
        invalidate()
    }

    fun isInProgress(): Boolean = phaseAnimator.isRunning && !completeAnimator.isRunning

    fun isCompleting(): Boolean = completeAnimator.isRunning

    fun setOnCompleteListener(listener: () -> Unit) {
        onComplete = listener
    }

    /** Closes the running dashes into a full outline, then calls the complete listener. */
    fun complete() {
        if (completeAnimator.isRunning) return
        completeAnimator.setFloatValues(dashPortion, 1f)
        completeAnimator.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Inset by half the stroke width so the stroke, centred on the path, stays inside the view
        // bounds.
        val half = paint.strokeWidth / 2
        rect.set(half, half, w - half, h - half)
        val radius = ScreenMetrics.dpToPx(8).toFloat()
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // forceClosed gives the full perimeter, which sizes both the dashes and the solid run.
        length = PathMeasure(path, true).length
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (length == 0f) return
        paint.pathEffect = if (phaseAnimator.isRunning) {
            // Eight dash periods per outline: length 800 gives periods of 100, and dashPortion 0.5
            // gives 50 on and 50.01 off; the 0.01 keeps the off interval above zero when
            // dashPortion reaches 1.
            val dash = length / 8
            DashPathEffect(floatArrayOf(dash * dashPortion, dash * (1 - dashPortion) + 0.01f), -dashPhase)
        } else {
            // Draws the first progress share of the outline from the path start, then a gap as
            // long as the whole outline; length 800 and progress 0.25 draw 200.
            DashPathEffect(floatArrayOf(length * progress, length), 0f)
        }
        if (phaseAnimator.isRunning || progress > 0f) {
            canvas.drawPath(path, paint)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the endless loop so it no longer invalidates a view that has left the window.
        phaseAnimator.cancel()
        super.onDetachedFromWindow()
    }
}
