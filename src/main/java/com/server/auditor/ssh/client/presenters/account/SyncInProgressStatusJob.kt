/*
 * Toggles the sync in progress or sync completed UI; only completion also reloads the avatar
 * through the sync settings presenter.
 */
package com.server.auditor.ssh.client.presenters.account

class SyncInProgressStatusJob(
    private val inProgress: Boolean,
    private val presenter: AccountStartScreenPresenter
) {
    suspend fun execute() {
        if (inProgress) {
            presenter.viewState.setUIForSyncInProgress()
        } else {
            presenter.viewState.setUIForSyncCompleted()
            presenter.syncSettingsPresenter.loadAvatar()
        }
    }
}
