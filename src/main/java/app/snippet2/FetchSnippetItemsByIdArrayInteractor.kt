/*
 * Loads all snippets on the I/O dispatcher, keeps those whose local id is in the requested array,
 * copies each into a SnippetItem and passes the list to the callback.
 */
package app.snippet2

import app.repositories.SnippetRepository
import com.server.auditor.ssh.client.models.SnippetItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchSnippetItemsByIdArrayInteractor(
    private val snippetDBRepository: SnippetRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: SnippetItemsCallback
) {
    suspend fun fetchSnippets(idsToUpdate: LongArray) {
        val snippetsDBModels = withContext(ioDispatcher) {
            snippetDBRepository.loadSnippets()
        }
        // Matching iterates the loaded snippets, so output keeps repository order and unmatched or
        // repeated ids add nothing.
        val snippetsDBModelsToFill = snippetsDBModels.filter {
            idsToUpdate.contains(it.idInDatabase)
        }
        val snippets = ArrayList<SnippetItem>()
        snippetsDBModelsToFill.forEach {
            val snippetItem = SnippetItem(it.title, it.expression, it.idInDatabase, it.packageId, it.scriptStructure, it.idOnServer)
            snippets.add(snippetItem)
        }

        // Called even when nothing matched, with an empty list.
        callback.onSnippetsFetched(snippets)
    }

    interface SnippetItemsCallback {
        fun onSnippetsFetched(snippets: List<SnippetItem>)
    }
}
