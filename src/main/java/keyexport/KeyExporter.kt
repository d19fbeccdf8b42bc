/*
 * Turns a key into its one-line public key via PublicKeyText, then starts a coroutine on a
 * main-thread scope. It switches to the dispatcher only for the stream write and returns to main
 * to report. Write failures become a logged false, so they reach onFailure rather than the caller.
 */
package keyexport

import android.content.ContentResolver
import android.net.Uri
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Writes a key's public key (one OpenSSH line) into a document the user picked with
 * ACTION_CREATE_DOCUMENT. The write runs on [dispatcher]; the callback is called on the main
 * thread.
 */
class KeyExporter(
    private val dispatcher: CoroutineDispatcher,
    private val contentResolver: ContentResolver,
    private val logger: Logger,
) {

    interface ExportCallback {
        fun onSuccess()

        fun onFailure()
    }

    private val scope = CoroutineScope(Dispatchers.Main)

    fun exportPublicKey(key: SshKeyDBModel, uri: Uri, callback: ExportCallback) {
        val publicKey = PublicKeyText.of(key)
        scope.launch {
            // A key with no stored or derivable public key fails without opening the document.
            val written = if (publicKey.isNullOrEmpty()) {
                false
            } else {
                withContext(dispatcher) { write(uri, publicKey) }
            }
            if (written) callback.onSuccess() else callback.onFailure()
        }
    }

    private fun write(uri: Uri, text: String): Boolean {
        return try {
            // Mode "wt" truncates, so a shorter key leaves no tail of earlier content; a null
            // stream counts as a failure.
            val stream = contentResolver.openOutputStream(uri, "wt") ?: return false
            // use closes the stream even when the write throws.
            stream.use { it.write(text.toByteArray(Charsets.UTF_8)) }
            true
        } catch (e: Exception) {
            logger.logException(e)
            false
        }
    }
}
