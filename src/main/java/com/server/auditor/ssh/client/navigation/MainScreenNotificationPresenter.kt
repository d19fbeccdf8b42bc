package com.server.auditor.ssh.client.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage

/**
 * The main screen's side of the in-app notifications: the dot type ("critical", "medium" or "")
 * that the drawer toggle shows. Like the drawer headers, a logged-out user gets no dot.
 */
class MainScreenNotificationPresenter : ViewModel() {

    private val notificationsInteractor: NotificationsInteractor =
        AppComponent2.INSTANCE.notificationsInteractor

    private val toggleDotType: LiveData<String> = notificationsInteractor.notifications.map {
        if (AppStorage.getInstance().isLoggedIn) it.dotType else ""
    }

    fun onToggleCreated(): LiveData<String> = toggleDotType
}
