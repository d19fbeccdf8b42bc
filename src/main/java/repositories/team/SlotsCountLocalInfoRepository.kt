/*
 * Reads the stored team slot count from the key-value store on the injected IO dispatcher.
 */
package repositories.team

import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SlotsCountLocalInfoRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend fun readSlotsCount(): Int {
        return withContext(ioDispatcher) {
            // When no value is stored under the key, the default 0 is returned.
            insensitiveKeyValueRepository.getInt(KEY_TEAM_SLOTS_COUNT, 0)
        }
    }

    companion object {
        private const val KEY_TEAM_SLOTS_COUNT = "team_slots_count"
    }

}
