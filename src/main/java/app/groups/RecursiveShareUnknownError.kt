/*
 * Reports a recursive share failure without a usable message, always passing the localized
 * unknown-error string to the callback's onError.
 */
package app.groups

import app.groups.SharingHelper.SharingCallback
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication

internal class RecursiveShareUnknownError(private val callback: SharingCallback) {
    operator fun invoke() {
        callback.onError(
            TermiusApplication.getAppContext().getString(R.string.unknown_error_happened_while_sharing)
        )
    }
}
