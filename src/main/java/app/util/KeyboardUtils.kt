package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtils {

    private fun inputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Focuses the view and opens the keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        inputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the keyboard that the view's window shows. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens the keyboard for whatever view has the focus. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun showKeyboard(context: Context) {
        inputMethodManager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /** Closes the keyboard of the given view's window; a null view does nothing. */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        if (view == null) return
        inputMethodManager(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun show(activity: Activity) = showKeyboard(activity)

    @JvmStatic
    fun hide(activity: Activity, view: View?) = hideKeyboard(activity, view)
}
