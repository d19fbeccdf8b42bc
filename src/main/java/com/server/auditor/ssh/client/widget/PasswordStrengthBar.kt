package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The bar shown under a new password field; the password screens' layouts place and colour it.
 */
class PasswordStrengthBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var strength = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Score 0..4 of the password strength measure: fills that many of four segments. */
    fun setStrength(strength: Int) {
        this.strength = strength.coerceIn(0, MAX_SCORE)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (strength < 3) Color.rgb(0xE5, 0x48, 0x4D) else Color.rgb(0x30, 0xA4, 0x6C)
        canvas.drawRect(0f, 0f, width * strength / MAX_SCORE.toFloat(), height.toFloat(), paint)
    }

    private companion object {
        const val MAX_SCORE = 4
    }
}
