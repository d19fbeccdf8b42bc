package fenlevan

import app.analytics.AvoAnalytics
import helpdesk.ContextHelper

/**
 * Copies key material to the clipboard for the biometric key screens and records that something
 * was copied.
 */
class ClipboardHelper(
    private val contextHelper: ContextHelper,
    private val avoAnalytics: AvoAnalytics,
) {

    fun copyToClipboard(label: String, text: String) {
        contextHelper.copyToClipboard(label, text)
        avoAnalytics.trackKeychainItemInteract(label)
    }
}
