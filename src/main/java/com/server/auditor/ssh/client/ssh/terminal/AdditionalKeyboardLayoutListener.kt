/*
 * A one-shot global-layout listener. It waits until the extra keyboard layout's width differs from
 * the width captured at construction, then unregisters itself and passes the new width and
 * configuration to moreKeyboardManager.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.content.res.Configuration
import android.view.ViewTreeObserver

class AdditionalKeyboardLayoutListener constructor(
    private val width: Int,
    private val activity: TerminalActivity,
    private val configuration: Configuration
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        activity.apply {
            if (width != additionalKeyboardLayout.width) {
                additionalKeyboardLayout.viewTreeObserver.removeOnGlobalLayoutListener(this@AdditionalKeyboardLayoutListener)
                moreKeyboardManager.updateLayout(configuration, additionalKeyboardLayout.width)
            }
        }
    }
}
