/*
 * Supplies, as a no-argument function, a newly built account start screen presenter on each call,
 * given the service locator's sync service helper cache.
 */
package com.server.auditor.ssh.client.navigation.account

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.presenters.account.AccountStartScreenPresenter

internal object PresenterProvider : () -> AccountStartScreenPresenter {
    override fun invoke(): AccountStartScreenPresenter {
        val serviceLocator = ServiceLocator.getInstance()
        val syncService = serviceLocator.syncServiceHelperCache
        return AccountStartScreenPresenter(syncService)
    }
}
