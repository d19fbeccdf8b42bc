package interactors

import app.analytics.AvoAnalytics
import app.repositories.SnippetRepository
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices

/**
 * Turns the team's public keys into an authorized_keys text: either as a buffer to copy, or as a
 * snippet that writes the keys into ~/.ssh/authorized_keys on the host it runs on. The snippet
 * keeps the keys between marker lines named by the snippet key, so running it again replaces the
 * earlier block instead of adding the keys twice. The snippet is created the first time and
 * updated (found by its label) afterwards.
 */
class SnippetExporter(
    private val snippetRepository: SnippetRepository,
    private val avoAnalytics: AvoAnalytics,
    private val callback: Callback
) {

    interface Callback {
        fun onExportingSnippetCreated()

        fun onExportingSnippetUpdated()

        fun onAuthorizedKeysBufferReady(bufferToCopy: CharSequence)
    }

    fun exportAuthorizedKeys(result: TeamPublicKeysByDevices) {
        callback.onAuthorizedKeysBufferReady(buildAuthorizedKeys(result))
    }

    suspend fun exportSnippet(snippetKey: String, snippetLabel: String, result: TeamPublicKeysByDevices) {
        val script = buildScript(snippetKey, buildAuthorizedKeys(result))
        val existing = snippetRepository.getSnippetByLabel(snippetLabel) as SnippetDBModel?
        val snippet = SnippetDBModel(snippetLabel, script)
        if (existing == null) {
            snippetRepository.postSnippet(snippet)
            callback.onExportingSnippetCreated()
        } else {
            snippet.idInDatabase = existing.idInDatabase
            snippet.idOnServer = existing.idOnServer
            snippet.packageId = existing.packageId
            snippetRepository.putSnippet(snippet)
            callback.onExportingSnippetUpdated()
        }
    }

    private fun buildAuthorizedKeys(result: TeamPublicKeysByDevices): String =
        result.publicKey.mapNotNull { it.publicKey?.trim() }
            .filter { it.isNotEmpty() }
            .joinToString("\n")

    private fun buildScript(snippetKey: String, keys: String): String {
        val begin = "# $snippetKey begin"
        val end = "# $snippetKey end"
        return "mkdir -p ~/.ssh && touch ~/.ssh/authorized_keys && chmod 700 ~/.ssh && " +
            "chmod 600 ~/.ssh/authorized_keys && " +
            "sed -i.bak '/^$begin\$/,/^$end\$/d' ~/.ssh/authorized_keys && " +
            "printf '%s\\n' '$begin' '" + keys.replace("'", "'\\''").replace("\n", "' '") + "' '$end' >> ~/.ssh/authorized_keys"
    }
}
