package app.repo

import com.server.auditor.ssh.client.app.KeyValueRepository

/**
 * The insensitive key-value preferences handed to NotificationsInteractor, which keeps the ids of
 * the in-app messages the user has read there.
 */
class AssetRepository(private val keyValueRepository: KeyValueRepository) {

    fun getReadMessageIds(): Set<Int> =
        keyValueRepository.getStringSet(KEY_READ_MESSAGES, emptySet())
            .orEmpty().mapNotNull { it.toIntOrNull() }.toSet()

    fun addReadMessageId(id: Int) {
        val ids = getReadMessageIds().map { it.toString() }.toMutableSet()
        ids.add(id.toString())
        keyValueRepository.edit().putStringSet(KEY_READ_MESSAGES, ids).apply()
    }

    fun clear() {
        keyValueRepository.edit().remove(KEY_READ_MESSAGES).apply()
    }

    companion object {
        private const val KEY_READ_MESSAGES = "key_read_in_app_messages"
    }
}
