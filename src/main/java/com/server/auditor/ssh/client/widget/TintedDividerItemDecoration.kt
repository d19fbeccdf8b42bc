/*
 * Vertical divider decoration with an optional fixed thickness and equal left and right insets.
 * getItemOffsets reserves dividerHeight below each item when both the drawable and the height
 * exist, and otherwise keeps the base offsets. onDraw paints the drawable under every visible
 * child between the inset edges. setDividerTint recolors that drawable in place.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

class TintedDividerItemDecoration(
        context: Context,
        private val dividerHeight: Int?,
        private val horizontalInset: Int
) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

    private val divider = drawable

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // set() replaces the base result entirely; e.g. dividerHeight 2 gives offsets (0, 0, 0, 2)
        // with no other sides.
        if (divider != null && dividerHeight != null) outRect.set(0, 0, 0, dividerHeight)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + horizontalInset
        // E.g. width 400, no padding and inset 16 give a line from 16 to 384.
        val right = parent.width - parent.paddingRight - horizontalInset
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val params = child.layoutParams as RecyclerView.LayoutParams
            divider?.let { drawable ->
                val top = child.bottom + params.bottomMargin
                // A null dividerHeight falls back to the intrinsic height, matching the base
                // offset in that case.
                drawable.setBounds(left, top, right, top + (dividerHeight ?: drawable.intrinsicHeight))
                drawable.draw(canvas)
            }
        }
    }

    fun setDividerTint(color: Int) {
        divider?.setTint(color)
        divider?.invalidateSelf()
    }
}
