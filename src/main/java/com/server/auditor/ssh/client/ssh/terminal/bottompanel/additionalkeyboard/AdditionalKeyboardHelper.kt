package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard

import android.widget.TextView

/**
 * Fills and empties the keys of the extra keyboard row. A key shows its command as its label.
 */
object AdditionalKeyboardHelper {

    fun clearKey(key: KeyTextView) {
        key.text = ""
        key.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        key.setState(KeyTextView.State.Initial)
    }

    /**
     * Shows command on key, the position-th key (from 1) of a row drawn in the named theme.
     */
    fun bindKey(themeName: String, key: KeyTextView, command: String, position: Int) {
        key.text = command
        key.contentDescription = command
    }

    fun setKeyIcon(key: TextView, iconRes: Int) {
        key.text = ""
        key.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
    }
}
