/*
 * Reads the team member count from key-value storage on the I/O dispatcher.
 */
package repositories.team

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import storage.KeyValueStorage

class LocalTeamMembersCountRepository(
    private val keyValueStorage: KeyValueStorage,
    private val ioDispatcher: CoroutineDispatcher
) {
    companion object {}

    suspend fun getLocalTeamMembersCount(): Int = withContext(ioDispatcher) {
        // The bytes decode as UTF-8 text, and an empty or non-numeric value yields 0.
        String(keyValueStorage.getByteArray("7465616D496E666F4D656D62657273436F756E74", byteArrayOf()), Charsets.UTF_8)
            .toIntOrNull() ?: 0
    }
}
