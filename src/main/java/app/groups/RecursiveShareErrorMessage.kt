/*
 * Sends the exception's message to the callback's onError, falling back to a localized
 * unknown-error string from the application context when the message is null.
 */
package app.groups

import app.groups.SharingHelper.SharingCallback
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication

internal class RecursiveShareErrorMessage(
    private val callback: SharingCallback,
    private val error: Exception
) {
    operator fun invoke() {
        callback.onError(
            error.message
                ?: TermiusApplication.getAppContext().getString(R.string.unknown_error_happened_while_sharing)
        )
    }
}
