/*
 * Reports whether a first sync has finished by reading a stored bulk-sync timestamp on the IO
 * dispatcher. A blocking wrapper serves callers outside coroutines.
 */
package app.repositories

import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class IsFirstSyncDoneRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun isFirstSyncDone() : Boolean {
        val isLastSyncTimeEmpty = withContext(ioDispatcher) {
            val lastSyncTime = insensitiveKeyValueRepository.getString(
                    KEY_LAST_SYNCED_TIME_BULK,
                    ""
            )
            // A missing value and the empty default both count as no sync recorded, so any
            // non-empty string means done.
            return@withContext lastSyncTime.isNullOrEmpty()
        }
        return !isLastSyncTimeEmpty
    }

    fun isFirstSyncDoneRunBlocking() : Boolean = runBlocking {  isFirstSyncDone() }

    companion object {
        private const val KEY_LAST_SYNCED_TIME_BULK = "Last Synced Time for bulk"
    }
}
