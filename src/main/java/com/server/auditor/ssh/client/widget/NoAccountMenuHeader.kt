/*
 * Header view that inflates its layout binding when constructed and gives callers calls to show or
 * hide the security alert label and notification bell together, handle bell clicks and its dot
 * type, and restart an animated drawable. All calls read the binding set up by the constructor.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.NoAccountMenuHeaderBinding

class NoAccountMenuHeader : ConstraintLayout {
    private var _binding: NoAccountMenuHeaderBinding? = null

    /**
     * Throws IllegalStateException while _binding is null; the other two constructors delegate to
     * the three-argument one, which sets it.
     */
    private val binding: NoAccountMenuHeaderBinding
        get() = _binding ?: throw IllegalStateException()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Passing true attaches the inflated layout to this view as its children.
        _binding = NoAccountMenuHeaderBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    fun setOnBellClickListener(listener: View.OnClickListener) {
        binding.notificationBell.setOnClickListener(listener)
    }

    fun hideAlertAndBell() {
        binding.securityAlertLabel.visibility = View.GONE
        binding.notificationBell.visibility = View.GONE
    }

    /**
     * The drawable must implement Animatable or the cast throws; stop() comes before start() so
     * the animation is started again rather than left running.
     */
    fun restartAnimation() {
        with(binding.animationView.drawable as Animatable) {
            stop()
        }
        with(binding.animationView.drawable as Animatable) {
            start()
        }
    }

    fun showAlertAndBell() {
        binding.securityAlertLabel.visibility = View.VISIBLE
        binding.notificationBell.visibility = View.VISIBLE
    }

    fun setDotType(dotType: String) {
        binding.notificationBell.setBellType(dotType)
    }
}
