package helpdesk

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Application-context services for helpers that must not hold an activity (clipboard copy). */
class ContextHelper(val context: Context) {

    fun copyToClipboard(label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
