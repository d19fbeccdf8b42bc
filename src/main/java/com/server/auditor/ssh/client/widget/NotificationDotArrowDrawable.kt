/*
 * Draws the drawer toggle icon with a colored dot that pulses when the severity is "critical" or
 * "medium". setSeverity stores the value, sets both paints to the matching color, starts the
 * animator set and invalidates. The two animators then run together, moving pulseRadius and
 * pulsePaint's alpha out and back, and each update invalidates to force a redraw. draw paints the
 * icon first, then the solid dot and the pulse circle on top at the same center. The solid dot's
 * alpha follows the icon's progress.
 */
package com.server.auditor.ssh.client.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R

class NotificationDotArrowDrawable(context: Context) : DrawerArrowDrawable(context) {

    private val dotXOffset = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_x_offset)
    private val dotYOffset = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_y_offset)
    private val dotSize = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_size)
    private val criticalColor = ContextCompat.getColor(context, R.color.palette_red)
    private val mediumColor = ContextCompat.getColor(context, R.color.palette_green)
    private val defaultColor = ContextCompat.getColor(context, android.R.color.transparent)
    private val fadePaint = Paint().apply {
        isAntiAlias = true
    }
    private val pulsePaint = Paint().apply {
        isAntiAlias = true
    }
    private val radiusAnimator: ValueAnimator
    private val alphaAnimator: ValueAnimator
    private val animatorSet: AnimatorSet

    //region Severity
    private var severity: String = ""
    //endregion

    //region Animation
    private var pulseRadius = 0f
    //endregion

    init {
        // The radius grows from 0 to four times dotSize and comes back; e.g. dotSize 8 px peaks at
        // 32 px.
        radiusAnimator = ValueAnimator.ofFloat(0f, dotSize.times(4.toFloat())).apply {
            repeatMode = ValueAnimator.REVERSE
            // REVERSE with one repeat gives one forward and one backward pass, so radius and alpha
            // end at 0 and no pulse stays visible.
            repeatCount = 1
            addUpdateListener { updateRadius(it) }
        }
        alphaAnimator = ValueAnimator.ofInt(0, 204).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 1
            addUpdateListener { updateAlpha(it) }
        }
        animatorSet = AnimatorSet().apply {
            // The set's duration applies to each child animator, so each pass takes 800 ms and the
            // whole pulse takes 1600 ms.
            duration = 800
            interpolator = LinearInterpolator()
            playTogether(radiusAnimator, alphaAnimator)
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Any other severity, including the initial empty string, draws only the icon.
        when (severity) {
            "critical",
            "medium" -> {
                drawFade(canvas)
                drawPulse(canvas)
            }
        }
    }

    fun setSeverity(severity: String) {
        this.severity = severity
        applySeverityColor()
        // The pulse restarts on every call, even for a severity that is not drawn.
        animatorSet.start()
        invalidateSelf()
    }

    private fun applySeverityColor() {
        // Unknown severities map to transparent, so the paints draw nothing visible.
        val color = when (severity) {
            "critical" -> criticalColor
            "medium" -> mediumColor
            else -> defaultColor
        }
        fadePaint.color = color
        pulsePaint.color = color
    }

    private fun drawFade(canvas: Canvas) {
        // Progress runs from 0 to 1; e.g. 0.5 gives 255 − 127.5 = 127.5, which truncates to 127.
        // At 1 the dot is invisible.
        fadePaint.alpha = 255.minus(progress.times(255)).toInt()
        // The offsets are canvas coordinates, not relative to the drawable's bounds.
        canvas.drawCircle(dotXOffset.toFloat(), dotYOffset.toFloat(), dotSize.toFloat(), fadePaint)
    }

    private fun drawPulse(canvas: Canvas) {
        canvas.drawCircle(dotXOffset.toFloat(), dotYOffset.toFloat(), pulseRadius, pulsePaint)
    }

    private fun updateAlpha(animator: ValueAnimator) {
        // The cast to Int holds because alphaAnimator was built with ofInt.
        pulsePaint.alpha = animator.animatedValue as Int
        invalidateSelf()
    }

    private fun updateRadius(animator: ValueAnimator) {
        pulseRadius = animator.animatedValue as Float
        invalidateSelf()
    }
}
