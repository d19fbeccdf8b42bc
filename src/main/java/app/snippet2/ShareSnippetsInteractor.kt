/*
 * Marks snippet packages or single snippets as shared, then starts a full sync and notifies the
 * callback. Each package id is looked up and passed to a SharingHelper with two state objects
 * reused across the loop. Snippets are loaded in bulk, filtered by id, flagged and saved one by
 * one on the I/O dispatcher.
 */
package app.snippet2

import app.groups.GroupSyncState
import app.groups.SharingHelper
import app.repositories.SnippetPackageRepository
import app.repositories.SnippetRepository
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ShareSnippetsInteractor(
    private val snippetDBRepository: SnippetRepository,
    private val packageDBRepository: SnippetPackageRepository,
    private val syncServiceHelper: SyncServiceHelper,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: ShareSnippetsCallback
) {

    suspend fun sharePackage(idsToSell: LongArray) {
        val helper = SharingHelper()
        val syncTryer = GroupSyncState()
        val snippetSyncState = helper.createState()
        idsToSell.forEach { id ->
            val packageDBModel = packageDBRepository.getPackageByLocalId(id)
            packageDBModel?.let {
                helper.share(packageDBModel, syncTryer, snippetSyncState)
            }
        }

        // Sync starts only after the loop has handled each id, and the callback fires after sync
        // has been started.
        syncServiceHelper.startFullSync()
        callback.onShareFinished()
    }

    suspend fun shareSnippets(idsToSell: LongArray) {
        val snippetsDBModels = withContext(ioDispatcher) {
            snippetDBRepository.loadSnippets()
        }
        val snippetsDBModelsToFill = snippetsDBModels.filter {
            idsToSell.contains(it.idInDatabase)
        }
        snippetsDBModelsToFill.forEach { snippet ->
            snippet.isShared = true
            // Each snippet is saved in its own I/O switch after its flag is set in memory.
            withContext(ioDispatcher) {
                snippetDBRepository.putSnippet(snippet)
            }
        }

        syncServiceHelper.startFullSync()
        callback.onShareFinished()
    }

    interface ShareSnippetsCallback {
        fun onShareFinished()
    }
}
