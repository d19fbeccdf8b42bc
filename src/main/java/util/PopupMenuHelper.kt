package util

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * Shows a popup menu from a menu resource next to an anchor view; the chosen item goes to the
 * listener.
 */
class PopupMenuHelper(private val context: Context) {

    fun show(menuRes: Int, anchor: View, listener: (MenuItem) -> Boolean) {
        val popupMenu = PopupMenu(context, anchor)
        popupMenu.menuInflater.inflate(menuRes, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item -> listener(item) }
        popupMenu.show()
    }
}
