/*
 * Draws a divider under each visible RecyclerView child that starts at the x position of the
 * child's R.id.label TextView, so the line lines up with the label text, and runs to the parent's
 * right padding edge. It draws with the base DividerItemDecoration's drawable and replaces the
 * base drawing, since onDraw never calls super. setDividerTint recolors that same drawable.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.server.auditor.ssh.client.R

class LabelAlignedDividerItemDecoration(context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

    private val divider = drawable

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The right edge is shared by every row; only the left edge varies with each row's label.
        val right = parent.width - parent.paddingRight
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val label: TextView? = child.findViewById(R.id.label)
            val params = child.layoutParams as RecyclerView.LayoutParams
            divider?.let { drawable ->
                val top = child.bottom + params.bottomMargin
                // With no label, the line starts at the left padding; e.g. padding 16 and label x
                // 56 give left 72.
                val left = parent.paddingLeft + (label?.x?.toInt() ?: 0)
                drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
                drawable.draw(canvas)
            }
        }
    }

    fun setDividerTint(color: Int) {
        divider?.setTint(color)
        divider?.invalidateSelf()
    }
}
