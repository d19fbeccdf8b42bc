/*
 * Reads the multikey promotion flag on the I/O dispatcher, with true as the fallback value.
 */
package repositories.team

import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MultikeyPromotionRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun getMultikeyPromotionValue(): Boolean = withContext(ioDispatcher) {
        insensitiveKeyValueRepository.getBoolean("authorized_feature_show_multikey_promotion", true)
    }
}
