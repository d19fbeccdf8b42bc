/*
 * Looks the session up in SessionManager by id on every draw and paints its screen lines in
 * monospace, with a text size chosen so that a full row spans the view's width. Drawing needs a
 * non-negative session id and setAttachedView(true). While both hold, each draw schedules the next
 * one a second later; detaching, or a session that is gone, ends that cycle at the next draw.
 */
package com.valmenex.terminal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.valmenex.termius.libtermius.wrappers.SessionManager

/**
 * A small picture of a running terminal session's screen, for the active-connections list: the
 * session's buffer text drawn scaled down to the view's width. Redraws while attached.
 */
class TerminalPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * -1 stands for no session; onDraw draws nothing for any negative id.
     */
    private var terminalSessionId: Int = -1
    private var attachedView: Boolean = false
    private val textPaint = Paint().apply {
        isAntiAlias = true
        typeface = Typeface.MONOSPACE
        color = Color.WHITE
    }

    fun setTerminalSessionId(sessionId: Int) {
        terminalSessionId = sessionId
        invalidate()
    }

    fun getTerminalSessionId(): Int = terminalSessionId

    fun setAttachedView(attached: Boolean) {
        attachedView = attached
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode || !attachedView || terminalSessionId < 0 || width == 0 || height == 0) {
            return
        }
        // If the session is gone the view stays blank, and because the next redraw is scheduled
        // only after drawing, the refresh stops.
        val session = SessionManager.getInstance().getTerminalSession(terminalSessionId.toLong()) ?: return
        val buffer = session.getBuffer()
        val columns = buffer.getColumns()
        val rows = buffer.getRows()
        // One monospace character is about 0.6 of the text size wide.
        val textSize = width / (columns * 0.6f)
        textPaint.textSize = textSize
        // The colour is read again from the session's colour scheme on every draw.
        textPaint.color = buffer.getColorScheme().getForegroundColor(-1, false)
        // y is each row's baseline, 1.15 text sizes apart: with 10 px text, row 0 sits at 11.5 px
        // and row 1 at 23 px.
        val lineHeight = textSize * 1.15f
        for (row in 0 until rows) {
            val y = (row + 1) * lineHeight
            // The loop stops at the first row whose baseline would fall below the view; later rows
            // are not drawn.
            if (y > height.toFloat()) {
                break
            }
            canvas.drawText(buffer.getScreenLineText(row), 0f, y, textPaint)
        }
        if (attachedView) {
            postInvalidateDelayed(REFRESH_MS)
        }
    }

    companion object {
        private const val REFRESH_MS = 1000L
    }
}
