package com.valmenex.terminal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A thin scroll bar next to a TerminalView: the thumb shows which part of the buffer (scrollback
 * plus screen) is on screen. Hidden while the live screen is shown with no scrollback.
 */
class TerminalScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var terminalView: TerminalView? = null
        set(value) {
            field = value
            value?.terminalScrollerView = this
            update()
        }

    private val thumbPaint = Paint().apply {
        color = Color.GRAY
        alpha = 160
    }

    fun update() {
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val buffer = terminalView?.terminalSession?.getBuffer() ?: return
        val max = buffer.getMaxScrollPosition()
        if (max <= 0 || height == 0) {
            return
        }
        val rows = buffer.getRows()
        val total = max + rows
        val thumbHeight = Math.max(height * rows / total, width)
        val top = (height - thumbHeight) * buffer.getScrollPosition() / max
        canvas.drawRect(0f, top.toFloat(), width.toFloat(), (top + thumbHeight).toFloat(), thumbPaint)
    }
}
