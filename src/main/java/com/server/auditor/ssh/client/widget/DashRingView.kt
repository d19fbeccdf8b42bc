/*
 * Draws a ring as a dashed stroke around a circle, with an optional tinted drawable centred inside
 * it, and animates the dashes until they join into a solid ring. Layout computes the circle path,
 * its length and the dash intervals. Each draw builds a DashPathEffect from those intervals and
 * the current phase. Two animators drive the motion: one grows the dash share of each segment up
 * to 1.0, and the other keeps rotating the phase until the first one ends. Only the filled flag
 * and the circumference go into saved instance state.
 */
package com.server.auditor.ssh.client.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.customview.view.AbsSavedState
import app.util.ScreenMetrics
import app.util.ThemeHelper
import com.server.auditor.ssh.client.R

class DashRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr
) {

    companion object {
        const val DEFAULT_DASH_COUNT = 8
    }

    // animation state
    private var filled = false
    /**
     * Animates the dash share of each segment from dashPortion up to 1.0; its start value is kept
     * in step by the dashPortion setter.
     */
    private val portionAnimator: ValueAnimator
    /**
     * Rotates the dash pattern by animating the phase over one full circumference; it repeats
     * until it is ended or cancelled.
     */
    private val phaseAnimator: ValueAnimator
    private var onComplete: (() -> Unit)? = null

    // ring components and measurements
    private var circumference = 0f
    private val circlePath = Path()
    /**
     * Two entries passed to DashPathEffect: index 0 is the length drawn and index 1 the length
     * skipped, which together make one of the dashCount segments.
     */
    private val dashIntervals = floatArrayOf(0f, 0f)
    private var dashCount = DEFAULT_DASH_COUNT
    private var dashPhase = 0f
    /**
     * The declared initializer writes the backing field directly. The assignment in init goes
     * through this setter, which needs portionAnimator, so it must come after that animator is
     * created.
     */
    private var dashPortion = 0.5f
        set(value) {
            field = value
            portionAnimator.setFloatValues(value, 1.0f)
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    // icon attributes and measurements
    private var icon: Drawable? = null
    /**
     * Subtracted from the icon's intrinsic width and height in positionIcon, which shrinks the
     * icon around the centre.
     */
    private var iconPadding = 0f
    private var iconTint = 0
    private var iconVisible = false

    init {
        iconTint = ContextCompat.getColor(context, android.R.color.white)
        iconPadding = ScreenMetrics.dpToPx(0).toFloat()
        iconVisible = true

        portionAnimator = ValueAnimator().apply {
            interpolator = LinearInterpolator()
            duration = 1000L

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Each start, including a reversed playback, clears the filled flag so that
                    // updates compute real dash lengths again.
                    filled = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            addUpdateListener {
                // Recomputes the intervals from the animated portion on each frame. The effect
                // itself is only rebuilt in onDraw.
                updateDashIntervals(it.animatedValue as Float)
                invalidate()
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // At the end of the fill, rotation stops, the callback runs, and the ring is
                    // marked filled. A reversed playback also reaches this listener when it ends.
                    this@DashRingView.phaseAnimator.end()
                    this@DashRingView.onComplete?.invoke()
                    filled = true
                    invalidate()
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
        }

        phaseAnimator = ValueAnimator().apply {
            interpolator = LinearInterpolator()
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE

            addUpdateListener {
                dashPhase = it.animatedValue as Float
                invalidate()
            }
        }

        // get attributes
        context.obtainStyledAttributes(
            attrs,
            R.styleable.DashRingView,
            0,
            0
        )
            .run {
                val defColor = ThemeHelper.resolveThemeColor(context, R.attr.colorAccent)
                // Both the ring colour and the icon tint fall back to the theme's accent colour
                // when their attributes are not set.
                val ringColor = getColor(R.styleable.DashRingView_dashRingColor, defColor)
                iconTint = getColor(R.styleable.DashRingView_dashRingIconTint, defColor)
                iconVisible = getBoolean(R.styleable.DashRingView_dashRingIconVisible, true)

                val defStrokeWidth = ScreenMetrics.dpToPx(4)
                val strokeWidth = getDimension(R.styleable.DashRingView_dashRingStrokeWidth, defStrokeWidth.toFloat())
                iconPadding = getDimension(R.styleable.DashRingView_dashRingIconPadding, ScreenMetrics.dpToPx(0).toFloat())

                icon = getDrawable(R.styleable.DashRingView_dashRingIcon)?.mutate()
                icon?.setTint(iconTint)

                dashCount = getInteger(R.styleable.DashRingView_dashRingDashCount, DEFAULT_DASH_COUNT)
                val defDashPortion = 0.5f
                // getFraction with base and pbase of 1 returns the attribute as a plain fraction,
                // for example 50% gives 0.5.
                dashPortion = getFraction(R.styleable.DashRingView_dashRingDashPortion, 1, 1, defDashPortion)

                paint.color = ringColor
                paint.strokeWidth = strokeWidth
                recycle()
            }
    }

    private fun updateDashIntervals(dashPortion: Float) {
        // When filled is true, both intervals are 0. Otherwise the circumference is split into
        // dashCount segments, and each segment is divided by the portion. Example: circumference
        // 300, 8 dashes and portion 0.5 give [18.75, 18.75]. At portion 1.0 this becomes [37.5,
        // 0], with no gap left.
        val (gap, dash) = if (filled) {
            0f to 0f
        } else {
            val dash = circumference / dashCount
            dash * dashPortion to dash * (1 - dashPortion)
        }

        dashIntervals[0] = gap
        dashIntervals[1] = dash
    }

    private fun updateDashPhase() {
        // The starting phase is half of the drawn length, because the size is always 2. Example:
        // 18.75 gives 9.375, so the phase animates from 9.375 to 309.375 for a circumference of
        // 300.
        dashPhase =  dashIntervals[0] / dashIntervals.size
        phaseAnimator.setFloatValues(dashPhase, circumference + dashPhase)
    }

    private fun updateCirclePath() {
        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()

        // The stroke width is subtracted from the smaller half-size. Example: a 100×80 view with a
        // 4px stroke gives centre (50, 40) and radius 36.
        val radius = centerX.coerceAtMost(centerY) - paint.strokeWidth

        circlePath.reset()
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW)
    }

    private fun positionIcon(icon: Drawable) {
        val centerX = width / 2
        val centerY = height / 2

        // Example: a 24px icon with 4px padding in a view centred at (50, 40) gets bounds (40, 30,
        // 60, 50).
        val width = icon.intrinsicWidth - iconPadding
        val height = icon.intrinsicHeight - iconPadding
        val left = (centerX - (width / 2f)).toInt()
        val top = (centerY - (height / 2f)).toInt()
        val right = (left + width).toInt()
        val bottom = (top + height).toInt()
        icon.setBounds(left, top, right, bottom)
    }

    private fun updateCircumference() {
        // PathMeasure with forceClosed true returns the circle's perimeter, so circlePath must
        // already be built.
        circumference = PathMeasure(circlePath, true).length
    }

    /**
     * Fill the dashes.
     */
    fun fill() {
        filled = true
        invalidate()
    }

    /**
     * Reset the ring or play the fill animation backwards.
     * @param reverse when true, cancel a running fill animation and reset the dashes;
     * otherwise play the fill animation backwards
     */
    fun animateFill(reverse: Boolean) {
        // The call is ignored while the view or its window is not visible. No animator is started
        // or changed.
        if (visibility != View.VISIBLE || windowVisibility != View.VISIBLE) {
            return
        }
        if (reverse) {
            // The animators are stopped only if a fill is in progress. The dashes and phase are
            // then rebuilt from the stored starting portion.
            if (portionAnimator.isRunning) {
                phaseAnimator.cancel()
                portionAnimator.cancel()
            }
            updateDashIntervals(dashPortion)
            updateDashPhase()
            invalidate()
        } else {
            if (!phaseAnimator.isRunning) {
                phaseAnimator.start()
            }
            // Plays the portion back from its current value towards dashPortion, and restarts
            // rotation if it had stopped.
            portionAnimator.reverse()
        }
    }

    private fun applyDashEffect() {
        // A new effect is created on every draw because DashPathEffect takes its intervals and
        // phase only at construction.
        paint.pathEffect = DashPathEffect(dashIntervals, dashPhase)
    }

    private fun drawDashRing(canvas: Canvas) {
        applyDashEffect()
        canvas.drawPath(circlePath, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The icon is drawn first, so the ring is painted over it wherever they overlap.
        if (iconVisible) {
            icon?.draw(canvas)
        }
        drawDashRing(canvas)
    }

    /**
     * Register a callback to be invoked when the fill animation is complete.
     * @param onComplete callback to execute.
     */
    fun setOnComplete(onComplete: () -> Unit) {
        this.onComplete = onComplete
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Geometry is recomputed on every layout pass, not only when the size changes, so the path
        // always matches the current width and height.
        onSizeChanged(width, height, width, height)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        // Only these two values are restored. The dash intervals and the phase are rebuilt the
        // next time onSizeChanged runs from onLayout.
        filled = state.savedIsFilled
        circumference = state.savedDashRingCircumference
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState() ?: AbsSavedState.EMPTY_STATE
        return SavedState(superState).apply {
            savedIsFilled = filled
            savedDashRingCircumference = circumference
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The order matters here: the path feeds the circumference, the circumference feeds the
        // intervals, and intervals[0] feeds the starting phase.
        updateCirclePath()
        icon?.let { positionIcon(it) }
        updateCircumference()
        updateDashIntervals(dashPortion)
        updateDashPhase()
        applyDashEffect()
    }

    /**
     * Start ring animation.
     */
    fun startAnimation() {
        if (visibility != View.VISIBLE || windowVisibility != View.VISIBLE) {
            return
        }
        // A second call while the fill is running does nothing, so the animation is not restarted
        // from its first value.
        if (portionAnimator.isRunning) {
            /* fill animation is already running */
            return
        }
        if (!phaseAnimator.isRunning) {
            phaseAnimator.start()
        }
        portionAnimator.start()
    }

    /**
     * Set color of the ring
     */
    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /**
     * Set drawable to display in the center of the ring
     */
    fun setIcon(icon: Drawable) {
        // The drawable is mutated before tinting, and it is tinted with the current iconTint, so
        // later tint changes affect only this view's copy.
        if (this.icon != icon) {
            this.icon = icon.mutate()
            this.icon?.setTint(iconTint)
            this.icon?.let { positionIcon(it) }
            invalidate()
        }
    }

    /**
     * Set color of the icon
     */
    fun setIconColor(color: Int) {
        // The colour is stored as well, so icons set later through setIcon are tinted with it too.
        iconTint = color
        icon?.setTint(color)
        icon?.invalidateSelf()
    }

    /**
     * Make the icon visible or invisible.
     */
    fun setIconVisibility(visible: Boolean) {
        if (this.iconVisible != visible) {
            this.iconVisible = visible
            invalidate()
        }
    }

    /**
     * Set ring indeterminacy.
     * @param indeterminate whether to run the dash phase animation
     */
    fun setIndeterminate(indeterminate: Boolean) {
        // This only starts or ends the phase rotation. The dash portion and the filled state are
        // left unchanged.
        if (indeterminate) {
            /* phase animator is already running */
            if (phaseAnimator.isRunning) return
            phaseAnimator.start()
        } else {
            /* phase animator is not running */
            if (!phaseAnimator.isRunning) return
            phaseAnimator.end()
        }
    }

    /**
     * Holds the filled flag and the circumference across recreation, on top of the state saved by
     * View.
     */
    class SavedState : AbsSavedState {

        var savedDashRingCircumference: Float = 0f
        var savedIsFilled = false

        constructor(superState: Parcelable) : super(superState)

        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            readFromParcel(parcel)
        }

        private fun readFromParcel(parcel: Parcel?) {
            parcel?.run {
                // Reads fields in the same order writeToParcel writes them: the flag as an int (1
                // for true), then the circumference.
                savedIsFilled = readInt() == 1
                savedDashRingCircumference = readFloat()
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.apply {
                writeInt(if (savedIsFilled) 1 else 0)
                writeFloat(savedDashRingCircumference)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                    return SavedState(source, loader)
                }

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source, null)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
