/*
 * Keeps one LiveData of in-app messages for the bell and the drawer dot. Each mutating call first
 * changes the read-id store or the notification cache and then rebuilds the whole container from
 * those stores and the root warnings. inAppMessages and notifications return the same LiveData.
 */
package com.server.auditor.ssh.client.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AvoAnalytics
import app.repo.AssetRepository
import app.repo.CacheRepository
import app.repo.NotificationCache
import app.repo.RootWarningFactory
import app.repo.UserProfileApiRepository
import com.server.auditor.ssh.client.app.AppStorage

/**
 * The in-app messages of the bell and the drawer dot: the cached notification list without the
 * messages the user has read, followed by the local warnings (rooted device). Every change
 * publishes a new InAppMessageContainer.
 */
class NotificationsInteractor(
    private val notificationCache: NotificationCache,
    private val notificationsApiRepository: CacheRepository,
    private val rootWarningFactory: RootWarningFactory,
    private val readMessagesRepository: AssetRepository,
    private val avoAnalytics: AvoAnalytics,
    private val userProfileApiRepository: UserProfileApiRepository,
    private val termiusStorage: AppStorage,
) {
    /**
     * Copied into each container; only setSyncing changes it.
     */
    private var syncing = false

    /**
     * Built once at construction, with syncing still false, so observers get a value right away.
     */
    private val container = MutableLiveData(buildContainer())

    val inAppMessages: LiveData<InAppMessageContainer> get() = container

    val notifications: LiveData<InAppMessageContainer> get() = container

    fun markAsRead(id: Int) {
        readMessagesRepository.addReadMessageId(id)
        notificationCache.removeNotificationsById(id)
        publish()
    }

    fun setSyncing(isSyncing: Boolean) {
        syncing = isSyncing
        publish()
    }

    fun clear() {
        notificationCache.clear()
        readMessagesRepository.clear()
        publish()
    }

    private fun publish() {
        // postValue can be called from any thread and delivers on the main thread later; several
        // posts before delivery reach observers only as the last one.
        container.postValue(buildContainer())
    }

    private fun buildContainer(): InAppMessageContainer {
        val warnings = rootWarningFactory.buildWarnings()
        val readIds = readMessagesRepository.getReadMessageIds()
        val cached = notificationCache.load()
        val messages = ArrayList<InAppMessageModel>()
        var dotType = ""
        // The cached dot type counts only while an unread cached message remains, and a non-empty
        // warning dot type replaces it. For example, cached ids 1 and 2 with 2 read keep message 1
        // and the cache's dot type; with both read the dot is "" unless a warning sets one. A load
        // that is not Success leaves only the warnings.
        if (cached is NotificationCache.Result.Success<*>) {
            val cache = cached.result as CacheRepository.NotificationsCache
            cache.notifications.filter { it.id !in readIds }.mapTo(messages) { it.toInAppMessage() }
            if (messages.isNotEmpty()) dotType = cache.meta.dotType
        }
        messages.addAll(warnings.inAppMessages)
        if (warnings.dotType.isNotEmpty()) dotType = warnings.dotType
        return InAppMessageContainer(syncing, dotType, messages)
    }
}
