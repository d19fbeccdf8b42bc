/*
 * Turns the interactor's in-app message LiveData into a StateFlow of notification states for UI
 * collectors. For each emitted container, a syncing container becomes NotificationsEmpty;
 * otherwise every message is converted by its action, and unrecognised or incomplete ones are
 * dropped. mapLatest cancels a conversion still in progress when a newer container arrives, so a
 * slow avatar download cannot publish a stale list. Marking a message read also sets the
 * interactor to syncing, which the mapping shows as NotificationsEmpty once that state reaches
 * inAppMessages.
 */
package app.repositories

import android.net.Uri
import androidx.lifecycle.asFlow
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.navigation.InAppMessageModel
import com.server.auditor.ssh.client.navigation.NotificationsInteractor
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import app.trial.NotificationBase
import app.trial.NotificationModel
import app.trial.SyncNotification
import app.repository.user.DownloadUserAvatarApiRepository.DownloadAvatarResult
import app.util.DateFormatter

class BellNotificationsWrapper(
    private val notificationsInteractor: NotificationsInteractor,
    externalScope: CoroutineScope,
) {
    companion object {
        /**
         * Shared by all instances, with a fixed English locale so dates are formatted the same way
         * whatever the device locale is.
         */
        private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH)
    }

    private val preferences = AppComponent2.getPreferenceStore()
    private val avatarDownloader = AppComponent2.getDownloadUserAvatarApiRepository()

    private val notificationsSource = notificationsInteractor.inAppMessages.asFlow()

    /**
     * Before the first container is mapped, collectors see an empty Success list.
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so a quick resubscribe reuses it.
     */
    private val notificationsFlow: StateFlow<NotificationsState> =
        notificationsSource.mapLatest { container ->
            if (container.isSyncing) {
                NotificationsState.NotificationsEmpty
            } else {
                // mapNotNull keeps the source order and drops messages whose conversion returns
                // null.
                val list = container.inAppMessages.mapNotNull { convertInAppMessageToNotification(it) }
                NotificationsState.Success(list)
            }
        }.stateIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = NotificationsState.Success(listOf()),
        )

    val notifications: StateFlow<NotificationsState> get() = notificationsFlow

    fun markNotificationRead(id: Int) {
        notificationsInteractor.markAsRead(id)
        // The read flag is applied before syncing is switched on.
        notificationsInteractor.setSyncing(true)
    }

    fun clearNotifications() = notificationsInteractor.clear()

    /**
     * createdAt is parsed from ISO text to epoch millis and reformatted with the shared format.
     * One action leads to the confirm-access model, two lead to the plain model, and any other
     * action returns null.
     */
    private suspend fun convertInAppMessageToNotification(msg: InAppMessageModel): NotificationBase? {
        val message = dateFormat.format(Date(DateFormatter.parseIsoToMillis(msg.createdAt)))
        return when (msg.action) {
            "termius-message://kex" -> prepareConfirmAccessNotificationModel(message, msg)
            "termius-message://rooted",
            "termius-message://migrate-to-new-crypto",
            -> NotificationModel(
                msg.id,
                msg.title,
                msg.body,
                message,
                msg.isSeen,
                msg.action,
                msg.buttonName,
            )
            else -> null
        }
    }

    private suspend fun prepareConfirmAccessNotificationModel(
        message: String,
        msg: InAppMessageModel,
    ): SyncNotification? {
        val username = msg.attributes?.username
        // Missing attributes or a missing id both give -1, which fails the id < 0 check below.
        val id = msg.attributes?.id ?: -1
        // A confirmation needs both a username and a valid team member id
        val avatar = if (username.isNullOrEmpty() || id < 0) {
            // This returns null from the whole function, not just from the if expression, so no
            // model is built.
            return null
        } else {
            // The forced action is recorded only for messages that pass validation, and again each
            // time the same message is converted.
            preferences.addForcedAction(msg.id)
            // Prefer the cached avatar, download it otherwise
            AppComponent2.getAvatarCache().getNonEmptyAvatarUri(id)
                ?: downloadTeamMemberAvatar(id)
        }

        // username is known to be non-null and non-empty here because of the early return.
        return SyncNotification(
            msg.id,
            msg.title,
            username,
            message,
            msg.isSeen,
            msg.action,
            msg.buttonName,
            avatar,
            id,
        )
    }

    /**
     * Success stores the downloaded bytes, and NotFound stores null so the cache records the
     * absence. In both cases the method returns whatever saveAvatar returns. Any other result
     * returns null without caching, so a later conversion tries the download again.
     */
    private suspend fun downloadTeamMemberAvatar(id: Int): Uri? {
        val downloadAvatarResult = avatarDownloader.downloadAvatar(id)
        return when (downloadAvatarResult) {
            is DownloadAvatarResult.SuccessResult -> AppComponent2.getAvatarCache()
                .saveAvatar(id, downloadAvatarResult.avatarBytes)
            is DownloadAvatarResult.NotFoundResult -> AppComponent2.getAvatarCache()
                .saveAvatar(id, null)
            else -> null
        }
    }

    /**
     * Success may hold an empty list, which is different from NotificationsEmpty, the state shown
     * while syncing.
     */
    sealed class NotificationsState {
        data class Success(val notifications: List<NotificationBase>) : NotificationsState()
        object NotificationsEmpty : NotificationsState()
    }
}
