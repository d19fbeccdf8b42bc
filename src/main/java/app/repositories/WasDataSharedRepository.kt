/*
 * Persists a one-way flag recording that data was shared, reading and writing the key-value store
 * on the IO dispatcher. Blocking wrappers serve non-coroutine callers. Nothing here ever clears
 * the flag once it is set.
 */
package app.repositories

import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class WasDataSharedRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun markDataWasShared() {
        withContext(ioDispatcher) {
            // Skips the write when the flag is already true, so repeated calls edit the store only
            // once.
            if (wasDataShared()) return@withContext
            val keyValueToModify = insensitiveKeyValueRepository.edit()
            keyValueToModify.putBoolean(KEY_WAS_DATA_SHARED, true)
            keyValueToModify.apply()
        }
    }

    fun markDataWasSharedRunBlocking() = runBlocking { markDataWasShared() }

    /**
     * Returns false when the key was never written.
     */
    suspend fun wasDataShared() : Boolean =
        withContext(ioDispatcher) { insensitiveKeyValueRepository.getBoolean(KEY_WAS_DATA_SHARED, false) }

    fun wasDataSharedRunBlocking() : Boolean = runBlocking { wasDataShared() }

    companion object {
        private const val KEY_WAS_DATA_SHARED = "was_data_shared"
    }
}
