/*
 * Paints a pill-shaped bubble, a rounded rectangle filled with the bubble paint, with the variable
 * name in white text inset from its left edge. Each setter changes one paint or the name and then
 * calls invalidateSelf. That only redraws; the bounds a host has already set stay as they are. The
 * intrinsic width and height are computed fresh from the text paint's size and font metrics, so a
 * host must read them again after the name or size changes. Alpha and the colour filter go to both
 * paints alike.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * Rounded bubble with a variable name in it, drawn in place of the variable's text inside a
 * snippet script (through an ImageSpan). Its intrinsic size follows the name and the text size.
 */
class VariableBubbleDrawable(private val context: Context) : Drawable() {

    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private var variableName: String = ""

    init {
        // Gives the text paint a size before anything measures it. Fourteen sp are turned into
        // pixels with the display's scaled density, so a scale of 2 gives 28 px.
        setTextSize(14)
    }

    fun setBubbleColor(color: Int) {
        bubblePaint.color = color
        invalidateSelf()
    }

    /** Text size in sp. */
    fun setTextSize(sizeSp: Int) {
        textPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat(), context.resources.displayMetrics
        )
        invalidateSelf()
    }

    fun setTypeface(typeface: Typeface) {
        textPaint.typeface = typeface
        invalidateSelf()
    }

    fun setVariableName(name: String) {
        variableName = name
        invalidateSelf()
    }

    fun getVariableName(): String = variableName

    /**
     * The inset is half the text size, so 28 px text gets 14 px, and the same value feeds both
     * width and height.
     */
    private fun padding(): Float = textPaint.textSize / 2

    /**
     * A name that measures 100 px at 28 px text gives 100 + 14 × 2 = 128. An empty name gives just
     * the two paddings.
     */
    override fun getIntrinsicWidth(): Int =
        (textPaint.measureText(variableName) + padding() * 2).toInt()

    /**
     * Ascent is negative, so descent minus ascent is the full glyph span. To that is added a
     * quarter of the text size (padding / 2), for example 7 px at 28 px text.
     */
    override fun getIntrinsicHeight(): Int {
        val metrics = textPaint.fontMetrics
        return (metrics.descent - metrics.ascent + padding() / 2).toInt()
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // A radius of half the height makes the short ends fully round.
        val radius = rect.height() / 2
        canvas.drawRoundRect(rect, radius, radius, bubblePaint)
        val metrics = textPaint.fontMetrics
        // Ascent is negative and descent positive, so subtracting their mean from the centre line
        // puts the middle of the glyph box at the rectangle's vertical centre.
        val baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2
        canvas.drawText(variableName, rect.left + padding(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        bubblePaint.alpha = alpha
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bubblePaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
