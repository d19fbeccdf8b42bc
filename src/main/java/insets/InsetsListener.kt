package insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view it is set on by the insets of the given types (for example system bars and the
 * keyboard) on top of the view's own padding, so a screen's content stays clear of them. The
 * view's padding is read at the first dispatch, so later dispatches do not add up. The insets are
 * consumed here.
 */
class InsetsListener(
    private val persistentInsetTypes: Int,
    private val deferredInsetTypes: Int
) : OnApplyWindowInsetsListener {

    private var viewPadding: Insets? = null

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = viewPadding ?: Insets.of(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        viewPadding = padding
        val padded = Insets.add(padding, insets.getInsets(persistentInsetTypes or deferredInsetTypes))
        view.setPadding(padded.left, padded.top, padded.right, padded.bottom)
        return WindowInsetsCompat.CONSUMED
    }
}
