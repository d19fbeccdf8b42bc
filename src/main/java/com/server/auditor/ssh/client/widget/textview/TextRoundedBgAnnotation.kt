package com.server.auditor.ssh.client.widget.textview

import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Marks a snippet variable inside a script. It carries the background the variable is shown with:
 * a plain colour, or drawables for the whole span and for its left, middle and right parts. The
 * colour, when set, is applied as the text background.
 */
class TextRoundedBgAnnotation @JvmOverloads constructor(
    private var backgroundColor: Int? = null,
    private var drawable: Drawable? = null,
    private var drawableLeft: Drawable? = null,
    private var drawableMid: Drawable? = null,
    private var drawableRight: Drawable? = null,
) : CharacterStyle(), UpdateAppearance {

    fun getBackgroundColor(): Int? = backgroundColor

    fun setBackgroundColor(color: Int?) {
        backgroundColor = color
    }

    fun getDrawable(): Drawable? = drawable

    fun setDrawable(value: Drawable?) {
        drawable = value
    }

    fun getDrawableLeft(): Drawable? = drawableLeft

    fun setDrawableLeft(value: Drawable?) {
        drawableLeft = value
    }

    fun getDrawableMid(): Drawable? = drawableMid

    fun setDrawableMid(value: Drawable?) {
        drawableMid = value
    }

    fun getDrawableRight(): Drawable? = drawableRight

    fun setDrawableRight(value: Drawable?) {
        drawableRight = value
    }

    override fun updateDrawState(tp: TextPaint) {
        backgroundColor?.let { tp.bgColor = it }
    }
}
