package app.repo

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.navigation.InAppMessageAttributes
import com.server.auditor.ssh.client.navigation.InAppMessageModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.Serializable

/**
 * The in-app notifications API repository (built by HostSettingsStoreFactory) and the serialized
 * shape that NotificationCache keeps of the last notification list. SyncRestInterface declares no
 * notifications endpoint yet, so nothing is fetched here; the list comes from the cache.
 */
class CacheRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
) {

    /** Paging and badge data of the cached list; scope and dotType survive when it empties. */
    @Serializable
    data class CacheMeta(
        val totalCount: Int,
        val next: String?,
        val unreadCount: Int,
        val updatedAt: String?,
        val scope: String,
        val dotType: String,
    )

    @Serializable
    data class CachedNotification(
        val id: Int,
        val forceToDoAction: Boolean = false,
        val isDismissible: Boolean = true,
        val isSeen: Boolean = false,
        val type: String? = null,
        val createdAt: String,
        val title: String,
        val body: String,
        val buttonName: String? = null,
        val action: String,
        val attributesId: Int? = null,
        val attributesUsername: String? = null,
    ) {
        fun toInAppMessage(): InAppMessageModel = InAppMessageModel(
            id, forceToDoAction, isDismissible, isSeen, type, createdAt, title, body, buttonName,
            action,
            if (attributesId != null) InAppMessageAttributes(attributesId, attributesUsername) else null,
        )
    }

    @Serializable
    data class NotificationsCache(
        val meta: CacheMeta,
        val notifications: List<CachedNotification>,
    )
}
