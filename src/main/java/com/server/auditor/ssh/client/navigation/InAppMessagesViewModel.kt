package com.server.auditor.ssh.client.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repositories.BellNotificationsWrapper
import app.trial.NotificationBase
import app.trial.SyncNotification
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The notifications screen behind the drawer bell (SecondaryFragment): the bell's messages as
 * rows. A row's button hands its message to the activity's in-app message router (see
 * [routeRequests]); a message the router has no screen for is marked read.
 */
class InAppMessagesViewModel : ViewModel(), InAppMessagesPresenter {

    private val notificationsInteractor = AppComponent2.INSTANCE.notificationsInteractor
    private val wrapper = BellNotificationsWrapper(notificationsInteractor, viewModelScope)
    private val routeRequestsData = MutableLiveData<InAppMessageModel?>()
    private var view: InAppMessagesPresenter.View? = null
    private var collecting: Job? = null

    /** A message whose action the activity's router should open; null once handed on. */
    val routeRequests: LiveData<InAppMessageModel?> get() = routeRequestsData

    override fun getNotifications(): StateFlow<BellNotificationsWrapper.NotificationsState> = wrapper.notifications

    override fun onViewCreated(view: InAppMessagesPresenter.View) {
        this.view = view
        collecting?.cancel()
        collecting = viewModelScope.launch {
            wrapper.notifications.collect { state ->
                val list = (state as? BellNotificationsWrapper.NotificationsState.Success)?.notifications.orEmpty()
                if (list.isEmpty()) view.showEmpty() else view.showMessageCount(list.size)
                view.hideProgress()
            }
        }
    }

    override fun onResume() = refresh()

    /** Shows the cached messages again; marking one read hides the list until this runs. */
    override fun onSwipeToRefreshGesture() = refresh()

    private fun refresh() {
        notificationsInteractor.setSyncing(false)
        view?.hideProgress()
    }

    override fun onActionButtonClicked(notification: NotificationBase, position: Int?) {
        val message = notificationsInteractor.inAppMessages.value?.inAppMessages?.firstOrNull { it.id == notification.id }
        if (message == null || (notification !is SyncNotification && !message.action.endsWith(NEW_CRYPTO_ACTION_SUFFIX))) {
            // Nothing opens for it (the rooted-device warning): the button acknowledges it.
            wrapper.markNotificationRead(notification.id)
            return
        }
        if (position != null && notification is SyncNotification) {
            view?.setButtonState(position, ProgressButton.ButtonState.IndeterminateState)
        }
        routeRequestsData.value = message
    }

    fun onRouted() {
        routeRequestsData.value = null
    }

    override fun onCleared() {
        view = null
    }

    private companion object {
        // The router's migrate action, whatever the message scheme in front of it.
        const val NEW_CRYPTO_ACTION_SUFFIX = "://migrate-to-new-crypto"
    }
}
