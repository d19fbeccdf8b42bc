package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view it is set on by the insets of the given types (for example system bars and the
 * keyboard), so a screen's content stays clear of them. The insets are consumed here.
 */
class InsetsListener(
    private val persistentInsetTypes: Int,
    private val deferredInsetTypes: Int
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val typeInsets = insets.getInsets(persistentInsetTypes or deferredInsetTypes)
        view.setPadding(typeInsets.left, typeInsets.top, typeInsets.right, typeInsets.bottom)
        return WindowInsetsCompat.CONSUMED
    }
}
